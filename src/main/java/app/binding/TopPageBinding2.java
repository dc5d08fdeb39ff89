/*
 * Binds the top page layout. mapBindings walks the root into a 65-slot array that holds the root,
 * two include hosts, four included simple_line bindings and the views listed in viewIdMap. The
 * private constructor casts those slots into TopPageBinding's fields and links the included
 * bindings as children, so invalidateAll, hasPendingBindings and executeBindings fan out to them.
 * The layout has no variables, so a rebind here only runs the included bindings' pending work.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import jp.velsalor.kachimainewsweb.R;

public final class TopPageBinding2 extends TopPageBinding {

    /**
     * Records which slots hold included layouts instead of plain views; it is sized to the same 65
     * slots as the bindings array.
     */
    public static final IncludedLayouts includedLayouts;
    /**
     * Maps a view id to its slot. These take 7 to 64, after the root (0), the two include hosts
     * (1, 2) and the included bindings (3 to 6).
     */
    public static final SparseIntArray viewIdMap;

    public long dirtyFlags;

    static {
        includedLayouts = new IncludedLayouts(65);
        // The view in slot 1 contains three simple_line includes, whose bindings go into slots 4,
        // 5 and 6.
        includedLayouts.setIncludes(1, new String[]{"simple_line", "simple_line", "simple_line"}, new int[]{4, 5, 6}, new int[]{R.layout.simple_line, R.layout.simple_line, R.layout.simple_line});
        // The view in slot 2 contains one simple_line include, stored in slot 3.
        includedLayouts.setIncludes(2, new String[]{"simple_line"}, new int[]{3}, new int[]{R.layout.simple_line});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.mini_info, 7);
        viewIdMap.put(R.id.focus, 8);
        viewIdMap.put(R.id.top_icon_bar, 9);
        viewIdMap.put(R.id.weather_temperature, 10);
        viewIdMap.put(R.id.weather_icon, 11);
        viewIdMap.put(R.id.temperature_max, 12);
        viewIdMap.put(R.id.temperature_min, 13);
        viewIdMap.put(R.id.temperature_border, 14);
        viewIdMap.put(R.id.fortune_frame, 15);
        viewIdMap.put(R.id.fortune_icon, 16);
        viewIdMap.put(R.id.fortune_name, 17);
        viewIdMap.put(R.id.sns_frame, 18);
        viewIdMap.put(R.id.sns_icon, 19);
        viewIdMap.put(R.id.sns_name, 20);
        viewIdMap.put(R.id.post_frame, 21);
        viewIdMap.put(R.id.post_icon, 22);
        viewIdMap.put(R.id.post_name, 23);
        viewIdMap.put(R.id.topics_frame, 24);
        viewIdMap.put(R.id.topics_icon, 25);
        viewIdMap.put(R.id.topics_name, 26);
        viewIdMap.put(R.id.min3_frame, 27);
        viewIdMap.put(R.id.min3_icon, 28);
        viewIdMap.put(R.id.min3_name, 29);
        viewIdMap.put(R.id.weather_alert_line, 30);
        viewIdMap.put(R.id.weather_alert_icon, 31);
        viewIdMap.put(R.id.weather_alert_name, 32);
        viewIdMap.put(R.id.weather_alert_text, 33);
        viewIdMap.put(R.id.breaking_news_liner, 34);
        viewIdMap.put(R.id.pickup_image, 35);
        viewIdMap.put(R.id.pickup_gradation, 36);
        viewIdMap.put(R.id.pickup_name, 37);
        viewIdMap.put(R.id.pickup_text, 38);
        viewIdMap.put(R.id.news_list1, 39);
        viewIdMap.put(R.id.news3min, 40);
        viewIdMap.put(R.id.news3min_title, 41);
        viewIdMap.put(R.id.news3min_datetime, 42);
        viewIdMap.put(R.id.news3min_news_area, 43);
        viewIdMap.put(R.id.news3min_news_title, 44);
        viewIdMap.put(R.id.news3min_news_title_etc, 45);
        viewIdMap.put(R.id.news3min_image, 46);
        viewIdMap.put(R.id.news_list2, 47);
        viewIdMap.put(R.id.news_more_button, 48);
        viewIdMap.put(R.id.top_photo_digest_title, 49);
        viewIdMap.put(R.id.top_photo_NestedScrollableHost, 50);
        viewIdMap.put(R.id.top_photo_digest, 51);
        viewIdMap.put(R.id.top_photo_digest_more_button, 52);
        viewIdMap.put(R.id.top_photo_service_frame, 53);
        viewIdMap.put(R.id.top_photo_service_link, 54);
        viewIdMap.put(R.id.top_photo_service_icon, 55);
        viewIdMap.put(R.id.top_movie_digest_title, 56);
        viewIdMap.put(R.id.top_movie_NestedScrollableHost, 57);
        viewIdMap.put(R.id.top_movie_digest, 58);
        viewIdMap.put(R.id.top_movie_digest_more_button, 59);
        viewIdMap.put(R.id.top_ranking_title, 60);
        viewIdMap.put(R.id.top_ranking, 61);
        viewIdMap.put(R.id.top_ranking_more_button, 62);
        viewIdMap.put(R.id.progressBar, 63);
        viewIdMap.put(R.id.back_cover, 64);
    }

	public TopPageBinding2(View root) {
		// Passing includedLayouts lets mapBindings create a binding for each include and place it
		// in its slot in place of a raw view.
		this(root, mapBindings(null, root, 65, includedLayouts, viewIdMap));
	}

	// The layout's views are mapped once and handed to the base binding.
	private TopPageBinding2(View root, Object[] bindings) {
		// Slot 0 is cast to SwipeRefreshLayout, slots 1 and 2 to the include hosts, and slots 3 to
		// 6 to SimpleLineBinding; the argument order follows TopPageBinding's constructor, not
		// slot order.
		super(null, root, (View) bindings[64], (RecyclerView) bindings[34],
                (ViewPager2) bindings[8], (FrameLayout) bindings[15], (FrameLayout) bindings[27], (ImageView) bindings[28],
                (TextView) bindings[7], (ConstraintLayout) bindings[40], (TextView) bindings[42], (ImageView) bindings[46],
                (TextView) bindings[44], (TextView) bindings[45], (SimpleLineBinding) bindings[3], (LinearLayout) bindings[2],
                (RecyclerView) bindings[39], (RecyclerView) bindings[47], (Button) bindings[48], (SimpleLineBinding) bindings[4],
                (View) bindings[36], (ImageView) bindings[35], (TextView) bindings[37], (TextView) bindings[38],
                (FrameLayout) bindings[21], (ProgressBar) bindings[63], (FrameLayout) bindings[18], (SwipeRefreshLayout) bindings[0],
                (TextView) bindings[12], (TextView) bindings[13], (RecyclerView) bindings[58], (Button) bindings[59],
                (SimpleLineBinding) bindings[6], (RecyclerView) bindings[51], (Button) bindings[52], (SimpleLineBinding) bindings[5],
                (LinearLayout) bindings[53], (LinearLayout) bindings[61], (Button) bindings[62], (ConstraintLayout) bindings[1],
                (FrameLayout) bindings[24], (TextView) bindings[26], (ConstraintLayout) bindings[30], (TextView) bindings[33],
                (ImageView) bindings[11], (ConstraintLayout) bindings[10]);

        // Overwritten almost at once: invalidateAll at the end of the constructor sets it to 16,
        // so the value after construction is 16, not -1.
        this.dirtyFlags = -1L;

        // setContainedBinding links each included binding to this one as its containing binding.
        if (this.sectionOne != null) {
            setContainedBinding(this.sectionOne);
        }
        // Tags on these host views are cleared once mapping has located them.
        this.linearTop.setTag((Object)null);
        if (this.sectionTwo != null) {
            setContainedBinding(this.sectionTwo);
        }
        this.swipeRefresh.setTag((Object)null);
        if (this.sectionThree != null) {
            setContainedBinding(this.sectionThree);
        }
        if (this.sectionFour != null) {
            setContainedBinding(this.sectionFour);
        }
        this.constraintSecond.setTag((Object)null);

        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Any nonzero value makes hasPendingBindings true; executeBindings resets it to 0.
            this.dirtyFlags = 16L;
        }
        // Each included binding is invalidated before the rebind is requested, so the coming pass
        // finds all of them dirty.
        this.sectionOne.invalidateAll();
        this.sectionTwo.invalidateAll();
        this.sectionFour.invalidateAll();
        this.sectionThree.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Checks this binding's own flag first, then each of the four included bindings, and
        // returns true at the first one with pending work.
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.sectionOne.hasPendingBindings()) {
            return true;
        }
        if (this.sectionTwo.hasPendingBindings()) {
            return true;
        }
        if (this.sectionFour.hasPendingBindings()) {
            return true;
        }
        if (this.sectionThree.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Only this binding's own flag is cleared under the lock; each included binding then runs
        // and clears its own pending work through executeBindingsOn.
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
        // For example, right after construction dirtyFlags is 16 and hasPendingBindings returns
        // true; once this method has run, this flag is 0 and the sections have executed their
        // pending work.
        executeBindingsOn(this.sectionOne);
        executeBindingsOn(this.sectionTwo);
        executeBindingsOn(this.sectionFour);
        executeBindingsOn(this.sectionThree);
    }
}
