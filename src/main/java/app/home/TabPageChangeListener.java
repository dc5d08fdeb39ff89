/*
 * A ViewPager2 page-change callback that keeps a fixed position and reads it in each callback,
 * taking no other action on page selection, scrolling or scroll-state changes.
 */
package app.home;

import androidx.viewpager2.widget.ViewPager2;

public final class TabPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final int position;

    /**
     * The position is final, so it stays as given here for the callback's whole life.
     */
    public TabPageChangeListener(int position) {
        this.position = position;
    }

    private final void ignoreSelection(int value) {
    }

    private final void ignoreScroll(int page, float offset, int offsetPixels) {
    }

    private final void ignoreStateChange(int value) {
    }

    private final void ignoreDragState(int value) {
    }

    private final void ignoreSettlingState(int value) {
    }

    private final void ignoreIdleState(int value) {
    }

    @Override // pagercallback.PageChangeCallback
    public void onPageSelected(int page) {
        // Only copies position into a local; the selected page number is neither stored nor passed
        // on.
        int position = this.position;
    }

    @Override // pagercallback.PageChangeCallback
    public void onPageScrolled(int page, float offset, int offsetPixels) {
        int position = this.position;
    }

    @Override // pagercallback.PageChangeCallback
    public final void onPageScrollStateChanged(int state) {
        int position = this.position;
    }
}
