package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import v0.b_2;
import v0.e_2;

public abstract class ErrorBindingBase extends e_2 {

    public static final int defaultTag = 0;

	public final Button button;

	public final ProgressBar progressBar;

    /**
     * The ProgressBar comes before the Button in the parameters, the reverse of the field
     * declarations.
     */
    public ErrorBindingBase(b_2 root, View root1, ProgressBar root2, Button root3) {
        super(root, root1, 0);
        this.progressBar = root2;
        this.button = root3;
    }
	
}
