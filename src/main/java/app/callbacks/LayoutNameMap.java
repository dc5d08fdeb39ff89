/*
 * Fills one shared static map, when the class is first initialized, by handing
 * FragmentHelpers.putIntPair layout resource ids together with names of the form layout/<resource
 * name>_0. The static initializer makes 27 calls, each supplying two layouts. The layouts run in
 * alphabetical order of name, paired left to right. Nothing in this class removes or replaces
 * entries afterwards.
 */
package app.callbacks;

import java.util.HashMap;

import app.fragment.FragmentHelpers;
import jp.velsalor.kachimainewsweb.R;

public abstract class LayoutNameMap {

    /**
     * The initial capacity of 54 equals 27 calls times two layouts. HashMap rounds it up to a
     * 64-slot table, which at the default 0.75 load factor holds 48 entries before it resizes. The
     * map is public and raw-typed, so any class can read or change it.
     */
    public static final HashMap layouts = new HashMap<>(54);

    static {
        // Argument order is first id, map, first name, second id, second name; the first id sits
        // before the map rather than beside its string, so a new call must keep exactly this
        // order.
        FragmentHelpers.putIntPair(R.layout.activity_add_category_middle, LayoutNameMap.layouts, "layout/activity_add_category_middle_0", R.layout.activity_editor_list, "layout/activity_editor_list_0");
        FragmentHelpers.putIntPair(R.layout.activity_login_form, LayoutNameMap.layouts, "layout/activity_login_form_0", R.layout.activity_main, "layout/activity_main_0");
        FragmentHelpers.putIntPair(R.layout.activity_movie_web_view, LayoutNameMap.layouts, "layout/activity_movie_web_view_0", R.layout.activity_tab_add, "layout/activity_tab_add_0");
        FragmentHelpers.putIntPair(R.layout.activity_tab_add_web_view, LayoutNameMap.layouts, "layout/activity_tab_add_web_view_0", R.layout.activity_tab_sort, "layout/activity_tab_sort_0");
        FragmentHelpers.putIntPair(R.layout.activity_web_view, LayoutNameMap.layouts, "layout/activity_web_view_0", R.layout.activity_web_view_new_viewer, "layout/activity_web_view_new_viewer_0");
        FragmentHelpers.putIntPair(R.layout.breaking_news_layout, LayoutNameMap.layouts, "layout/breaking_news_layout_0", R.layout.contents_latest, "layout/contents_latest_0");
        // Each string is the resource name plus the suffix _0, for example layout/editor_list_0
        // for R.layout.editor_list; nothing derives one from the other, so renaming a layout file
        // means editing its string here by hand.
        FragmentHelpers.putIntPair(R.layout.contents_list, LayoutNameMap.layouts, "layout/contents_list_0", R.layout.editor_list, "layout/editor_list_0");
        FragmentHelpers.putIntPair(R.layout.featured_series_tab_list, LayoutNameMap.layouts, "layout/featured_series_tab_list_0", R.layout.focus_slide, "layout/focus_slide_0");
        FragmentHelpers.putIntPair(R.layout.fragment_article_list, LayoutNameMap.layouts, "layout/fragment_article_list_0", R.layout.fragment_day_article_list_tab, "layout/fragment_day_article_list_tab_0");
        FragmentHelpers.putIntPair(R.layout.fragment_editor_list, LayoutNameMap.layouts, "layout/fragment_editor_list_0", R.layout.fragment_error, "layout/fragment_error_0");
        FragmentHelpers.putIntPair(R.layout.fragment_feature, LayoutNameMap.layouts, "layout/fragment_feature_0", R.layout.fragment_featured_latest_tab, "layout/fragment_featured_latest_tab_0");
        FragmentHelpers.putIntPair(R.layout.fragment_featured_series_tab, LayoutNameMap.layouts, "layout/fragment_featured_series_tab_0", R.layout.fragment_featured_tab, "layout/fragment_featured_tab_0");
        FragmentHelpers.putIntPair(R.layout.fragment_home, LayoutNameMap.layouts, "layout/fragment_home_0", R.layout.fragment_movie, "layout/fragment_movie_0");
        // Calls group layouts only by alphabetical position, not by screen, so
        // fragment_okuyami_tab and fragment_paper share a call only because they are neighbours in
        // the sorted list.
        FragmentHelpers.putIntPair(R.layout.fragment_okuyami_tab, LayoutNameMap.layouts, "layout/fragment_okuyami_tab_0", R.layout.fragment_paper, "layout/fragment_paper_0");
        FragmentHelpers.putIntPair(R.layout.fragment_tab_add, LayoutNameMap.layouts, "layout/fragment_tab_add_0", R.layout.fragment_tab_web_view, "layout/fragment_tab_web_view_0");
        FragmentHelpers.putIntPair(R.layout.fragment_top, LayoutNameMap.layouts, "layout/fragment_top_0", R.layout.fragment_town_school_tab, "layout/fragment_town_school_tab_0");
        FragmentHelpers.putIntPair(R.layout.movie_category_live, LayoutNameMap.layouts, "layout/movie_category_live_0", R.layout.movie_new, "layout/movie_new_0");
        FragmentHelpers.putIntPair(R.layout.movie_ranking_row, LayoutNameMap.layouts, "layout/movie_ranking_row_0", R.layout.option_account, "layout/option_account_0");
        FragmentHelpers.putIntPair(R.layout.option_display, LayoutNameMap.layouts, "layout/option_display_0", R.layout.option_etc, "layout/option_etc_0");
        FragmentHelpers.putIntPair(R.layout.option_menu, LayoutNameMap.layouts, "layout/option_menu_0", R.layout.option_push_notification, "layout/option_push_notification_0");
        // As in every call, each id and its string name the same layout, as with
        // option_push_notification_ander_oreo and layout/option_push_notification_ander_oreo_0.
        FragmentHelpers.putIntPair(R.layout.option_push_notification_ander_oreo, LayoutNameMap.layouts, "layout/option_push_notification_ander_oreo_0", R.layout.paper_list, "layout/paper_list_0");
        FragmentHelpers.putIntPair(R.layout.recommend_slide, LayoutNameMap.layouts, "layout/recommend_slide_0", R.layout.repeat_recycler, "layout/repeat_recycler_0");
        FragmentHelpers.putIntPair(R.layout.repeat_recycler_movie, LayoutNameMap.layouts, "layout/repeat_recycler_movie_0", R.layout.simple_line, "layout/simple_line_0");
        FragmentHelpers.putIntPair(R.layout.sort_tab_list, LayoutNameMap.layouts, "layout/sort_tab_list_0", R.layout.sort_tab_list_top, "layout/sort_tab_list_top_0");
        FragmentHelpers.putIntPair(R.layout.top_movie_digest, LayoutNameMap.layouts, "layout/top_movie_digest_0", R.layout.top_news_ad_list, "layout/top_news_ad_list_0");
        FragmentHelpers.putIntPair(R.layout.top_news_big_list, LayoutNameMap.layouts, "layout/top_news_big_list_0", R.layout.top_news_normal_list, "layout/top_news_normal_list_0");
        // With 54 layouts, the capacity above equals the count; adding a layout means extending or
        // adding a call here, and the capacity then no longer matches unless it is raised too.
        FragmentHelpers.putIntPair(R.layout.top_photo_digest, LayoutNameMap.layouts, "layout/top_photo_digest_0", R.layout.top_ranking_row, "layout/top_ranking_row_0");
    }
}
