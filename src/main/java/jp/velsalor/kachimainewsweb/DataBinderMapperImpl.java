/*
 * Turns inflated Android layouts into their generated data-binding objects for the data binding
 * framework. A static table maps each layout resource id to a local id from 1 to 54. getDataBinder
 * looks that id up, checks the root view's plain tag against the expected "layout/<name>_0" string
 * and builds the matching binding. Many branches hand the view to a one-argument binding
 * constructor. The rest use the shared mapBindings helper to collect child views into an array,
 * pass chosen entries to the constructor, mark every dirty flag, clear the root's plain tag, store
 * the binding under R.id.dataBinding and call invalidateAll, in that order.
 */
package jp.velsalor.kachimainewsweb;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.binding.AccountSettingsBinding;
import app.binding.AddCategoryMiddleBinding;
import app.binding.AddTabBinding;
import app.binding.AddTabBinding2;
import app.binding.ArticleListBinding;
import app.binding.BreakingNewsBinding;
import app.binding.ContentsFragmentBinding;
import app.binding.ContentsLatestBinding;
import app.binding.ContentsListLineBinding;
import app.binding.ContentsRecommendBinding;
import app.binding.DayArticleListTabBinding;
import app.binding.DisplaySettingsBinding;
import app.binding.EditorItemBinding;
import app.binding.EditorListBinding2;
import app.binding.EditorListBinding3;
import app.binding.ErrorBinding;
import app.binding.FeaturedLatestTabBinding;
import app.binding.FeaturedSeriesTabLineBinding;
import app.binding.FeaturedTabBinding;
import app.binding.FocusBinding;
import app.binding.LoginBinding2;
import app.binding.MainActivityBinding;
import app.binding.MovieCategoryLiveBinding;
import app.binding.MovieNewItemBinding;
import app.binding.MovieRankingItemBinding;
import app.binding.MovieTabBinding;
import app.binding.OkuyamiTabBinding;
import app.binding.OptionMenuBinding;
import app.binding.OptionMenuBinding2;
import app.binding.OptionMenuWithIconsBinding;
import app.binding.PaperItemBinding;
import app.binding.PaperListBinding;
import app.binding.RepeatMovieBinding;
import app.binding.RepeatRecyclerBinding;
import app.binding.SeriesFragmentBinding;
import app.binding.SettingsMenuBinding;
import app.binding.SimpleLineBinding;
import app.binding.SortTabBinding;
import app.binding.SortTabListBinding;
import app.binding.SortTabListItemBinding;
import app.binding.TabAddWebViewBinding;
import app.binding.TabHostBinding;
import app.binding.TopMovieDigestBinding;
import app.binding.TopNewsAdBinding;
import app.binding.TopNewsBigBinding;
import app.binding.TopNewsNormalBinding;
import app.binding.TopPageBinding2;
import app.binding.TopPhotoDigestBinding;
import app.binding.TopRankingBinding;
import app.binding.TownTabBinding;
import app.binding.WebViewBinding;
import app.binding.WebViewFragmentBinding;
import app.binding.WebViewSwipeBinding;
import app.binding.WebViewTabBinding;
import app.callbacks.LayoutNameMap;

import java.util.ArrayList;
import java.util.List;

import jp.velsalor.kachimainewsweb.app.NestedWebView;

