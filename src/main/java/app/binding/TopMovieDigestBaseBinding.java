package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class TopMovieDigestBaseBinding extends v0.e_2 {

    public final ImageView thumbnailView;
    public final ImageView movieIconView;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final TextView timestampView;

    /**
     * Root comes first and dataBindingComponent last; thumbnail1 becomes thumbnailView and
     * thumbnail2 movieIconView, so order decides which image is which.
     */
    public TopMovieDigestBaseBinding(View root, ImageView thumbnail1, ImageView thumbnail2, TextView title, TextView timestamp, ConstraintLayout layout,
                                     v0.b_2 dataBindingComponent) {
        super(dataBindingComponent, root, 0);
        rootLayout = layout;
        thumbnailView = thumbnail1;
        movieIconView = thumbnail2;
        titleView = title;
        timestampView = timestamp;
    }
}
