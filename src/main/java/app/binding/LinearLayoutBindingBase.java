package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import v0.b_2;
import v0.e_2;

/**
 * Base for bindings exposing a single LinearLayout. It passes 0 as the third super argument.
 */
public abstract class LinearLayoutBindingBase extends e_2 {

    public static final int defaultTag = 0;

	public final LinearLayout linearLayout;

    public LinearLayoutBindingBase(b_2 root, View root1, LinearLayout root2) {
        super(root, root1, 0);
        this.linearLayout = root2;
    }
	
}