import util.ErrorMessages;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Acts as a DataBinderMapper: the framework hands it a root view and a layout resource id and
 * expects either a ready binding or null. Every method is final, and the class keeps no instance
 * state; all lookups go through the static layoutIds table or LayoutNameMap.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Key is the R.layout resource id; value is the local id that selects a branch in
     * getDataBinder. SparseIntArray.get yields 0 for a missing key, and 0 is never stored, so 0
     * always means the layout is not handled by this mapper.
     */
    public static final SparseIntArray layoutIds;

    static {
        // The initial capacity of 54 equals the number of puts below, so filling the table needs
        // no internal growth.
        SparseIntArray sparseIntArray = new SparseIntArray(54);
        // The field is assigned before the puts, but both names refer to the same array, so every
        // entry added below lands in layoutIds.
        layoutIds = sparseIntArray;
        // Local ids run from 1 to 54 without gaps, in alphabetical order of layout name. Each one
        // must equal the case label or if test in getDataBinder that builds that layout's binding.
        // Renumbering here without changing the branch sends the layout to another binding's tag
        // check, which then throws IllegalArgumentException.
        sparseIntArray.put(R.layout.activity_add_category_middle, 1);
        sparseIntArray.put(R.layout.activity_editor_list, 2);
        sparseIntArray.put(R.layout.activity_login_form, 3);
        sparseIntArray.put(R.layout.activity_main, 4);
        sparseIntArray.put(R.layout.activity_movie_web_view, 5);
        sparseIntArray.put(R.layout.activity_tab_add, 6);
        sparseIntArray.put(R.layout.activity_tab_add_web_view, 7);
        sparseIntArray.put(R.layout.activity_tab_sort, 8);
        sparseIntArray.put(R.layout.activity_web_view, 9);
        sparseIntArray.put(R.layout.activity_web_view_new_viewer, 10);
        sparseIntArray.put(R.layout.breaking_news_layout, 11);
        sparseIntArray.put(R.layout.contents_latest, 12);
        sparseIntArray.put(R.layout.contents_list, 13);
        sparseIntArray.put(R.layout.editor_list, 14);
        sparseIntArray.put(R.layout.featured_series_tab_list, 15);
        sparseIntArray.put(R.layout.focus_slide, 16);
        sparseIntArray.put(R.layout.fragment_article_list, 17);
        sparseIntArray.put(R.layout.fragment_day_article_list_tab, 18);
        sparseIntArray.put(R.layout.fragment_editor_list, 19);
        sparseIntArray.put(R.layout.fragment_error, 20);
        sparseIntArray.put(R.layout.fragment_feature, 21);
        sparseIntArray.put(R.layout.fragment_featured_latest_tab, 22);
        sparseIntArray.put(R.layout.fragment_featured_series_tab, 23);
        sparseIntArray.put(R.layout.fragment_featured_tab, 24);
        sparseIntArray.put(R.layout.fragment_home, 25);
        sparseIntArray.put(R.layout.fragment_movie, 26);
        sparseIntArray.put(R.layout.fragment_okuyami_tab, 27);
        sparseIntArray.put(R.layout.fragment_paper, 28);
        sparseIntArray.put(R.layout.fragment_tab_add, 29);
        sparseIntArray.put(R.layout.fragment_tab_web_view, 30);
        sparseIntArray.put(R.layout.fragment_top, 31);
        sparseIntArray.put(R.layout.fragment_town_school_tab, 32);
        sparseIntArray.put(R.layout.movie_category_live, 33);
        sparseIntArray.put(R.layout.movie_new, 34);
        sparseIntArray.put(R.layout.movie_ranking_row, 35);
        sparseIntArray.put(R.layout.option_account, 36);
        sparseIntArray.put(R.layout.option_display, 37);
        sparseIntArray.put(R.layout.option_etc, 38);
        sparseIntArray.put(R.layout.option_menu, 39);
        sparseIntArray.put(R.layout.option_push_notification, 40);
        sparseIntArray.put(R.layout.option_push_notification_ander_oreo, 41);
        sparseIntArray.put(R.layout.paper_list, 42);
        sparseIntArray.put(R.layout.recommend_slide, 43);
        sparseIntArray.put(R.layout.repeat_recycler, 44);
        sparseIntArray.put(R.layout.repeat_recycler_movie, 45);
        sparseIntArray.put(R.layout.simple_line, 46);
        sparseIntArray.put(R.layout.sort_tab_list, 47);
        sparseIntArray.put(R.layout.sort_tab_list_top, 48);
        sparseIntArray.put(R.layout.top_movie_digest, 49);
        sparseIntArray.put(R.layout.top_news_ad_list, 50);
        sparseIntArray.put(R.layout.top_news_big_list, 51);
        sparseIntArray.put(R.layout.top_news_normal_list, 52);
        sparseIntArray.put(R.layout.top_photo_digest, 53);
        // Ids 51 to 54 fall past the first block of 50 and are handled by the second group in
        // getDataBinder. A new layout numbered 55 or higher would also land in that group and
        // needs its own test in the if chain there, or it returns null.
        sparseIntArray.put(R.layout.top_ranking_row, 54);
    }

    /**
     * Returns the mappers this one depends on: a list holding one instance of the data binding
     * library's base adapters mapper, created fresh on each call.
     */
    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        // The fully qualified name is needed because this class has the same simple name,
        // DataBinderMapperImpl.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Builds the binding for one root view. Returns null when layoutId is not in the table, throws
     * RuntimeException when the layout is known but the view has no plain tag, and throws
     * IllegalArgumentException when the tag does not name the expected layout. Only a matching tag
     * yields a binding.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unknown resource id gives 0, which the next test turns into a null result, so any
        // layout missing from the table passes through without its view being read.
        int localId = layoutIds.get(layoutId);
        // Every stored value is between 1 and 54, so this test only filters out the missing-key 0.
        if (localId > 0) {
            // This is the plain tag set by View.setTag(Object), which is separate from keyed tags
            // such as R.id.dataBinding; the branches below compare it with a fixed string.
            Object tag = view.getTag();
            // A null plain tag skips all branches and reaches the RuntimeException at the end of
            // this block.
            if (tag != null) {
                // Local ids are handled in blocks of 50
                int group = (localId - 1) / 50;
                // Example: localId 50 gives (50 - 1) / 50 = 0 and goes to the switch, while 51
                // gives 50 / 50 = 1 and goes to the if chain. Since the table only holds 1 to 54,
                // every id found there lands in group 0 or 1.
                if (group == 0) {
                    switch (localId) {
                        case 1:
                            // Each branch accepts the tag only in the exact form layout/<name>_0.
                            // Calling equals on the literal returns false rather than throwing
                            // when the tag is not a String.
                            if ("layout/activity_add_category_middle_0".equals(tag)) {
                                // The one-argument constructors used for cases 1 to 26 and 31 take
                                // the root view alone. This method does none of the view mapping,
                                // dirty-flag setting or tag clearing for them that the later cases
                                // do inline.
                                return new AddCategoryMiddleBinding(view);
                            }
                            // A registered layout whose root carries some other tag fails here
                            // instead of returning null. A mismatch between layoutId and the
                            // view's actual layout is therefore reported rather than producing a
                            // binding over the wrong views.
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for activity_add_category_middle is invalid. Received: "));
                        case 2:
                            if ("layout/activity_editor_list_0".equals(tag)) {
                                return new EditorListBinding2(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for activity_editor_list is invalid. Received: "));
                        case 3:
                            if ("layout/activity_login_form_0".equals(tag)) {
                                return new LoginBinding2(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for activity_login_form is invalid. Received: "));
                        case 4:
                            if ("layout/activity_main_0".equals(tag)) {
                                return new MainActivityBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for activity_main is invalid. Received: "));
                        case 5:
                            if ("layout/activity_movie_web_view_0".equals(tag)) {
                                return new WebViewFragmentBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for activity_movie_web_view is invalid. Received: "));
                        case 6:
                            if ("layout/activity_tab_add_0".equals(tag)) {
                                return new AddTabBinding2(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for activity_tab_add is invalid. Received: "));
                        case 7:
                            if ("layout/activity_tab_add_web_view_0".equals(tag)) {
                                return new TabAddWebViewBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for activity_tab_add_web_view is invalid. Received: "));
                        case 8:
                            if ("layout/activity_tab_sort_0".equals(tag)) {
                                return new SortTabBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for activity_tab_sort is invalid. Received: "));
                        case 9:
                            if ("layout/activity_web_view_0".equals(tag)) {
                                return new WebViewSwipeBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for activity_web_view is invalid. Received: "));
                        case 10:
                            if ("layout/activity_web_view_new_viewer_0".equals(tag)) {
                                return new WebViewBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for activity_web_view_new_viewer is invalid. Received: "));
                        case 11:
                            if ("layout/breaking_news_layout_0".equals(tag)) {
                                return new BreakingNewsBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for breaking_news_layout is invalid. Received: "));
                        case 12:
                            if ("layout/contents_latest_0".equals(tag)) {
                                return new ContentsLatestBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for contents_latest is invalid. Received: "));
                        case 13:
                            if ("layout/contents_list_0".equals(tag)) {
                                return new ContentsListLineBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for contents_list is invalid. Received: "));
                        case 14:
                            if ("layout/editor_list_0".equals(tag)) {
                                return new EditorItemBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for editor_list is invalid. Received: "));
                        case 15:
                            if ("layout/featured_series_tab_list_0".equals(tag)) {
                                return new FeaturedSeriesTabLineBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for featured_series_tab_list is invalid. Received: "));
                        case 16:
                            if ("layout/focus_slide_0".equals(tag)) {
                                return new FocusBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for focus_slide is invalid. Received: "));
                        case 17:
                            if ("layout/fragment_article_list_0".equals(tag)) {
                                return new ArticleListBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_article_list is invalid. Received: "));
                        case 18:
                            if ("layout/fragment_day_article_list_tab_0".equals(tag)) {
                                return new DayArticleListTabBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_day_article_list_tab is invalid. Received: "));
                        case 19:
                            if ("layout/fragment_editor_list_0".equals(tag)) {
                                return new EditorListBinding3(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_editor_list is invalid. Received: "));
                        case 20:
                            if ("layout/fragment_error_0".equals(tag)) {
                                return new ErrorBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_error is invalid. Received: "));
                        case 21:
                            if ("layout/fragment_feature_0".equals(tag)) {
                                return new ContentsFragmentBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_feature is invalid. Received: "));
                        case 22:
                            if ("layout/fragment_featured_latest_tab_0".equals(tag)) {
                                return new FeaturedLatestTabBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_featured_latest_tab is invalid. Received: "));
                        case 23:
                            if ("layout/fragment_featured_series_tab_0".equals(tag)) {
                                return new SeriesFragmentBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_featured_series_tab is invalid. Received: "));
                        case 24:
                            if ("layout/fragment_featured_tab_0".equals(tag)) {
                                return new FeaturedTabBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_featured_tab is invalid. Received: "));
                        case 25:
                            if ("layout/fragment_home_0".equals(tag)) {
                                return new TabHostBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_home is invalid. Received: "));
                        case 26:
                            if ("layout/fragment_movie_0".equals(tag)) {
                                return new MovieTabBinding(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_movie is invalid. Received: "));
                        case 27:
                            if ("layout/fragment_okuyami_tab_0".equals(tag)) {
                                Object ids = OkuyamiTabBinding.sViewIds;
                                // mapBindings fills an array of length 2, one slot per indexed
                                // view: the SwipeRefreshLayout at 0 and the LinearLayout at 1, as
                                // the casts expect. The count must be at least the highest index
                                // read plus one.
                                Object[] bindings = Bindings.mapBindings(view, 2, null, OkuyamiTabBinding.sViewIds);
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                SwipeRefreshLayout swipeRefreshLayout0 = (SwipeRefreshLayout) bindings[0];
                                OkuyamiTabBinding binding = new OkuyamiTabBinding(null, view, linearLayout1, swipeRefreshLayout0);
                                // -1L has all 64 bits set, so every flag the binding tracks reads
                                // as dirty before its first execution.
                                binding.dirtyFlags = -1L;
                                // Clears only the plain layout tag once it has been checked. The
                                // keyed R.id.dataBinding tag set next lives in a separate slot and
                                // is not affected by this.
                                binding.getRoot().setTag(null);
                                // Storing the binding under the keyed tag lets lookups of a view's
                                // binding by R.id.dataBinding find this instance. It is done
                                // before invalidateAll, so the binding is already attached when
                                // invalidation runs.
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            // The same tag check guards every mapped branch, so mapBindings never
                            // runs for a view whose tag names a different layout.
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_okuyami_tab is invalid. Received: "));
                        case 28:
                            if ("layout/fragment_paper_0".equals(tag)) {
                                Object ids = PaperListBinding.sViewIds;
                                // Count 4 gives slots 0 to 3: the SwipeRefreshLayout at 0,
                                // RecyclerView at 1, ProgressBar at 2 and a plain View at 3. A
                                // layout edit that changes one of these view classes makes its
                                // cast throw ClassCastException.
                                Object[] bindings = Bindings.mapBindings(view, 4, null, PaperListBinding.sViewIds);
                                View view3 = (View) bindings[3];
                                RecyclerView recyclerView1 = (RecyclerView) bindings[1];
                                ProgressBar progressBar2 = (ProgressBar) bindings[2];
                                SwipeRefreshLayout swipeRefreshLayout0 = (SwipeRefreshLayout) bindings[0];
                                // Arguments go in slot order 3, 1, 2, 0 rather than array order.
                                // The four parameter types differ, so a swap here fails to compile
                                // instead of binding the wrong view.
                                PaperListBinding binding = new PaperListBinding(null, view, view3, recyclerView1, progressBar2, swipeRefreshLayout0);
                                binding.dirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_paper is invalid. Received: "));
                        case 29:
                            if ("layout/fragment_tab_add_0".equals(tag)) {
                                Object ids = AddTabBinding.sViewIds;
                                // Seven slots, 0 to 6; the binding receives the LinearLayout at 4,
                                // the TextView at 3 and the LinearLayout at 6.
                                Object[] bindings = Bindings.mapBindings(view, 7, null, AddTabBinding.sViewIds);
                                LinearLayout linearLayout4 = (LinearLayout) bindings[4];
                                TextView textView3 = (TextView) bindings[3];
                                LinearLayout linearLayout6 = (LinearLayout) bindings[6];
                                TextView textView5 = (TextView) bindings[5];
                                ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
                                TextView textView2 = (TextView) bindings[2];
                                AddTabBinding binding = new AddTabBinding(null, view, linearLayout4, textView3, linearLayout6);
                                // After the flags, the plain tag is cleared on bindings[0], the
                                // NestedScrollView at the root, instead of going through
                                // getRoot().
                                binding.dirtyFlags = -1L;
                                ((NestedScrollView) bindings[0]).setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_tab_add is invalid. Received: "));
                        case 30:
                            if ("layout/fragment_tab_web_view_0".equals(tag)) {
                                Object ids = WebViewTabBinding.sViewsWithIds;
                                // This binding class names its id table sViewsWithIds and its flag
                                // field mDirtyFlags, unlike the dirtyFlags used by most others;
                                // each branch must use the names of its own class.
                                Object[] bindings = Bindings.mapBindings(view, 4, null, WebViewTabBinding.sViewsWithIds);
                                ConstraintLayout constraintLayout1 = (ConstraintLayout) bindings[1];
                                SwipeRefreshLayout swipeRefreshLayout0 = (SwipeRefreshLayout) bindings[0];
                                // Slot 2 must hold a NestedWebView or a subclass of it; any other
                                // view class there makes this cast throw.
                                NestedWebView webView2 = (NestedWebView) bindings[2];
                                ProgressBar progressBar3 = (ProgressBar) bindings[3];
                                WebViewTabBinding binding = new WebViewTabBinding(null, view, constraintLayout1, swipeRefreshLayout0, webView2, progressBar3);
                                // mDirtyFlags is this class's flag field; -1L sets every bit, as
                                // in the other branches.
                                binding.mDirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_tab_web_view is invalid. Received: "));
                        case 31:
                            if ("layout/fragment_top_0".equals(tag)) {
                                // fragment_top is the one branch after case 26 that still uses a
                                // one-argument constructor, so no flag or tag steps appear here.
                                return new TopPageBinding2(view);
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_top is invalid. Received: "));
                        case 32:
                            if ("layout/fragment_town_school_tab_0".equals(tag)) {
                                Object ids = TownTabBinding.viewIdMap;
                                // Two slots: the NestedScrollView root at 0, whose plain tag is
                                // cleared directly, and the LinearLayout at 1, the only child the
                                // binding receives.
                                Object[] bindings = Bindings.mapBindings(view, 2, null, TownTabBinding.viewIdMap);
                                LinearLayout linearLayout1 = (LinearLayout) bindings[1];
                                TownTabBinding binding = new TownTabBinding(null, view, linearLayout1);
                                binding.dirtyFlags = -1L;
                                ((NestedScrollView) bindings[0]).setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for fragment_town_school_tab is invalid. Received: "));
                        case 33:
                            if ("layout/movie_category_live_0".equals(tag)) {
                                Object ids = MovieCategoryLiveBinding.viewIndexes;
                                // Three slots. The LinearLayout at 0 is both the root whose tag is
                                // cleared and a constructor argument, alongside the ImageView at 1
                                // and the TextView at 2.
                                Object[] bindings = Bindings.mapBindings(view, 3, null, MovieCategoryLiveBinding.viewIndexes);
                                ImageView imageView1 = (ImageView) bindings[1];
                                LinearLayout linearLayout0 = (LinearLayout) bindings[0];
                                TextView textView2 = (TextView) bindings[2];
                                MovieCategoryLiveBinding binding = new MovieCategoryLiveBinding(null, view, imageView1, linearLayout0, textView2);
                                binding.dirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for movie_category_live is invalid. Received: "));
                        case 34:
                            if ("layout/movie_new_0".equals(tag)) {
                                Object ids = MovieNewItemBinding.viewIndexes;
                                // Seven slots, 0 to 6; the binding takes the views at 0, 6, 1, 5,
                                // 4 and 3 in that order. Three ImageView parameters sit side by
                                // side, so swapping two of them still compiles but wires the wrong
                                // images.
                                Object[] bindings = Bindings.mapBindings(view, 7, null, MovieNewItemBinding.viewIndexes);
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                ImageView imageView6 = (ImageView) bindings[6];
                                View view2 = (View) bindings[2];
                                ImageView imageView1 = (ImageView) bindings[1];
                                ImageView imageView5 = (ImageView) bindings[5];
                                TextView textView4 = (TextView) bindings[4];
                                TextView textView3 = (TextView) bindings[3];
                                MovieNewItemBinding binding = new MovieNewItemBinding(null, view, constraintLayout0, imageView6, imageView1, imageView5, textView4, textView3);
                                binding.dirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for movie_new is invalid. Received: "));
                        case 35:
                            if ("layout/movie_ranking_row_0".equals(tag)) {
                                Object ids = MovieRankingItemBinding.viewIndexes;
                                // Six slots, 0 to 5; this binding receives only the root
                                // ConstraintLayout at 0.
                                Object[] bindings = Bindings.mapBindings(view, 6, null, MovieRankingItemBinding.viewIndexes);
                                ImageView imageView5 = (ImageView) bindings[5];
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                ImageView imageView1 = (ImageView) bindings[1];
                                ImageView imageView2 = (ImageView) bindings[2];
                                TextView textView4 = (TextView) bindings[4];
                                TextView textView3 = (TextView) bindings[3];
                                MovieRankingItemBinding binding = new MovieRankingItemBinding(null, view, constraintLayout0);
                                // Next, getRoot() is cast to ConstraintLayout before its plain tag
                                // is cleared, so a root of any other class throws
                                // ClassCastException at that point.
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) binding.getRoot()).setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for movie_ranking_row is invalid. Received: "));
                        case 36:
                            if ("layout/option_account_0".equals(tag)) {
                                Object ids = AccountSettingsBinding.sViewsWithIds;
                                // 28 slots, 0 to 27. This branch and the next five option_
                                // branches read the same classes at slots 0 to 5:
                                // ConstraintLayout, RelativeLayout, TextView, FrameLayout,
                                // ImageView and View, so their casts assume each of those layouts
                                // keeps that arrangement.
                                Object[] bindings = Bindings.mapBindings(view, 28, null, AccountSettingsBinding.sViewsWithIds);
                                ImageView imageView20 = (ImageView) bindings[20];
                                TableRow tableRow19 = (TableRow) bindings[19];
                                TextView textView21 = (TextView) bindings[21];
                                ImageView imageView8 = (ImageView) bindings[8];
                                TableRow tableRow7 = (TableRow) bindings[7];
                                TextView textView9 = (TextView) bindings[9];
                                ImageView imageView11 = (ImageView) bindings[11];
                                TableRow tableRow10 = (TableRow) bindings[10];
                                TextView textView12 = (TextView) bindings[12];
                                ImageView imageView14 = (ImageView) bindings[14];
                                TableRow tableRow13 = (TableRow) bindings[13];
                                TextView textView15 = (TextView) bindings[15];
                                ImageView imageView17 = (ImageView) bindings[17];
                                TableRow tableRow16 = (TableRow) bindings[16];
                                TextView textView18 = (TextView) bindings[18];
                                ImageView imageView23 = (ImageView) bindings[23];
                                TableRow tableRow22 = (TableRow) bindings[22];
                                TextView textView24 = (TextView) bindings[24];
                                View view25 = (View) bindings[25];
                                TextView textView26 = (TextView) bindings[26];
                                TableLayout tableLayout6 = (TableLayout) bindings[6];
                                ImageView imageView4 = (ImageView) bindings[4];
                                FrameLayout frameLayout3 = (FrameLayout) bindings[3];
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
                                TextView textView2 = (TextView) bindings[2];
                                ProgressBar progressBar27 = (ProgressBar) bindings[27];
                                View view5 = (View) bindings[5];
                                // After the root view come six TableRows in slot order 19, 7, 10,
                                // 13, 16, 22, then the TextView at 26, FrameLayout at 3, root at 0
                                // and ProgressBar at 27. With six TableRow parameters in a row, a
                                // swap still compiles but binds the wrong rows.
                                AccountSettingsBinding binding = new AccountSettingsBinding(null, view, tableRow19, tableRow7, tableRow10, tableRow13, tableRow16, tableRow22, textView26, frameLayout3, constraintLayout0, progressBar27);
                                binding.dirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for option_account is invalid. Received: "));
                        case 37:
                            if ("layout/option_display_0".equals(tag)) {
                                Object ids = DisplaySettingsBinding.sViewsWithIds;
                                // 15 slots, 0 to 14. The binding takes the ImageView at 12,
                                // TextViews at 14 and 13, SeekBar at 9, FrameLayout at 3 and root
                                // ConstraintLayout at 0.
                                Object[] bindings = Bindings.mapBindings(view, 15, null, DisplaySettingsBinding.sViewsWithIds);
                                ConstraintLayout constraintLayout11 = (ConstraintLayout) bindings[11];
                                ImageView imageView12 = (ImageView) bindings[12];
                                TextView textView14 = (TextView) bindings[14];
                                TextView textView13 = (TextView) bindings[13];
                                TextView textView6 = (TextView) bindings[6];
                                SeekBar seekBar9 = (SeekBar) bindings[9];
                                TextView textView10 = (TextView) bindings[10];
                                ImageView imageView4 = (ImageView) bindings[4];
                                FrameLayout frameLayout3 = (FrameLayout) bindings[3];
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
                                TextView textView2 = (TextView) bindings[2];
                                TextView textView8 = (TextView) bindings[8];
                                TextView textView7 = (TextView) bindings[7];
                                View view5 = (View) bindings[5];
                                DisplaySettingsBinding binding = new DisplaySettingsBinding(null, view, imageView12, textView14, textView13, seekBar9, frameLayout3, constraintLayout0);
                                binding.dirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for option_display is invalid. Received: "));
                        case 38:
                            if ("layout/option_etc_0".equals(tag)) {
                                Object ids = OptionMenuBinding2.sViewsWithIds;
                                // 20 slots, 0 to 19. Besides the FrameLayout at 3 and the root at
                                // 0, the binding gets four TableRows in the order 13, 16, 10, 7.
                                // That order follows the constructor's parameters, not the array.
                                Object[] bindings = Bindings.mapBindings(view, 20, null, OptionMenuBinding2.sViewsWithIds);
                                View view19 = (View) bindings[19];
                                ImageView imageView4 = (ImageView) bindings[4];
                                FrameLayout frameLayout3 = (FrameLayout) bindings[3];
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                TableLayout tableLayout6 = (TableLayout) bindings[6];
                                RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
                                TextView textView2 = (TextView) bindings[2];
                                ImageView imageView15 = (ImageView) bindings[15];
                                TableRow tableRow13 = (TableRow) bindings[13];
                                TextView textView14 = (TextView) bindings[14];
                                ImageView imageView18 = (ImageView) bindings[18];
                                TableRow tableRow16 = (TableRow) bindings[16];
                                TextView textView17 = (TextView) bindings[17];
                                ImageView imageView12 = (ImageView) bindings[12];
                                TableRow tableRow10 = (TableRow) bindings[10];
                                TextView textView11 = (TextView) bindings[11];
                                View view5 = (View) bindings[5];
                                ImageView imageView9 = (ImageView) bindings[9];
                                TableRow tableRow7 = (TableRow) bindings[7];
                                TextView textView8 = (TextView) bindings[8];
                                OptionMenuBinding2 binding = new OptionMenuBinding2(null, view, frameLayout3, constraintLayout0, tableRow13, tableRow16, tableRow10, tableRow7);
                                binding.dirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for option_etc is invalid. Received: "));
                        case 39:
                            if ("layout/option_menu_0".equals(tag)) {
                                Object ids = SettingsMenuBinding.sViewsWithIds;
                                // 62 slots, 0 to 61, the largest array in this method. The highest
                                // slot read is 61, the ProgressBar, so any count of 61 or less
                                // would make that read throw ArrayIndexOutOfBoundsException.
                                Object[] bindings = Bindings.mapBindings(view, 62, null, SettingsMenuBinding.sViewsWithIds);
                                View view12 = (View) bindings[12];
                                View view41 = (View) bindings[41];
                                ImageView imageView18 = (ImageView) bindings[18];
                                TableRow tableRow17 = (TableRow) bindings[17];
                                TextView textView19 = (TextView) bindings[19];
                                ImageView imageView20 = (ImageView) bindings[20];
                                ImageView imageView47 = (ImageView) bindings[47];
                                TableRow tableRow46 = (TableRow) bindings[46];
                                TextView textView48 = (TextView) bindings[48];
                                ImageView imageView49 = (ImageView) bindings[49];
                                ImageView imageView14 = (ImageView) bindings[14];
                                TableRow tableRow13 = (TableRow) bindings[13];
                                TextView textView15 = (TextView) bindings[15];
                                ImageView imageView16 = (ImageView) bindings[16];
                                ImageView imageView55 = (ImageView) bindings[55];
                                TableRow tableRow54 = (TableRow) bindings[54];
                                TextView textView56 = (TextView) bindings[56];
                                ImageView imageView57 = (ImageView) bindings[57];
                                TextView textView39 = (TextView) bindings[39];
                                ImageView imageView38 = (ImageView) bindings[38];
                                TableRow tableRow37 = (TableRow) bindings[37];
                                ImageView imageView40 = (ImageView) bindings[40];
                                ImageView imageView9 = (ImageView) bindings[9];
                                TableRow tableRow8 = (TableRow) bindings[8];
                                TextView textView10 = (TextView) bindings[10];
                                ImageView imageView11 = (ImageView) bindings[11];
                                View view58 = (View) bindings[58];
                                View view60 = (View) bindings[60];
                                TextView textView59 = (TextView) bindings[59];
                                ImageView imageView26 = (ImageView) bindings[26];
                                TableRow tableRow25 = (TableRow) bindings[25];
                                TextView textView27 = (TextView) bindings[27];
                                ImageView imageView28 = (ImageView) bindings[28];
                                ImageView imageView43 = (ImageView) bindings[43];
                                TableRow tableRow42 = (TableRow) bindings[42];
                                TextView textView44 = (TextView) bindings[44];
                                ImageView imageView45 = (ImageView) bindings[45];
                                ImageView imageView4 = (ImageView) bindings[4];
                                FrameLayout frameLayout3 = (FrameLayout) bindings[3];
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                NestedScrollView nestedScrollView6 = (NestedScrollView) bindings[6];
                                TableLayout tableLayout7 = (TableLayout) bindings[7];
                                RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
                                TextView textView2 = (TextView) bindings[2];
                                ProgressBar progressBar61 = (ProgressBar) bindings[61];
                                ImageView imageView22 = (ImageView) bindings[22];
                                TableRow tableRow21 = (TableRow) bindings[21];
                                TextView textView23 = (TextView) bindings[23];
                                ImageView imageView24 = (ImageView) bindings[24];
                                ImageView imageView51 = (ImageView) bindings[51];
                                TableRow tableRow50 = (TableRow) bindings[50];
                                TextView textView52 = (TextView) bindings[52];
                                ImageView imageView53 = (ImageView) bindings[53];
                                ImageView imageView30 = (ImageView) bindings[30];
                                TableRow tableRow29 = (TableRow) bindings[29];
                                TextView textView31 = (TextView) bindings[31];
                                ImageView imageView32 = (ImageView) bindings[32];
                                ImageView imageView34 = (ImageView) bindings[34];
                                TableRow tableRow33 = (TableRow) bindings[33];
                                TextView textView35 = (TextView) bindings[35];
                                ImageView imageView36 = (ImageView) bindings[36];
                                View view5 = (View) bindings[5];
                                // Twenty views follow the root in strict positional order:
                                // TableRows 46, 13, 54, 37, 8, TextView 10, ImageView 11, View 58,
                                // TextView 59, TableRows 25, 42, FrameLayout 3, root 0,
                                // ProgressBar 61, then TableRows 21, 50, 29, 33. Many share a
                                // type, so a misordered edit compiles yet binds the wrong row.
                                SettingsMenuBinding binding = new SettingsMenuBinding(null, view, tableRow46, tableRow13, tableRow54, tableRow37, tableRow8, textView10, imageView11, view58,
                                        textView59, tableRow25, tableRow42, frameLayout3, constraintLayout0, progressBar61, tableRow21, tableRow50, tableRow29, tableRow33);
                                binding.dirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for option_menu is invalid. Received: "));
                        case 40:
                            if ("layout/option_push_notification_0".equals(tag)) {
                                Object ids = OptionMenuWithIconsBinding.sViewIds;
                                // 28 slots, 0 to 27; this class names its table sViewIds. The
                                // binding receives the FrameLayout at 3 and the root at 0, then
                                // TextViews and ConstraintLayouts from slots 18, 20, 14, 26, 10,
                                // 22, 7 and 24.
                                Object[] bindings = Bindings.mapBindings(view, 28, null, OptionMenuWithIconsBinding.sViewIds);
                                ImageView imageView4 = (ImageView) bindings[4];
                                FrameLayout frameLayout3 = (FrameLayout) bindings[3];
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                NestedScrollView nestedScrollView6 = (NestedScrollView) bindings[6];
                                RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
                                TextView textView2 = (TextView) bindings[2];
                                TextView textView18 = (TextView) bindings[18];
                                ImageView imageView19 = (ImageView) bindings[19];
                                TextView textView20 = (TextView) bindings[20];
                                ImageView imageView21 = (ImageView) bindings[21];
                                TextView textView9 = (TextView) bindings[9];
                                TextView textView15 = (TextView) bindings[15];
                                ConstraintLayout constraintLayout14 = (ConstraintLayout) bindings[14];
                                TextView textView16 = (TextView) bindings[16];
                                ImageView imageView17 = (ImageView) bindings[17];
                                TextView textView26 = (TextView) bindings[26];
                                ImageView imageView27 = (ImageView) bindings[27];
                                TextView textView11 = (TextView) bindings[11];
                                ConstraintLayout constraintLayout10 = (ConstraintLayout) bindings[10];
                                TextView textView12 = (TextView) bindings[12];
                                ImageView imageView13 = (ImageView) bindings[13];
                                TextView textView22 = (TextView) bindings[22];
                                ImageView imageView23 = (ImageView) bindings[23];
                                TextView textView7 = (TextView) bindings[7];
                                ImageView imageView8 = (ImageView) bindings[8];
                                TextView textView24 = (TextView) bindings[24];
                                ImageView imageView25 = (ImageView) bindings[25];
                                View view5 = (View) bindings[5];
                                OptionMenuWithIconsBinding binding = new OptionMenuWithIconsBinding(null, view, frameLayout3, constraintLayout0, textView18, textView20, constraintLayout14, textView26, constraintLayout10,
                                        textView22, textView7, textView24);
                                binding.dirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for option_push_notification is invalid. Received: "));
                        case 41:
                            if ("layout/option_push_notification_ander_oreo_0".equals(tag)) {
                                Object ids = OptionMenuBinding.sViewIds;
                                // 33 slots, 0 to 32. SwitchMaterial views sit at 8, 12, 15, 17,
                                // 19, 21, 23, 25, 28, 30 and 32, each right after a TextView at
                                // the slot below it.
                                Object[] bindings = Bindings.mapBindings(view, 33, null, OptionMenuBinding.sViewIds);
                                ImageView imageView4 = (ImageView) bindings[4];
                                FrameLayout frameLayout3 = (FrameLayout) bindings[3];
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                NestedScrollView nestedScrollView6 = (NestedScrollView) bindings[6];
                                RelativeLayout relativeLayout1 = (RelativeLayout) bindings[1];
                                TextView textView2 = (TextView) bindings[2];
                                TextView textView16 = (TextView) bindings[16];
                                SwitchMaterial switch17 = (SwitchMaterial) bindings[17];
                                TextView textView18 = (TextView) bindings[18];
                                SwitchMaterial switch19 = (SwitchMaterial) bindings[19];
                                TextView textView9 = (TextView) bindings[9];
                                TextView textView13 = (TextView) bindings[13];
                                SwitchMaterial switch15 = (SwitchMaterial) bindings[15];
                                TextView textView14 = (TextView) bindings[14];
                                TextView textView24 = (TextView) bindings[24];
                                SwitchMaterial switch25 = (SwitchMaterial) bindings[25];
                                TextView textView31 = (TextView) bindings[31];
                                SwitchMaterial switch32 = (SwitchMaterial) bindings[32];
                                TextView textView10 = (TextView) bindings[10];
                                SwitchMaterial switch12 = (SwitchMaterial) bindings[12];
                                TextView textView11 = (TextView) bindings[11];
                                TextView textView26 = (TextView) bindings[26];
                                TextView textView20 = (TextView) bindings[20];
                                SwitchMaterial switch21 = (SwitchMaterial) bindings[21];
                                TextView textView7 = (TextView) bindings[7];
                                SwitchMaterial switch8 = (SwitchMaterial) bindings[8];
                                TextView textView27 = (TextView) bindings[27];
                                SwitchMaterial switch28 = (SwitchMaterial) bindings[28];
                                TextView textView29 = (TextView) bindings[29];
                                SwitchMaterial switch30 = (SwitchMaterial) bindings[30];
                                TextView textView22 = (TextView) bindings[22];
                                SwitchMaterial switch23 = (SwitchMaterial) bindings[23];
                                View view5 = (View) bindings[5];
                                // After the FrameLayout at 3 and the root at 0, the constructor
                                // takes switches 17, 19, 15, 25, TextView 31, switches 32, 12,
                                // TextView 26, switches 21, 8, TextView 27, switch 28, TextView
                                // 29, then switches 30 and 23. With eleven SwitchMaterial
                                // parameters, a swap compiles and ties a switch to the wrong
                                // field.
                                OptionMenuBinding binding = new OptionMenuBinding(null, view, frameLayout3, constraintLayout0, switch17, switch19, switch15, switch25,
                                        textView31, switch32, switch12, textView26, switch21, switch8, textView27, switch28,
                                        textView29, switch30, switch23);
                                binding.dirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for option_push_notification_ander_oreo is invalid. Received: "));
                        case 42:
                            if ("layout/paper_list_0".equals(tag)) {
                                Object ids = PaperItemBinding.sViewsWithIds;
                                // Six slots, 0 to 5, all passed to the binding in the order 1, 0,
                                // 3, 2, 4, 5. Like WebViewTabBinding, this class uses mDirtyFlags.
                                Object[] bindings = Bindings.mapBindings(view, 6, null, PaperItemBinding.sViewsWithIds);
                                ImageView imageView1 = (ImageView) bindings[1];
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                TextView textView3 = (TextView) bindings[3];
                                TextView textView2 = (TextView) bindings[2];
                                Button button4 = (Button) bindings[4];
                                Button button5 = (Button) bindings[5];
                                PaperItemBinding binding = new PaperItemBinding(null, view, imageView1, constraintLayout0, textView3, textView2, button4, button5);
                                binding.mDirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for paper_list is invalid. Received: "));
                        case 43:
                            if ("layout/recommend_slide_0".equals(tag)) {
                                Object includes = ContentsRecommendBinding.sIncludes;
                                // This is the only branch that passes an includes table. With it,
                                // mapBindings fills slot 1 with the binding of the included layout
                                // rather than a View, which is why that slot is cast to
                                // SimpleLineBinding.
                                Object[] bindings = Bindings.mapBindings(view, 6, ContentsRecommendBinding.sIncludes, ContentsRecommendBinding.sViewsWithIds);
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                View view3 = (View) bindings[3];
                                ImageView imageView2 = (ImageView) bindings[2];
                                TextView textView4 = (TextView) bindings[4];
                                TextView textView5 = (TextView) bindings[5];
                                SimpleLineBinding simpleLineBinding = (SimpleLineBinding) bindings[1];
                                ContentsRecommendBinding binding = new ContentsRecommendBinding(null, view, constraintLayout0, imageView2, textView4, textView5, simpleLineBinding);
                                binding.mDirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                // Link the included line binding back to its container
                                ViewDataBinding includedBinding = binding.simpleLine;
                                // The link is made before the binding is stored under the keyed
                                // tag and before invalidateAll, so the included binding already
                                // knows its container when the first invalidation runs.
                                if (includedBinding != null) {
                                    binding.setContainedBinding(includedBinding);
                                }
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for recommend_slide is invalid. Received: "));
                        case 44:
                            if ("layout/repeat_recycler_0".equals(tag)) {
                                Object ids = RepeatRecyclerBinding.sViewsWithIds;
                                // Three slots; only the root LinearLayout at 0 goes to the
                                // constructor. This class uses sViewsWithIds and mDirtyFlags.
                                Object[] bindings = Bindings.mapBindings(view, 3, null, RepeatRecyclerBinding.sViewsWithIds);
                                LinearLayout linearLayout0 = (LinearLayout) bindings[0];
                                RecyclerView recyclerView2 = (RecyclerView) bindings[2];
                                TextView textView1 = (TextView) bindings[1];
                                RepeatRecyclerBinding binding = new RepeatRecyclerBinding(null, view, linearLayout0);
                                binding.mDirtyFlags = -1L;
                                ((LinearLayout) binding.getRoot()).setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for repeat_recycler is invalid. Received: "));
                        case 45:
                            if ("layout/repeat_recycler_movie_0".equals(tag)) {
                                Object ids = RepeatMovieBinding.viewIdMap;
                                // Six slots; this class exposes its table as viewIdMap, and the
                                // root ConstraintLayout at 0 is the single view passed after the
                                // root view.
                                Object[] bindings = Bindings.mapBindings(view, 6, null, RepeatMovieBinding.viewIdMap);
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                RecyclerView recyclerView5 = (RecyclerView) bindings[5];
                                LinearLayout linearLayout2 = (LinearLayout) bindings[2];
                                ImageView imageView4 = (ImageView) bindings[4];
                                TextView textView3 = (TextView) bindings[3];
                                TextView textView1 = (TextView) bindings[1];
                                RepeatMovieBinding binding = new RepeatMovieBinding(null, view, constraintLayout0);
                                binding.dirtyFlags = -1L;
                                ((ConstraintLayout) binding.getRoot()).setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for repeat_recycler_movie is invalid. Received: "));
                        case 46:
                            if ("layout/simple_line_0".equals(tag)) {
                                // No includes or id table are passed, and a count of 1 allows only
                                // slot 0: the root view whose plain tag is cleared below.
                                Object[] bindings = Bindings.mapBindings(view, 1, null, null);
                                SimpleLineBinding binding = new SimpleLineBinding(null, view, 0);
                                binding.dirtyFlags = -1L;
                                ((View) bindings[0]).setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for simple_line is invalid. Received: "));
                        case 47:
                            if ("layout/sort_tab_list_0".equals(tag)) {
                                Object ids = SortTabListBinding.viewIdMap;
                                // Four slots: ImageViews at 1 and 3, the root ConstraintLayout at
                                // 0 and a TextView at 2, all four passed to the binding.
                                Object[] bindings = Bindings.mapBindings(view, 4, null, SortTabListBinding.viewIdMap);
                                ImageView imageView1 = (ImageView) bindings[1];
                                ImageView imageView3 = (ImageView) bindings[3];
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                TextView textView2 = (TextView) bindings[2];
                                SortTabListBinding binding = new SortTabListBinding(null, view, imageView1, imageView3, constraintLayout0, textView2);
                                binding.dirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for sort_tab_list is invalid. Received: "));
                        case 48:
                            if ("layout/sort_tab_list_top_0".equals(tag)) {
                                Object ids = SortTabListItemBinding.viewIndexes;
                                // Same slot classes as sort_tab_list, but this binding reads its
                                // table from viewIndexes and receives only the root at 0 and the
                                // TextView at 2.
                                Object[] bindings = Bindings.mapBindings(view, 4, null, SortTabListItemBinding.viewIndexes);
                                ImageView imageView1 = (ImageView) bindings[1];
                                ImageView imageView3 = (ImageView) bindings[3];
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                TextView textView2 = (TextView) bindings[2];
                                SortTabListItemBinding binding = new SortTabListItemBinding(null, view, constraintLayout0, textView2);
                                binding.dirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for sort_tab_list_top is invalid. Received: "));
                        case 49:
                            if ("layout/top_movie_digest_0".equals(tag)) {
                                Object ids = TopMovieDigestBinding.viewIndexes;
                                // Six slots. This constructor takes the root view first and a null
                                // last, the reverse of most mapped branches; the ImageViews at 5
                                // and 1 follow the view directly.
                                Object[] bindings = Bindings.mapBindings(view, 6, null, TopMovieDigestBinding.viewIndexes);
                                ImageView imageView5 = (ImageView) bindings[5];
                                ImageView imageView1 = (ImageView) bindings[1];
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                ImageView imageView2 = (ImageView) bindings[2];
                                TextView textView4 = (TextView) bindings[4];
                                TextView textView3 = (TextView) bindings[3];
                                TopMovieDigestBinding binding = new TopMovieDigestBinding(view, imageView5, imageView1, textView4, textView3, constraintLayout0, null);
                                binding.dirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for top_movie_digest is invalid. Received: "));
                        case 50:
                            if ("layout/top_news_ad_list_0".equals(tag)) {
                                Object ids = TopNewsAdBinding.sViewsWithIds;
                                Object[] bindings = Bindings.mapBindings(view, 4, null, TopNewsAdBinding.sViewsWithIds);
                                ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                                TextView textView3 = (TextView) bindings[3];
                                ImageView imageView1 = (ImageView) bindings[1];
                                TextView textView2 = (TextView) bindings[2];
                                // Same argument shape as the previous branch: root view first,
                                // then the ImageView at 1, TextViews at 3 and 2, the root
                                // ConstraintLayout at 0, and null at the end.
                                TopNewsAdBinding binding = new TopNewsAdBinding(view, imageView1, textView3, textView2, constraintLayout0, null);
                                binding.dirtyFlags = -1L;
                                binding.getRoot().setTag(null);
                                view.setTag(R.id.dataBinding, binding);
                                binding.invalidateAll();
                                return binding;
                            }
                            throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for top_news_ad_list is invalid. Received: "));
                        default:
                            return null;
                    }
                } else if (group == 1) {
                    // Group 1 tests the remaining four ids with an if chain instead of a switch;
                    // any id from 55 to 100 falls to the null at the end of the chain.
                    if (localId == 51) {
                        if ("layout/top_news_big_list_0".equals(tag)) {
                            Object ids = TopNewsBigBinding.sViewsWithIds;
                            // Twelve slots, 0 to 11; every slot is passed to the binding, in the
                            // order 4, 8, 9, 7, 10, 11, 0, 3, 2, 1, 6, 5.
                            Object[] bindings = Bindings.mapBindings(view, 12, null, TopNewsBigBinding.sViewsWithIds);
                            TextView textView4 = (TextView) bindings[4];
                            ImageView imageView8 = (ImageView) bindings[8];
                            TextView textView9 = (TextView) bindings[9];
                            ImageView imageView7 = (ImageView) bindings[7];
                            ImageView imageView10 = (ImageView) bindings[10];
                            TextView textView11 = (TextView) bindings[11];
                            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                            ImageView imageView3 = (ImageView) bindings[3];
                            ImageView imageView2 = (ImageView) bindings[2];
                            ImageView imageView1 = (ImageView) bindings[1];
                            TextView textView6 = (TextView) bindings[6];
                            TextView textView5 = (TextView) bindings[5];
                            TopNewsBigBinding binding = new TopNewsBigBinding(null, view, textView4, imageView8, textView9, imageView7, imageView10, textView11, constraintLayout0, imageView3,
                                    imageView2, imageView1, textView6, textView5);
                            binding.dirtyFlags = -1L;
                            binding.getRoot().setTag(null);
                            view.setTag(R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for top_news_big_list is invalid. Received: "));
                    } else if (localId == 52) {
                        if ("layout/top_news_normal_list_0".equals(tag)) {
                            Object ids = TopNewsNormalBinding.sViewsWithIds;
                            // Reads the same twelve slot classes and passes them in the same order
                            // as the top_news_big_list branch; only the tag string and binding
                            // class differ. A structural change to either layout needs its own
                            // branch updated.
                            Object[] bindings = Bindings.mapBindings(view, 12, null, TopNewsNormalBinding.sViewsWithIds);
                            TextView textView4 = (TextView) bindings[4];
                            ImageView imageView8 = (ImageView) bindings[8];
                            TextView textView9 = (TextView) bindings[9];
                            ImageView imageView7 = (ImageView) bindings[7];
                            ImageView imageView10 = (ImageView) bindings[10];
                            TextView textView11 = (TextView) bindings[11];
                            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                            ImageView imageView3 = (ImageView) bindings[3];
                            ImageView imageView2 = (ImageView) bindings[2];
                            ImageView imageView1 = (ImageView) bindings[1];
                            TextView textView6 = (TextView) bindings[6];
                            TextView textView5 = (TextView) bindings[5];
                            TopNewsNormalBinding binding = new TopNewsNormalBinding(null, view, textView4, imageView8, textView9, imageView7, imageView10, textView11, constraintLayout0, imageView3,
                                    imageView2, imageView1, textView6, textView5);
                            binding.dirtyFlags = -1L;
                            binding.getRoot().setTag(null);
                            view.setTag(R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for top_news_normal_list is invalid. Received: "));
                    } else if (localId == 53) {
                        if ("layout/top_photo_digest_0".equals(tag)) {
                            Object ids = TopPhotoDigestBinding.sViewsWithIds;
                            // Four slots with the root LinearLayout at 0. As with top_movie_digest
                            // and top_news_ad_list, the constructor takes the root view first and
                            // null last.
                            Object[] bindings = Bindings.mapBindings(view, 4, null, TopPhotoDigestBinding.sViewsWithIds);
                            ImageView imageView1 = (ImageView) bindings[1];
                            LinearLayout linearLayout0 = (LinearLayout) bindings[0];
                            TextView textView3 = (TextView) bindings[3];
                            TextView textView2 = (TextView) bindings[2];
                            TopPhotoDigestBinding binding = new TopPhotoDigestBinding(view, imageView1, linearLayout0, textView3, textView2, null);
                            binding.dirtyFlags = -1L;
                            binding.getRoot().setTag(null);
                            view.setTag(R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for top_photo_digest is invalid. Received: "));
                    } else if (localId == 54) {
                        if ("layout/top_ranking_row_0".equals(tag)) {
                            Object ids = TopRankingBinding.sViewsWithIds;
                            // Six slots; only the root ConstraintLayout at 0 reaches the binding,
                            // and the root is cast to ConstraintLayout before its tag is cleared.
                            Object[] bindings = Bindings.mapBindings(view, 6, null, TopRankingBinding.sViewsWithIds);
                            ImageView imageView5 = (ImageView) bindings[5];
                            ConstraintLayout constraintLayout0 = (ConstraintLayout) bindings[0];
                            ImageView imageView1 = (ImageView) bindings[1];
                            ImageView imageView2 = (ImageView) bindings[2];
                            TextView textView4 = (TextView) bindings[4];
                            TextView textView3 = (TextView) bindings[3];
                            TopRankingBinding binding = new TopRankingBinding(null, view, constraintLayout0);
                            binding.dirtyFlags = -1L;
                            ((ConstraintLayout) binding.getRoot()).setTag(null);
                            view.setTag(R.id.dataBinding, binding);
                            binding.invalidateAll();
                            return binding;
                        }
                        throw new IllegalArgumentException(ErrorMessages.format(tag, "The tag for top_ranking_row is invalid. Received: "));
                    } else {
                        return null;
                    }
                } else {
                    // Groups above 1, that is local ids 101 and up, also return null.
                    return null;
                }
            } else {
                // A registered layout whose root has no plain tag cannot be matched to a binding,
                // so this is an error rather than a null result. If the root is the passed view, a
                // second call after an earlier successful one also ends here, because that call
                // cleared the tag.
                throw new RuntimeException("view must have a tag");
            }
        } else {
            // Null means this mapper has no binding for the layout; the view's tag is never read
            // in that case.
            return null;
        }
    }

    /**
     * Overload for a layout inflated as several root views. It returns null when there are no
     * views, when the layout is not in the table, or when the first view has a plain tag. Only a
     * registered layout whose first view lacks a tag reaches the RuntimeException.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The length test runs first, so an empty array returns null before views[0] is read and
        // cannot cause ArrayIndexOutOfBoundsException. Example: a registered layout with a tagged
        // views[0] returns null, while the same layout with an untagged views[0] throws.
        if (views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    /**
     * Maps a layout name to its resource id through the static LayoutNameMap.layouts map. A name
     * not in the map gives 0, matching the 0 that means "not handled" in getDataBinder's table.
     */
    @Override
    public final int getLayoutId(String str) {
        // The cast requires the value stored for this name to be an Integer; any other value type
        // throws ClassCastException here.
        Integer num = (Integer) LayoutNameMap.layouts.get(str);
        if (num == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // The layouts declare no variables, so BR holds only _all at 0.
        return localId == 0 ? "_all" : null;
    }

    /** Gives the branches above ViewDataBinding's protected mapBindings. */
    private abstract static class Bindings extends ViewDataBinding {
        /**
         * Bindings is abstract, so no object of it is created through this constructor alone; a
         * subclass of ViewDataBinding must call one of its constructors, and this call satisfies
         * that.
         */
        private Bindings() {
            super((Object) null, null, 0);
        }

        /**
         * Forwards to ViewDataBinding's protected static mapBindings with a null
         * DataBindingComponent, which lets getDataBinder reach it from outside that class
         * hierarchy. count sets the array length, includes is null for layouts without included
         * layouts, and ids maps view ids to slots.
         */
        static Object[] mapBindings(View view, int count, IncludedLayouts includes, SparseIntArray ids) {
            return mapBindings(null, view, count, includes, ids);
        }
    }
}
