/*
 * Base binding that holds a constraint layout, an image, two text views and a nested
 * SimpleLineBinding for an included line. A subclass passes all of them to the constructor, which
 * stores each one in a final field.
 */
package app.binding;

public abstract class ContentsRecommendBaseBinding extends androidx.databinding.ViewDataBinding {
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final android.widget.ImageView image;
    public final android.widget.TextView title;
    public final android.widget.TextView text;
    public final SimpleLineBinding simpleLine;
    public ContentsRecommendBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, androidx.constraintlayout.widget.ConstraintLayout constraintLayout,
    android.widget.ImageView image,android.widget.TextView title,android.widget.TextView text,
    SimpleLineBinding simpleLine) {
        // Reserves one observed local field slot, while onFieldChange still reports no change for
        // it.
        super(bindingComponent, root, 1);
        this.constraintLayout = constraintLayout;
        this.image = image;
        this.title = title;
        this.text = text;
        this.simpleLine = simpleLine;
    }
}
