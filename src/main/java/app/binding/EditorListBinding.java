/*
 * Abstract data-binding holder for two numbered sets of views, 1 and 2, plus a root layout, all
 * kept in public final fields set once at construction, with no binding variables and no observed
 * fields.
 */
package app.binding;

import android.view.View;

/**
 * Two editor panels of an editor_list row; the arguments come in EditorItemBinding's order.
 */
public abstract class EditorListBinding extends androidx.databinding.ViewDataBinding {
    /**
     * No variable id is accepted, so setVariable ignores every call.
     */
    @Override public boolean setVariable(int variableId, Object variable) { return false; }
    /**
     * Reports no field change; super is told there are zero observable fields.
     */
    @Override protected boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    public final android.widget.ImageView newLabel1;
    public final android.widget.ImageView newLabel2;
    public final android.widget.ImageView editorImage1;
    public final android.widget.ImageView editorImage2;
    public final android.widget.LinearLayout panel1Layout;
    public final android.widget.LinearLayout panel2Layout;
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.TextView name1Text;
    public final android.widget.TextView name2Text;
    public final android.widget.TextView title1Text;
    public final android.widget.TextView title2Text;

    /**
     * Arguments land in the same-named fields. Each numbered pair shares a type, so passing a set
     * 2 view where its set 1 view is expected compiles but crosses the panels; swapping name1Text
     * and title1Text also goes unnoticed, since all four TextViews share one type.
     */
    public EditorListBinding(androidx.databinding.DataBindingComponent bindingComponent, View root
            , android.widget.ImageView newLabel1
            , android.widget.ImageView newLabel2
            , android.widget.ImageView editorImage1
            , android.widget.ImageView editorImage2
            , android.widget.LinearLayout panel1Layout
            , android.widget.LinearLayout panel2Layout
            , androidx.constraintlayout.widget.ConstraintLayout rootLayout
            , android.widget.TextView name1Text
            , android.widget.TextView name2Text
            , android.widget.TextView title1Text
            , android.widget.TextView title2Text
    ) {
        super(bindingComponent, root, 0);
        this.newLabel1 = newLabel1;
        this.newLabel2 = newLabel2;
        this.editorImage1 = editorImage1;
        this.editorImage2 = editorImage2;
        this.panel1Layout = panel1Layout;
        this.panel2Layout = panel2Layout;
        this.rootLayout = rootLayout;
        this.name1Text = name1Text;
        this.name2Text = name2Text;
        this.title1Text = title1Text;
        this.title2Text = title2Text;
    }
}
