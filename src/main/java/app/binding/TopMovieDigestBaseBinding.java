/*
 * Abstract binding for a top movie digest item that keeps a thumbnail, a movie icon, the title,
 * the timestamp and the constraint root in final fields set once by the constructor. Variables and
 * observed fields are not bound, so both hooks return false.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class TopMovieDigestBaseBinding extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    public final ImageView thumbnailView;
    public final ImageView movieIconView;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView timestampView;

    /**
     * thumbnail1 becomes thumbnailView and thumbnail2 movieIconView; the component comes last here
     * but is passed first to ViewDataBinding.
     */
    public TopMovieDigestBaseBinding(View root, ImageView thumbnail1, ImageView thumbnail2, TextView title, TextView timestamp, ConstraintLayout layout,
                                     androidx.databinding.DataBindingComponent dataBindingComponent) {
        super(dataBindingComponent, root, 0);
        rootLayout = layout;
        thumbnailView = thumbnail1;
        movieIconView = thumbnail2;
        titleView = title;
        timestampView = timestamp;
    }
}
