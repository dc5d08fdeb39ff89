package app.binding;

import android.view.View;
import android.view.ViewGroup;

public abstract class MovieRankingBaseBinding extends v0.e_2 {

    public final ViewGroup rootContainer;

    /**
     * Only container is kept here; root goes on to the super constructor.
     */
    public MovieRankingBaseBinding(v0.b_2 dataBindingComponent, View root, ViewGroup container) {
        super(dataBindingComponent, root, 0);
        rootContainer = container;
    }
}
