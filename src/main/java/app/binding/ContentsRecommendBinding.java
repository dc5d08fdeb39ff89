package app.binding;

import android.view.View;

import jp.velsalor.kachimainewsweb.R;

public final class ContentsRecommendBinding extends ContentsRecommendBaseBinding {

    public static final IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 6 covers slots 0 to 5: slot 1 for the included simple_line layout and slots 2 to 5 for
        // the views in sViewsWithIds.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(0
            , new String[] {"simple_line"}
            , new int[] {1}
            , new int[] {R.layout.simple_line});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contents_recommend_image, 2);
        sViewsWithIds.put(R.id.contents_recommend_gradation, 3);
        sViewsWithIds.put(R.id.contents_recommend_text, 4);
        sViewsWithIds.put(R.id.contents_recommend_title, 5);
    }
    // dirty flag
    public long mDirtyFlags;
    // resets the dirty flags, also on the included line
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs outside this binding's lock, so the two bindings are not reset as one atomic step.
        executeBindingsOn(simpleLine);
    }
    // reports whether this binding or the included line has a dirty flag set
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (simpleLine.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    // marks this binding and the included line dirty
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Sets bit 1 (value 2), not bit 0 as the other bindings here do. S only tests for
            // non-zero.
            mDirtyFlags = 0x2L;
        }
        simpleLine.invalidateAll();
        requestRebind();
    }
    // Public here so that DataBinderMapperImpl can link the included line back to this binding.
    @Override
    public void setContainedBinding(androidx.databinding.ViewDataBinding included) {
        super.setContainedBinding(included);
    }
    public ContentsRecommendBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
    androidx.constraintlayout.widget.ConstraintLayout constraintLayout12,android.widget.ImageView image12,android.widget.TextView title12,
    android.widget.TextView text12,SimpleLineBinding simpleLine12) {
        super(bindingComponent, root, constraintLayout12,image12,title12,text12,simpleLine12);
    }
}
