package app.binding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import v0.b_2;
import v0.e_2;

/**
 * Base for bindings whose only exposed view is one RecyclerView. The third super argument is
 * always 0.
 */
public abstract class RecyclerViewBindingBase extends e_2 {

    public static final int defaultTag = 0;

	public final RecyclerView recyclerView;

    public RecyclerViewBindingBase(b_2 root, View root1, RecyclerView root2) {
        super(root, root1, 0);
        this.recyclerView = root2;
    }
	
}
