/*
 * The static EXPECTED table maps each layout's entry name to the binding class wanted for it. The
 * first test walks DataBinderMapperImpl.layoutIds, turns each id into its entry name, inflates the
 * layout, and checks the binding's class, its lookup from the root view and every view field,
 * superclass fields included. activity_main alone is built inside a Robolectric activity with a
 * FragmentFactory. The second test hands the mapper a view inflated from one layout together with
 * another layout's id and expects an IllegalArgumentException with an exact message. Both inflate
 * through a ContextThemeWrapper with AppTheme so that themed attributes in the layouts resolve.
 */
package jp.velsalor.kachimainewsweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.binding.*;

/**
 * Inflates every layout of DataBinderMapperImpl's table through DataBindingUtil and checks that it
 * gets the binding class the mapper names, with all of its views; and that a view whose tag names
 * another layout is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    /**
     * Keyed by layout entry name; a name missing here makes get return null, so the assertSame on
     * the class fails for that layout.
     */
    private static final Map<String, Class<?>> EXPECTED = new HashMap<>();

    static {
        // 27 lines of two pairs each give 54 entries, the size asserted for layoutIds, so table
        // and count must change together.
        Object[][] table = {
            {"activity_add_category_middle", AddCategoryMiddleBinding.class}, {"activity_editor_list", EditorListBinding2.class},
            {"activity_login_form", LoginBinding2.class}, {"activity_main", MainActivityBinding.class},
            {"activity_movie_web_view", WebViewFragmentBinding.class}, {"activity_tab_add", AddTabBinding2.class},
            {"activity_tab_add_web_view", TabAddWebViewBinding.class}, {"activity_tab_sort", SortTabBinding.class},
            {"activity_web_view", WebViewSwipeBinding.class}, {"activity_web_view_new_viewer", WebViewBinding.class},
            {"breaking_news_layout", BreakingNewsBinding.class}, {"contents_latest", ContentsLatestBinding.class},
            {"contents_list", ContentsListLineBinding.class}, {"editor_list", EditorItemBinding.class},
            {"featured_series_tab_list", FeaturedSeriesTabLineBinding.class}, {"focus_slide", FocusBinding.class},
            {"fragment_article_list", ArticleListBinding.class}, {"fragment_day_article_list_tab", DayArticleListTabBinding.class},
            {"fragment_editor_list", EditorListBinding3.class}, {"fragment_error", ErrorBinding.class},
            {"fragment_feature", ContentsFragmentBinding.class}, {"fragment_featured_latest_tab", FeaturedLatestTabBinding.class},
            {"fragment_featured_series_tab", SeriesFragmentBinding.class}, {"fragment_featured_tab", FeaturedTabBinding.class},
            {"fragment_home", TabHostBinding.class}, {"fragment_movie", MovieTabBinding.class},
            {"fragment_okuyami_tab", OkuyamiTabBinding.class}, {"fragment_paper", PaperListBinding.class},
            {"fragment_tab_add", AddTabBinding.class}, {"fragment_tab_web_view", WebViewTabBinding.class},
            {"fragment_top", TopPageBinding2.class}, {"fragment_town_school_tab", TownTabBinding.class},
            {"movie_category_live", MovieCategoryLiveBinding.class}, {"movie_new", MovieNewItemBinding.class},
            {"movie_ranking_row", MovieRankingItemBinding.class}, {"option_account", AccountSettingsBinding.class},
            {"option_display", DisplaySettingsBinding.class}, {"option_etc", OptionMenuBinding2.class},
            {"option_menu", SettingsMenuBinding.class}, {"option_push_notification", OptionMenuWithIconsBinding.class},
            {"option_push_notification_ander_oreo", OptionMenuBinding.class}, {"paper_list", PaperItemBinding.class},
            {"recommend_slide", ContentsRecommendBinding.class}, {"repeat_recycler", RepeatRecyclerBinding.class},
            {"repeat_recycler_movie", RepeatMovieBinding.class}, {"simple_line", SimpleLineBinding.class},
            {"sort_tab_list", SortTabListBinding.class}, {"sort_tab_list_top", SortTabListItemBinding.class},
            {"top_movie_digest", TopMovieDigestBinding.class}, {"top_news_ad_list", TopNewsAdBinding.class},
            {"top_news_big_list", TopNewsBigBinding.class}, {"top_news_normal_list", TopNewsNormalBinding.class},
            {"top_photo_digest", TopPhotoDigestBinding.class}, {"top_ranking_row", TopRankingBinding.class},
        };
        // A repeated name would overwrite its earlier entry; each name appears once in the table.
        for (Object[] row : table) {
            EXPECTED.put((String) row[0], (Class<?>) row[1]);
        }
    }

    @Test
    public void everyLayoutOfTheTableGetsItsBindingWithItsViews() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        // The loop follows the ids the mapper itself holds, so a layout added to it without a row
        // in EXPECTED fails the class check.
        SparseIntArray table = DataBinderMapperImpl.layoutIds;
        assertEquals(54, table.size());
        for (int i = 0; i < table.size(); i++) {
            int layoutId = table.keyAt(i);
            // The entry name, for example fragment_error, is both the EXPECTED key and the base of
            // the tag string.
            String name = context.getResources().getResourceEntryName(layoutId);
            // The tag maps back to the same id: for fragment_error the tag is
            // "layout/fragment_error_0".
            assertEquals(name, layoutId, mapper.getLayoutId("layout/" + name + "_0"));
            ViewDataBinding binding;
            if (name.equals("activity_main")) {
                // Its nav host is a FragmentContainerView, which inflates only inside an activity.
                ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
                // The theme is set before setup so that the inflation during create already uses
                // AppTheme.
                controller.get().setTheme(R.style.AppTheme);
                // The nav host is what is checked here, not the start screen: its destination
                // fragment is stood in for by a plain Fragment.
                controller.get().getSupportFragmentManager().setFragmentFactory(new FragmentFactory() {
                    @Override
                    public Fragment instantiate(ClassLoader classLoader, String className) {
                        // Only class names outside androidx are replaced, so the NavHostFragment
                        // itself is still built and the container gets a real nav host.
                        return className.startsWith("androidx.") ? super.instantiate(classLoader, className) : new Fragment();
                    }
                });
                // setup drives the activity through create, start and resume before activity_main
                // is set as its content.
                binding = DataBindingUtil.setContentView(controller.setup().get(), layoutId);
            } else {
                // A null parent with attach false builds the layout on its own, and
                // DataBindingUtil picks the binding class through the mapper.
                binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
            }
            assertNotNull(name, binding);
            // assertSame on the classes asks for the exact class, so a subclass of the expected
            // binding also fails.
            assertSame(name, EXPECTED.get(name), binding.getClass());
            // The root must return this same object, showing the binding is registered on its root
            // view.
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            // The walk climbs from the binding's class up to, but not into, ViewDataBinding, so
            // view fields of generated base classes are checked while ViewDataBinding's own are
            // skipped.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Fields holding nested bindings count too, so an included layout left unbound
                    // fails as well as a missing view.
                    boolean holdsView = View.class.isAssignableFrom(field.getType())
                            || ViewDataBinding.class.isAssignableFrom(field.getType());
                    if (holdsView && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        // The message is layout.field, so a failure names the layout and the view
                        // it lacks.
                        assertNotNull(name + "." + field.getName(), field.get(binding));
                    }
                }
            }
        }
    }

    @Test
    public void aViewTaggedForAnotherLayoutIsRefused() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View line = LayoutInflater.from(context).inflate(R.layout.simple_line, null, false);
        try {
            // The view's tag reads layout/simple_line_0 while the id passed is fragment_error's,
            // so the mapper must reject the pair.
            new DataBinderMapperImpl().getDataBinder(null, line, R.layout.fragment_error);
            // fail throws an AssertionError, which the catch below does not take, so a bind that
            // succeeds still fails the test.
            fail("a simple_line view was bound as fragment_error");
        } catch (IllegalArgumentException e) {
            // The whole message is compared, so any change to the prefix text, or to the tag it
            // quotes, fails this test.
            assertTrue(e.getMessage(), e.getMessage().equals("The tag for fragment_error is invalid. Received: layout/simple_line_0"));
        }
    }
}
