package app.binding;

public abstract class ContentsRecommendBaseBinding extends v0.e_2 {
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final android.widget.ImageView image;
    public final android.widget.TextView title;
    public final android.widget.TextView text;
    /**
     * This is an included binding rather than a view. ContentsRecommendBinding dereferences it in
     * P, S and U, so it must not be null.
     */
    public final SimpleLineBinding simpleLine;
    public ContentsRecommendBaseBinding(v0.b_2 bindingComponent, android.view.View root, androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
    android.widget.ImageView image,android.widget.TextView title,android.widget.TextView text,
    SimpleLineBinding simpleLine) {
        super(bindingComponent, root, 1);
        this.constraintLayout = constraintLayout;
        this.image = image;
        this.title = title;
        this.text = text;
        this.simpleLine = simpleLine;
    }
}
