package app.binding;

import android.view.View;

import jp.velsalor.kachimainewsweb.R;

public final class ContentsRecommendBinding extends ContentsRecommendBaseBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    public static final android.util.SparseIntArray viewIds;
    static {
        // 6 covers slots 0 to 5: slot 1 for the included simple_line layout and slots 2 to 5 for
        // the views in viewIds.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        includedLayouts.setIncludes(0
            , new String[] {"simple_line"}
            , new int[] {1}
            , new int[] {R.layout.simple_line});
        viewIds = new android.util.SparseIntArray();
        viewIds.put(R.id.contents_recommend_image, 2);
        viewIds.put(R.id.contents_recommend_gradation, 3);
        viewIds.put(R.id.contents_recommend_text, 4);
        viewIds.put(R.id.contents_recommend_title, 5);
    }
    // dirty flag
    public long dirtyFlags;
    // resets the dirty flags, also on the included line
    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
        // Runs outside this binding's lock, so the two bindings are not reset as one atomic step.
        line.executePendingBindings();
    }
    // reports whether this binding or the included line has a dirty flag set
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (line.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    // marks this binding and the included line dirty
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets bit 1 (value 2), not bit 0 as the other bindings here do. hasPendingBindings only tests for
            // non-zero.
            dirtyFlags = 0x2L;
        }
        line.invalidateAll();
        requestRebind();
    }
    // Public here so that DataBinderMapperImpl can link the included line back to this binding.
    @Override
    public void setContainedBinding(androidx.databinding.ViewDataBinding included) {
        super.setContainedBinding(included);
    }
    public ContentsRecommendBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
    androidx.constraintlayout.widget.ConstraintLayout constraintLayout12,android.widget.ImageView contentsRecommendImage12,android.widget.TextView title12,
    android.widget.TextView text12,SimpleLineBinding line12) {
        super(bindingComponent, root, constraintLayout12,contentsRecommendImage12,title12,text12,line12);
    }
}
