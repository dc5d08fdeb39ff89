/*
 * Turns a server response into screen content or a navigation step, picking one branch by the
 * integer kind given at construction. For the top, feature and movie tabs it first checks that the
 * body is a JSON object. It then fills the fragment's views section by section, each in its own
 * JSONException catch, so one malformed section is logged and skipped while the rest still render.
 * A body that fails the check hides the progress bar and navigates to the error destination. Other
 * kinds hand a push settings response to a background task, cancel a runnable posted through a
 * coroutine HandlerDispatcher, adjust navigation options before a move, or map a back stack entry
 * through a Navigator. owner, view and response carry different types for each kind and are cast
 * at the top of each branch, so a caller must pair the kind with matching objects.
 */
package app.content

import android.os.Handler
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import androidx.navigation.NavigatorState
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.AppPreferences
import app.api.InAppActionClickListener
import app.api.RoundedOutlineProvider
import app.api.SlideAdapter

import app.callbacks.ClickHandler as JsonItemClickListener
import app.callbacks.ContentAdapter
import app.callbacks.MultiActionClickListener

import app.home.TopTabAdapter
import app.home.TopTabClickListener

import app.movie.MovieListAdapter

import app.tasks.TaskCoroutine

import coil.Coil
import coil.request.ImageRequest

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.feature.FeatureFragment
import jp.velsalor.kachimainewsweb.ui.home.TopTabFragment
import jp.velsalor.kachimainewsweb.ui.movie.MovieFragment
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationAnderOreoActivity

import app.binding.ContentsBaseBinding
import app.binding.MovieTabBase
import app.binding.TopPageBinding

// The views under the names this handler reads them by.
private val TopPageBinding.focus get() = pager
private val TopPageBinding.pickupImage get() = imageBottom
private val TopPageBinding.topRanking get() = linearThird
/**
 * Each binding exposes its slider as focus, so the three tab branches reach their slider the same
 * way even though the view behind it is pager on the top and movie bindings and pagerSub on the
 * feature binding.
 */
private val ContentsBaseBinding.focus get() = pagerSub
private val ContentsBaseBinding.latestRecycler get() = recyclerView
private val MovieTabBase.focus get() = pager
private val MovieTabBase.rankingMore get() = moreButton

/**
 * Acts as a one-argument function, so it can be passed wherever an (Any?) -> Any? callback is
 * expected. kind selects the branch. owner and view are held as Any and cast inside that branch,
 * so a kind paired with the wrong objects fails with ClassCastException at the first cast. The
 * instance keeps no state between calls. Nothing prevents calling it again, and the sections that
 * add rows clear their containers first so a second call does not duplicate them.
 */
class JsonResponseHandler(
    val kind: Int,
    val owner: Any,
    val view: Any
) : (Any?) -> Any? {

    /**
     * Returns Unit for kinds 0 through 6. Only the last branch returns a value of its own, an
     * entry or null. Every kind not listed, including negative ones, reaches that last branch.
     */
    override operator fun invoke(response: Any?): Any? {
        when (kind) {

            // Top tab: parse and render the top page JSON
            1 -> {
                // This branch needs a TopTabFragment as owner, the root View as view and the body
                // String as response. app supplies the text size offsets that are added to several
                // labels below.
                val frag = owner as TopTabFragment
                val app = frag.application
                val root = view as View
                val jsonString = response as String

                // "ERROR" is a sentinel body and is checked before any parsing. Any other body
                // must be a JSON object, because the constructor below sits outside every
                // section's catch. A body that is not a JSON object takes the error path below.
                if (jsonString != "ERROR" && isJsonObject(jsonString)) {
                    // The body is parsed a second time here, and the earlier check guarantees that
                    // this parse succeeds. Each section below reads its own key, so a missing key
                    // affects only that section. Any exception other than JSONException, such as a
                    // null binding hit through !!, is not caught by these sections and leaves
                    // invoke.
                    val json = JSONObject(jsonString)

                    // 1. MiniInfo
                    try {
                        // A missing mini_info_android object, or a flag or id that cannot be read
                        // as an int, throws here. titleTop then keeps whatever state the layout or
                        // an earlier call left it in.
                        val miniInfo = json.getJSONObject("mini_info_android")
                        val flag = miniInfo.getInt("flag")
                        if (flag == 1) {
                            val prefs = AppPreferences(frag.requireContext())
                            val savedId = prefs.preferences.getInt("MINI-INFO-ID", 0)
                            val miniInfoId = miniInfo.getInt("id")
                            // The banner shows only when the server id is newer than the saved
                            // one. The saved value defaults to 0, so any positive id shows on
                            // first run. A flag other than 1 hides titleTop.
                            if (savedId < miniInfoId) {
                                frag._binding!!.titleTop.visibility = View.VISIBLE
                                // The size is first reset to the base dimension and only then
                                // raised by the offset, so the offset is applied once per call
                                // rather than stacking. With a 30px dimension and an offset of 4,
                                // the label ends at 34px on every call, not 38px on the second.
                                frag._binding!!.titleTop.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    frag.resources.getDimension(R.dimen.mini_info)
                                )
                                frag._binding!!.titleTop.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    frag._binding!!.titleTop.textSize + app.subTextSizeOffset
                                )
                                frag._binding!!.titleTop.text = miniInfo.getString("text")
                                frag._binding!!.titleTop.setOnClickListener(
                                    MultiActionClickListener(prefs, miniInfo, frag, 3)
                                )
                            } else {
                                frag._binding!!.titleTop.visibility = View.GONE
                            }
                        } else {
                            frag._binding!!.titleTop.visibility = View.GONE
                        }
                    } catch (e: JSONException) {
                        Log.d("app_top_json", "MiniInfo_error")
                    }

                    // 2. Focus slider
                    try {
                        // Only items whose flag reads as non-zero are kept, and focusSize counts
                        // them. With flags 1, 0, 2, a list of three yields two maps and focusSize
                        // 2. getString turns each field into text, so a numeric color or link_type
                        // arrives as its decimal string.
                        val focus = json.getJSONObject("focus")
                        val list = focus.getJSONArray("list")
                        val size = list.length()
                        if (size != 0) {
                            // Ref.IntRef is a mutable int box. The runnable receives the box
                            // itself, so it reads focusSize and current through the same objects
                            // created here, with current starting at 0.
                            val focusSize = Ref.IntRef()
                            val itemList = ArrayList<Map<String, String>>()
                            for (i in 0 until size) {
                                val item = list.getJSONObject(i)
                                if (item.getInt("flag") != 0) {
                                    focusSize.element++
                                    val fields = mapOf(
                                        Pair("flag", item.getString("flag")),
                                        Pair("color", item.getString("color")),
                                        Pair("name", item.getString("name")),
                                        Pair("text", item.getString("text")),
                                        Pair("link_type", item.getString("link_type")),
                                        Pair("link_url", item.getString("link_url"))
                                    )
                                    itemList.add(fields)
                                }
                            }
                            // If every flag is 0, no adapter is set, no runnable is posted and the
                            // pager keeps its current visibility. The same happens when the list
                            // is empty.
                            if (focusSize.element != 0) {
                                val current = Ref.IntRef()
                                val pager = frag._binding!!.focus
                                // The adapter is set before the runnable is built and posted, so
                                // the first run finds a pager that already holds the slides. The
                                // runnable is also stored in pendingRunnable.
                                // Handler.removeCallbacks matches by instance, so this stored
                                // object is the one to pass when cancelling it.
                                pager.adapter = SlideAdapter(root.context, itemList, 0)
                                frag.pendingRunnable = MultiModeRunnable(
                                    pager, current, focusSize, frag, 1
                                )
                                frag.binding.focus.visibility = View.VISIBLE
                                frag.mainHandler.post(frag.pendingRunnable!!)
                                frag.focusPosition = 0
                            }
                        }
                    } catch (e: JSONException) {
                        Log.d("app_top_json", "Focus_error")
                    }

                    // 3. Weather
                    try {
                        // If weather is missing, the icon, both temperatures and the click target
                        // keep their earlier state. getString accepts a numeric max or min and
                        // renders it as text for the temperature string resource.
                        val weather = json.getJSONObject("weather")
                        RoundedOutlineProvider(0)
                        RoundedOutlineProvider(1)
                        val iconUrl = weather.getString("icon_url")
                        val weatherIcon = frag.binding.imageFourth
                        // Coil's enqueue returns at once and delivers the image to the target view
                        // later, so the temperature texts below are set before the icon appears.
                        val imageLoader = Coil.imageLoader(weatherIcon.context)
                        val request = ImageRequest.Builder(weatherIcon.context)
                        request.data(iconUrl)
                        request.target(weatherIcon)
                        imageLoader.enqueue(request.build())

                        val maxTemp = weather.getString("max")
                        frag.binding.textHeader.text =
                            frag.getString(R.string.temperature, maxTemp)

                        val minTemp = weather.getString("min")
                        frag.binding.textFooter.text =
                            frag.getString(R.string.temperature, minTemp)

                        // frag.context is null once the fragment is detached. let then yields
                        // null, and setOnClickListener(null) leaves the view with no listener.
                        // Every fixed link in this branch is built with the same pattern.
                        frag.binding.constraintFourth.setOnClickListener(
                            frag.context?.let {
                                InAppActionClickListener(it, "normal",
                                    frag.getString(R.string.url_weather))
                            }
                        )
                    } catch (e: JSONException) {
                        Log.d("app_top_json", "Weather_error")
                    }

                    // 4. Daytime icon
                    val calendar = Calendar.getInstance()
                    // calendar and timeNow both come from the current clock. calendar feeds the
                    // date header below, where Calendar.MONTH is zero-based and gets 1 added, so
                    // March, stored as 2, shows as 3.
                    val timeNow = SimpleDateFormat(
                        "HHmmss", Locale.getDefault()
                    ).format(Date())
                    // HHmmss gives a fixed-width, zero-padded string, so comparing strings orders
                    // times the same way as comparing clock values. 06:00:00 gives 060000 and
                    // 16:59:59 gives 165959, and both show the day icon; 17:00:00 gives 170000 and
                    // does not. Outside that window this code sets no image, so imageTop keeps
                    // whatever the layout or an earlier call set.
                    if ("060000" <= timeNow && timeNow < "170000") {
                        frag.binding.imageTop.setImageResource(R.drawable.ic_min3_day)
                    }

                    // 5. Date header
                    frag.binding.textSecondTwo.text = frag.getString(
                        R.string.top_topics,
                        (calendar.get(Calendar.MONTH) + 1).toString(),
                        calendar.get(Calendar.DAY_OF_MONTH).toString()
                    )

                    // These five frames get fixed links from string resources and sit outside
                    // every try block. They are therefore set even when the JSON sections above
                    // failed.
                    frag.binding.frameA.setOnClickListener(
                        frag.context?.let {
                            InAppActionClickListener(it, "normal",
                                frag.getString(R.string.url_fortune))
                        }
                    )
                    frag.binding.frameProgress.setOnClickListener(
                        frag.context?.let {
                            InAppActionClickListener(it, "normal",
                                frag.getString(R.string.url_sns))
                        }
                    )
                    frag.binding.frameBottom.setOnClickListener(
                        frag.context?.let {
                            InAppActionClickListener(it, "normal",
                                frag.getString(R.string.url_post))
                        }
                    )
                    frag.binding.frameSecond.setOnClickListener(
                        frag.context?.let {
                            InAppActionClickListener(it, "normal",
                                frag.getString(R.string.url_topics))
                        }
                    )
                    frag.binding.frameB.setOnClickListener(
                        frag.context?.let {
                            InAppActionClickListener(it, "normal",
                                frag.getString(R.string.url_min3))
                        }
                    )

                    // 6. Weather alert
                    try {
                        // Only flag 1 shows the alert block, and any other int hides it. The text
                        // size uses the same reset-then-offset order as the mini info banner, but
                        // with textSizeOffset instead of subTextSizeOffset.
                        val alert = json.getJSONObject("weather_alert")
                        val alertFlag = alert.getInt("flag")
                        if (alertFlag == 1) {
                            frag.binding.constraintThird.visibility = View.VISIBLE
                            frag.binding.textFourth.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                frag.resources.getDimension(R.dimen.weather_alert)
                            )
                            frag.binding.textFourth.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                frag.binding.textFourth.textSize + app.textSizeOffset
                            )
                            frag.binding.textFourth.text = alert.getString("text")
                            frag.binding.constraintThird.setOnClickListener(
                                frag.context?.let {
                                    InAppActionClickListener(it, "normal",
                                        frag.getString(R.string.url_weather_alert))
                                }
                            )
                        } else {
                            frag.binding.constraintThird.visibility = View.GONE
                        }
                    } catch (e: JSONException) {
                        Log.d("app_top_json", "weatherAlert_error")
                    }

                    // 7. Breaking news
                    try {
                        // A new layout manager and adapter replace any from an earlier call. The
                        // cache size of 3 keeps that many off-screen rows bound before they are
                        // recycled.
                        val breaking = json.getJSONObject("breaking_news")
                        val list = breaking.getJSONArray("list")
                        frag.binding.recyclerMain.layoutManager = LinearLayoutManager(frag.context)
                        frag.binding.recyclerMain.adapter =
                            TopTabAdapter(frag, TopTabFragment.parseLinks(list), 0)
                        frag.binding.recyclerMain.setItemViewCacheSize(3)
                    } catch (e: JSONException) {
                        Log.d("app_top_json", "breakingNews_error")
                    }

                    // 8. Pickup
                    try {
                        // A flag other than 1 changes nothing here, so the pickup views keep the
                        // visibility the layout or an earlier call gave them.
                        val pickup = json.getJSONObject("pickup")
                        val flag = pickup.getInt("flag")
                        if (flag == 1) {
                            val outlineProvider = RoundedOutlineProvider(0)
                            RoundedOutlineProvider(1)
                            val imageUrl = pickup.getString("image_url")
                            val pickupImage = frag.binding.pickupImage
                            val imageLoader = Coil.imageLoader(pickupImage.context)
                            val request = ImageRequest.Builder(pickupImage.context)
                            request.data(imageUrl)
                            request.target(pickupImage)
                            request.placeholder(R.drawable.road_image)
                            request.crossfade(true)
                            request.error(R.drawable.road_image)
                            imageLoader.enqueue(request.build())
                            // The provider supplies the outline, and clipToOutline makes the image
                            // draw inside it. Without the second setting, the outline would affect
                            // only shadows and the bitmap would draw unclipped.
                            pickupImage.outlineProvider = outlineProvider
                            pickupImage.clipToOutline = true

                            frag.binding.dividerView.visibility = View.VISIBLE
                            frag.binding.pickupImage.visibility = View.VISIBLE
                            frag.binding.textBottom.visibility = View.VISIBLE
                            frag.binding.textBottomTwo.visibility = View.VISIBLE
                            frag.binding.textBottom.text = pickup.getString("name")
                            frag.binding.textBottomTwo.text = pickup.getString("text")

                            // link_type 0 opens link_url through the in-app action listener.
                            // link_type 1 hands the whole pickup object to the click handler
                            // together with 3. Any other value sets no listener, so whatever
                            // listener the image already had stays.
                            val linkType = pickup.getInt("link_type")
                            if (linkType == 0) {
                                frag.binding.pickupImage.setOnClickListener(
                                    frag.context?.let {
                                        InAppActionClickListener(it, "normal",
                                            pickup.getString("link_url"))
                                    }
                                )
                            } else if (linkType == 1) {
                                frag.binding.pickupImage.setOnClickListener(
                                    JsonItemClickListener(3, pickup, frag)
                                )
                            }
                        }
                    } catch (e: JSONException) {
                        Log.d("app_top_json", "pickup_error")
                    }

                    // 9. News list, including the top 3min news
                    try {
                        // The array is copied into a list so that take and drop can split it: the
                        // first entry goes to recyclerSecond and the rest go to recyclerThird.
                        // With 15 entries that is 1 and 14, with one entry the second list is
                        // empty, and with none both are empty. The capacity of 10 is only a
                        // starting size, so longer lists still fit.
                        val news = json.getJSONObject("news")
                        val list = news.getJSONArray("list")

                        val indices = 0 until list.length()
                        val topNews = ArrayList<Any?>(10)
                        for (index in indices) {
                            topNews.add(list.get(index))
                        }

                        val newsList = topNews.take(1)
                        val midNews = topNews.drop(1)

                        // The two parts are wrapped back into JSONArray instances so they can be
                        // passed to parseArticles in the same form as the other sections' arrays.
                        val topJson = JSONArray(newsList)
                        val midJson = JSONArray(midNews)

                        frag.binding.recyclerSecond.layoutManager = LinearLayoutManager(frag.context)
                        frag.binding.recyclerSecond.adapter =
                            TopTabAdapter(frag, TopTabFragment.parseArticles(topJson), 1)
                        frag.binding.recyclerSecond.setItemViewCacheSize(1)

                        // 9.1 Top 3min news
                        val top3min = json.getJSONObject("top_3min_news")
                        // top_3min_news is read inside the news try block. If it is missing, or
                        // its flag cannot be read as an int, the catch runs before recyclerThird
                        // and buttonTop are set, even though recyclerSecond already holds the
                        // first article. A flag other than 1 leaves the block's visibility
                        // unchanged.
                        if (top3min.getInt("flag") == 1) {
                            frag.binding.constraintTop.visibility = View.VISIBLE
                            frag.binding.linearTop.visibility = View.VISIBLE
                            frag.binding.textTop.text = top3min.getString("time")
                            frag.binding.textSecond.text = top3min.getString("title")
                            // Both labels get the reset-then-offset sizing so that repeated calls
                            // do not grow them. This code sets only the size of textThird, not its
                            // text.
                            frag.binding.textSecond.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                frag.resources.getDimension(R.dimen.more_button_text_size)
                            )
                            frag.binding.textSecond.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                frag.binding.textSecond.textSize + app.textSizeOffset
                            )
                            frag.binding.textThird.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                frag.resources.getDimension(R.dimen.news_list_category)
                            )
                            frag.binding.textThird.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                frag.binding.textThird.textSize + app.textSizeOffset
                            )
                            RoundedOutlineProvider(0)
                            RoundedOutlineProvider(1)
                            val imgUrl = top3min.getString("image")
                            val news3minImage = frag.binding.imageSecond
                            val imageLoader = Coil.imageLoader(news3minImage.context)
                            val request = ImageRequest.Builder(news3minImage.context)
                            request.data(imgUrl)
                            request.target(news3minImage)
                            request.placeholder(R.drawable.road_image_side)
                            request.crossfade(true)
                            request.error(R.drawable.road_image_side)
                            imageLoader.enqueue(request.build())
                            frag.binding.constraintTop.setOnClickListener(
                                frag.context?.let {
                                    InAppActionClickListener(it, "normal",
                                        frag.getString(R.string.url_min3_area))
                                }
                            )
                        }

                        // The remaining articles go into a vertical list that keeps 14 views
                        // off-screen. buttonTop links to a fixed headline URL taken from
                        // resources.
                        frag.binding.recyclerThird.layoutManager = LinearLayoutManager(frag.context)
                        frag.binding.recyclerThird.adapter =
                            TopTabAdapter(frag, TopTabFragment.parseArticles(midJson), 1)
                        frag.binding.recyclerThird.setItemViewCacheSize(14)

                        frag.binding.buttonTop.setOnClickListener(
                            frag.context?.let {
                                InAppActionClickListener(it, "normal",
                                    frag.getString(R.string.url_headline))
                            }
                        )
                    } catch (e: JSONException) {
                        Log.d("app_top_json", "news_error")
                    }

                    // 10. Photo digest
                    try {
                        // HORIZONTAL with reverseLayout false lays the digest out from left to
                        // right. The buttonThird link and the linearSecond listener are inside
                        // this try block, so a missing photo_digest leaves both without the
                        // listeners set here.
                        val photo = json.getJSONObject("photo_digest")
                        val list = photo.getJSONArray("list")
                        frag.binding.recyclerFifth.layoutManager =
                            LinearLayoutManager(frag.context, LinearLayoutManager.HORIZONTAL, false)
                        frag.binding.recyclerFifth.adapter =
                            TopTabAdapter(frag, TopTabFragment.parseNews(list), 3)
                        frag.binding.recyclerFifth.setItemViewCacheSize(10)

                        frag.binding.buttonThird.setOnClickListener(
                            frag.context?.let {
                                InAppActionClickListener(it, "normal",
                                    frag.getString(R.string.url_photo_more))
                            }
                        )
                        frag.binding.linearSecond.setOnClickListener(
                            TopTabClickListener(frag, 0)
                        )
                    } catch (e: JSONException) {
                        Log.d("app_top_json", "topPhotoDigest_error")
                    }

                    // 11. Movie digest
                    try {
                        // The layout is the same as the photo digest: a horizontal list holding 10
                        // off-screen views. The buttonSecond listener is set only when
                        // movie_digest parses.
                        val movie = json.getJSONObject("movie_digest")
                        val list = movie.getJSONArray("list")
                        frag.binding.recyclerFourth.layoutManager =
                            LinearLayoutManager(frag.context, LinearLayoutManager.HORIZONTAL, false)
                        frag.binding.recyclerFourth.adapter =
                            TopTabAdapter(frag, TopTabFragment.parseSlides(list), 2)
                        frag.binding.recyclerFourth.setItemViewCacheSize(10)

                        frag.binding.buttonSecond.setOnClickListener(
                            TopTabClickListener(frag, 1)
                        )
                    } catch (e: JSONException) {
                        Log.d("app_top_json", "topMovieDigest_error")
                    }

                    // 12. Access ranking
                    try {
                        // The container is emptied first so that a repeated call does not stack
                        // rows. Exactly five rows are built. An array of three throws at index 3,
                        // the catch runs, and the three rows already added stay. Entries after the
                        // fifth are ignored.
                        val ranking = json.getJSONObject("access_ranking")
                        val list = ranking.getJSONArray("list")
                        frag.binding.topRanking.removeAllViews()

                        for (i in 0 until 5) {
                            val r = list.getJSONObject(i)
                            // Each row is inflated without a parent and is attached only at the
                            // end of its iteration. A JSONException partway through a row
                            // therefore drops that row rather than adding a half-filled one.
                            val rootView = frag.layoutInflater.inflate(
                                R.layout.top_ranking_row, null
                            )
                            val linearLayout = rootView.findViewById<ConstraintLayout>(
                                R.id.top_ranking_linear
                            )
                            val rankImage = rootView.findViewById<ImageView>(
                                R.id.top_ranking_rank
                            )
                            val rankThumb = rootView.findViewById<ImageView>(
                                R.id.top_ranking_thumbnail
                            )
                            val rankTitle = rootView.findViewById<TextView>(
                                R.id.top_ranking_title
                            )
                            val rankTime = rootView.findViewById<TextView>(
                                R.id.top_ranking_timestamp
                            )
                            val rankFree = rootView.findViewById<ImageView>(
                                R.id.top_ranking_free
                            )

                            // The article URL is the resource prefix with the id appended as text.
                            // When the fragment is attached, the id is read now, while the
                            // listener is built, so a missing id ends the loop at this row.
                            linearLayout.setOnClickListener(
                                frag.context?.let {
                                    InAppActionClickListener(it, "normal",
                                        frag.getString(R.string.url_article) + r.getString("id"))
                                }
                            )

                            // A rank outside 1 to 5 sets no background, leaving the row layout's
                            // default.
                            when (r.getInt("rank")) {
                                1 -> rankImage.setBackgroundResource(R.drawable.ic_rank1)
                                2 -> rankImage.setBackgroundResource(R.drawable.ic_rank2)
                                3 -> rankImage.setBackgroundResource(R.drawable.ic_rank3)
                                4 -> rankImage.setBackgroundResource(R.drawable.ic_rank4)
                                5 -> rankImage.setBackgroundResource(R.drawable.ic_rank5)
                            }

                            val op1 = RoundedOutlineProvider(0)
                            RoundedOutlineProvider(1)
                            val thumbUrl = r.getString("image_url")
                            val imageLoader = Coil.imageLoader(rankThumb.context)
                            val request = ImageRequest.Builder(rankThumb.context)
                            request.data(thumbUrl)
                            request.target(rankThumb)
                            request.placeholder(R.drawable.road_image)
                            request.crossfade(true)
                            request.error(R.drawable.road_image)
                            imageLoader.enqueue(request.build())
                            rankThumb.outlineProvider = op1
                            rankThumb.clipToOutline = true

                            // Unlike the banners above, these sizes are not reset first. Each row
                            // is freshly inflated, so the offset is added to the layout's size
                            // only once.
                            rankTitle.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                rankTitle.textSize + app.textSizeOffset
                            )
                            rankTime.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                rankTime.textSize + app.subTextSizeOffset
                            )
                            rankTitle.text = r.getString("title")
                            rankTime.text = r.getString("timestamp")

                            // free equal to 0 hides the badge. Any other int leaves the badge with
                            // the layout's visibility.
                            if (r.getInt("free") == 0) {
                                rankFree.visibility = View.GONE
                            }

                            frag.binding.topRanking.addView(rootView)
                        }
                    } catch (e: JSONException) {
                        Log.d("app_top_json", "topRanking_error")
                    }

                    // This link sits outside the ranking try block, so it is set even when the
                    // ranking fails.
                    frag.binding.buttonFourth.setOnClickListener(
                        frag.context?.let {
                            InAppActionClickListener(it, "normal",
                                frag.getString(R.string.url_ranking_more))
                        }
                    )

                    // headerView and progressBar are hidden only after every section has run,
                    // whether or not it failed. This path does not change swipeRefresh.
                    frag.binding.headerView.visibility = View.GONE
                    frag.binding.progressBar.visibility = View.GONE

                } else {
                    // Reached for the ERROR body and for any body that is not a JSON object. The
                    // progress bar is hidden before navigating to the error destination, and the
                    // refresh indicator is cleared afterwards.
                    frag.binding.progressBar.visibility = View.GONE
                    Log.d("app_top_json", "json == ERROR")
                    NavHostFragment.findNavController(frag)
                        .navigate(R.id.navigation_error, null)
                    frag.binding.swipeRefresh.isRefreshing = false
                }
            }

            // Feature tab: parse and render the feature JSON
            0 -> {
                // In this branch binding is nullable and every access uses !!. A null binding
                // therefore throws NullPointerException, which none of the JSONException catches
                // handle.
                val frag = owner as FeatureFragment
                val root = view as View
                val jsonString = response as String

                if (jsonString != "ERROR" && isJsonObject(jsonString)) {
                    val json = JSONObject(jsonString)

                    // 1. Focus slider
                    try {
                        // The filtering and counting are the same as in the top tab's slider. Here
                        // the runnable goes into pendingTask and is posted on pendingHandler, and
                        // no focus position is reset.
                        val focus = json.getJSONObject("focus")
                        val list = focus.getJSONArray("list")
                        val size = list.length()
                        if (size != 0) {
                            val focusSize = Ref.IntRef()
                            val itemList = ArrayList<Map<String, String>>()
                            for (i in 0 until size) {
                                val item = list.getJSONObject(i)
                                if (item.getInt("flag") != 0) {
                                    focusSize.element++
                                    val fields = mapOf(
                                        Pair("flag", item.getString("flag")),
                                        Pair("color", item.getString("color")),
                                        Pair("name", item.getString("name")),
                                        Pair("text", item.getString("text")),
                                        Pair("link_type", item.getString("link_type")),
                                        Pair("link_url", item.getString("link_url"))
                                    )
                                    itemList.add(fields)
                                }
                            }
                            if (focusSize.element != 0) {
                                val current = Ref.IntRef()
                                val pager = frag.binding!!.focus
                                pager.adapter = SlideAdapter(root.context, itemList, 0)
                                frag.pendingTask = MultiModeRunnable(
                                    pager, current, focusSize, frag, 0
                                )
                                frag.binding!!.focus.visibility = View.VISIBLE
                                frag.pendingHandler.post(frag.pendingTask!!)
                            }
                        }
                    } catch (e: JSONException) {
                        Log.d("app_feature_json", "Focus_error")
                    }

                    // 2. Recommend slider
                    try {
                        // Unlike the focus list, every recommend item is kept, with no flag
                        // filter. Each field is read with getString, so a missing key in any one
                        // item ends the whole section before the pager gets an adapter.
                        val recommend = json.getJSONObject("recommend")
                        val list = recommend.getJSONArray("list")
                        val recommendSize = list.length()
                        if (recommendSize != 0) {
                            val itemList = ArrayList<Map<String, String>>()
                            for (i in 0 until recommendSize) {
                                val item = list.getJSONObject(i)
                                val fields = mapOf(
                                    Pair("title", item.getString("title")),
                                    Pair("text", item.getString("text")),
                                    Pair("image_url", item.getString("image_url")),
                                    Pair("url", item.getString("url")),
                                    Pair("windowopen", item.getString("windowopen")),
                                    Pair("free", item.getString("free"))
                                )
                                itemList.add(fields)
                            }
                            val current = Ref.IntRef()
                            val pager = frag.binding!!.pagerMain
                            pager.adapter = SlideAdapter(root.context, itemList, 1)
                            frag.binding!!.indicator.setViewPager(pager)
                            // The slider runnable gets the plain count recommendSize rather than
                            // an IntRef. It is stored in pendingTaskAlt and posted on
                            // refreshHandler, apart from the focus runnable, so each one has its
                            // own handle.
                            val task = AutoScrollRunnable(pager, current, recommendSize, frag)
                            frag.pendingTaskAlt = task
                            frag.refreshHandler.post(task)
                        }
                    } catch (e: JSONException) {
                        Log.d("app_feature_json", "recommend_error")
                    }

                    // 3. Latest list
                    try {
                        // The latest items go into a horizontal list that keeps 20 off-screen
                        // views, built from the array through parseFeatures.
                        val latest = json.getJSONObject("latest")
                        val list = latest.getJSONArray("list")
                        frag.binding!!.latestRecycler.layoutManager =
                            LinearLayoutManager(frag.context, LinearLayoutManager.HORIZONTAL, false)
                        frag.binding!!.latestRecycler.setItemViewCacheSize(20)
                        frag.binding!!.latestRecycler.adapter =
                            ContentAdapter(frag, FeatureFragment.parseFeatures(list))
                    } catch (e: JSONException) {
                        Log.d("app_feature_json", "latest_error")
                    }

                    // 4. Pickup categories
                    try {
                        // rightPanel is cleared and then gets one inflated repeat_recycler block
                        // per category. Each block takes the category name as its title and gets
                        // its own horizontal list built from the category's nested list. A
                        // category missing name or list stops the loop, and the blocks already
                        // added stay.
                        val pickup = json.getJSONObject("pickup")
                        val list = pickup.getJSONArray("list")
                        val pickupLiner = frag.binding!!.rightPanel
                        pickupLiner.removeAllViews()
                        val size = list.length()
                        for (i in 0 until size) {
                            val item = list.getJSONObject(i)
                            val itemView = frag.layoutInflater.inflate(
                                R.layout.repeat_recycler, null
                            )
                            val recycler = itemView.findViewById<RecyclerView>(
                                R.id.repeat_recycler_list
                            )
                            val title = itemView.findViewById<TextView>(
                                R.id.repeat_recycler_title
                            )
                            title.text = item.getString("name")
                            recycler.layoutManager =
                                LinearLayoutManager(frag.context, LinearLayoutManager.HORIZONTAL, false)
                            recycler.setItemViewCacheSize(20)
                            recycler.adapter = ContentAdapter(
                                frag, FeatureFragment.parseFeatures(item.getJSONArray("list"))
                            )
                            pickupLiner.addView(itemView)
                        }
                    } catch (e: JSONException) {
                        Log.d("app_feature_json", "pickup_error")
                    }

                    // 5. Contents list
                    try {
                        // Uses the same block layout as the pickup categories, but the inner lists
                        // are vertical, ContentAdapter receives the extra argument 1, and the
                        // blocks go into leftPanel.
                        val contents = json.getJSONObject("contents_list")
                        val list = contents.getJSONArray("list")
                        val listLiner = frag.binding!!.leftPanel
                        listLiner.removeAllViews()
                        val size = list.length()
                        for (i in 0 until size) {
                            val item = list.getJSONObject(i)
                            val itemView = frag.layoutInflater.inflate(
                                R.layout.repeat_recycler, null
                            )
                            val recycler = itemView.findViewById<RecyclerView>(
                                R.id.repeat_recycler_list
                            )
                            val title = itemView.findViewById<TextView>(
                                R.id.repeat_recycler_title
                            )
                            title.text = item.getString("name")
                            recycler.layoutManager = LinearLayoutManager(frag.context)
                            recycler.setItemViewCacheSize(20)
                            recycler.adapter = ContentAdapter(
                                frag, FeatureFragment.parseFeatures(item.getJSONArray("list")), 1
                            )
                            listLiner.addView(itemView)
                        }
                    } catch (e: JSONException) {
                        Log.d("app_feature_json", "contents_list_error")
                    }

                    // These views are hidden after every section has run, whether or not it
                    // failed, and refreshLayout is left as it is on this path.
                    frag.binding!!.rootView.visibility = View.GONE
                    frag.binding!!.progressBar.visibility = View.GONE

                } else {
                    // The error path mirrors the top tab's: it hides the progress bar, navigates
                    // to the error destination, then clears refreshLayout's refreshing state.
                    frag.binding!!.progressBar.visibility = View.GONE
                    Log.d("app_feature_json", "json == ERROR")
                    NavHostFragment.findNavController(frag)
                        .navigate(R.id.navigation_error, null)
                    frag.binding!!.refreshLayout.isRefreshing = false
                }
            }

            // Movie tab: parse and render the movie JSON
            2 -> {
                // Same argument shape as the top branch, with a MovieFragment as owner. app
                // supplies the text size offsets used by the ranking rows.
                val frag = owner as MovieFragment
                val app = frag.application
                val root = view as View
                val jsonString = response as String

                if (jsonString != "ERROR" && isJsonObject(jsonString)) {
                    val json = JSONObject(jsonString)

                    // 1. Focus slider
                    try {
                        val focus = json.getJSONObject("focus")
                        val list = focus.getJSONArray("list")
                        val size = list.length()
                        if (size != 0) {
                            val focusSize = Ref.IntRef()
                            val itemList = ArrayList<Map<String, String>>()
                            for (i in 0 until size) {
                                val item = list.getJSONObject(i)
                                if (item.getInt("flag") != 0) {
                                    focusSize.element++
                                    val fields = mapOf(
                                        Pair("flag", item.getString("flag")),
                                        Pair("color", item.getString("color")),
                                        Pair("name", item.getString("name")),
                                        Pair("text", item.getString("text")),
                                        Pair("link_type", item.getString("link_type")),
                                        Pair("link_url", item.getString("link_url"))
                                    )
                                    itemList.add(fields)
                                }
                            }
                            if (focusSize.element != 0) {
                                val current = Ref.IntRef()
                                val pager = frag.binding!!.focus
                                pager.adapter =
                                    SlideAdapter(root.context, itemList, 0)
                                // Same slider setup as the top tab, passing 2 as the runnable's
                                // last argument, with no focus position reset.
                                frag.pendingRunnable = MultiModeRunnable(
                                    pager, current, focusSize, frag, 2
                                )
                                frag.binding!!.focus.visibility = View.VISIBLE
                                frag.mainHandler.post(frag.pendingRunnable!!)
                            }
                        }
                    } catch (e: JSONException) {
                        Log.d("app_movie_json", "Focus_error")
                    }

                    // 2. Movie category
                    try {
                        // categoryLayout is cleared, then gets one repeat_recycler_movie block per
                        // category, each with a horizontal list keeping 20 views off-screen.
                        val movieCategory = json.getJSONObject("movie_category")
                        val list = movieCategory.getJSONArray("list")
                        val categoryLiner = frag.binding!!.categoryLayout
                        categoryLiner.removeAllViews()
                        val size = list.length()
                        for (i in 0 until size) {
                            val item = list.getJSONObject(i)
                            val categoryType = item.getInt("category_type")

                            val itemView = frag.layoutInflater.inflate(
                                R.layout.repeat_recycler_movie, null
                            )
                            val recycler = itemView.findViewById<RecyclerView>(
                                R.id.repeat_recycler_movie_list
                            )
                            val title = itemView.findViewById<TextView>(
                                R.id.repeat_recycler_movie_title
                            )
                            val moreButton = itemView.findViewById<LinearLayout>(
                                R.id.repeat_recycler_movie_more_frame
                            )
                            val moreIcon = itemView.findViewById<ImageView>(
                                R.id.repeat_recycler_movie_more_Icon
                            )

                            // requireContext throws IllegalStateException when the fragment is
                            // detached. That exception is not caught here.
                            moreIcon.setColorFilter(
                                ContextCompat.getColor(frag.requireContext(),
                                    R.color.colorMoreButton)
                            )
                            title.text = item.getString("name")
                            recycler.layoutManager =
                                LinearLayoutManager(frag.context, LinearLayoutManager.HORIZONTAL, false)
                            recycler.setItemViewCacheSize(20)

                            // When the fragment is attached, list_url is read while the listener
                            // is built. A category without it therefore throws here, and no later
                            // categories are added.
                            moreButton.setOnClickListener(
                                frag.context?.let {
                                    InAppActionClickListener(it, "normal",
                                        item.getString("list_url"))
                                }
                            )

                            // category_type picks the adapter's last argument: 0 gives 2, 1 gives
                            // 1, and every other value gives 0. All three cases read the same list
                            // key and parse it the same way.
                            if (categoryType == 0) {
                                val movieList = item.getJSONArray("list")
                                recycler.adapter = MovieListAdapter(
                                    frag, MovieFragment.parseMovieList(movieList), 2
                                )
                            } else if (categoryType == 1) {
                                val movieList = item.getJSONArray("list")
                                recycler.adapter = MovieListAdapter(
                                    frag, MovieFragment.parseMovieList(movieList), 1
                                )
                            } else {
                                val movieList = item.getJSONArray("list")
                                recycler.adapter = MovieListAdapter(
                                    frag, MovieFragment.parseMovieList(movieList), 0
                                )
                            }

                            categoryLiner.addView(itemView)
                        }
                    } catch (e: JSONException) {
                        Log.d("app_movie_json", "movie_category_error")
                    }

                    // 3. Movie ranking
                    try {
                        // Follows the same five-row rule as the top ranking. rankingMore is made
                        // visible and linked only after all five rows are added, so an array
                        // shorter than five leaves the partial rows in place and the button
                        // untouched.
                        val ranking = json.getJSONObject("ranking")
                        val list = ranking.getJSONArray("list")
                        val movieRanking = frag.binding!!.rankingLayout
                        movieRanking.removeAllViews()

                        for (i in 0 until 5) {
                            val item = list.getJSONObject(i)
                            val rootView = frag.layoutInflater.inflate(
                                R.layout.movie_ranking_row, null
                            )
                            val linearLayout = rootView.findViewById<ConstraintLayout>(
                                R.id.movie_ranking_linear
                            )
                            val rankImage = rootView.findViewById<ImageView>(
                                R.id.movie_ranking_rank
                            )
                            val rankThumb = rootView.findViewById<ImageView>(
                                R.id.movie_ranking_thumbnail
                            )
                            val rankTitle = rootView.findViewById<TextView>(
                                R.id.movie_ranking_title
                            )
                            val rankTime = rootView.findViewById<TextView>(
                                R.id.movie_ranking_timestamp
                            )
                            val rankFree = rootView.findViewById<ImageView>(
                                R.id.movie_ranking_free
                            )

                            linearLayout.setOnClickListener(
                                frag.context?.let {
                                    // Here the id is passed to url_movie as a format argument
                                    // rather than appended, so the string resource decides where
                                    // the id goes.
                                    InAppActionClickListener(it, "normal",
                                        frag.getString(R.string.url_movie, item.getString("id")))
                                }
                            )

                            when (item.getInt("rank")) {
                                1 -> rankImage.setBackgroundResource(R.drawable.ic_rank1)
                                2 -> rankImage.setBackgroundResource(R.drawable.ic_rank2)
                                3 -> rankImage.setBackgroundResource(R.drawable.ic_rank3)
                                4 -> rankImage.setBackgroundResource(R.drawable.ic_rank4)
                                5 -> rankImage.setBackgroundResource(R.drawable.ic_rank5)
                            }

                            val thumbnailUrl = item.getString("thumbnail")
                            // The literal nopic skips loading, so the thumbnail stays as the
                            // layout has it, with no placeholder applied.
                            if (thumbnailUrl != "nopic") {
                                RoundedOutlineProvider(0)
                                RoundedOutlineProvider(1)
                                val imageLoader = Coil.imageLoader(rankThumb.context)
                                val request = ImageRequest.Builder(rankThumb.context)
                                request.data(thumbnailUrl)
                                request.target(rankThumb)
                                request.placeholder(R.drawable.road_image_side)
                                request.crossfade(true)
                                request.error(R.drawable.road_image_side)
                                imageLoader.enqueue(request.build())
                            }

                            rankTitle.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                rankTitle.textSize + app.textSizeOffset
                            )
                            rankTime.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                rankTime.textSize + app.subTextSizeOffset
                            )
                            // The title comes from the text key here, not from title as in the top
                            // ranking.
                            rankTitle.text = item.getString("text")
                            rankTime.text = item.getString("timestamp")

                            // The opposite of the top ranking: only free equal to 1 changes the
                            // badge, making it visible. Other values leave the layout's
                            // visibility.
                            if (item.getInt("free") == 1) {
                                rankFree.visibility = View.VISIBLE
                            }

                            movieRanking.addView(rootView)
                        }

                        frag.binding!!.rankingMore.visibility = View.VISIBLE
                        frag.binding!!.rankingMore.setOnClickListener(
                            frag.context?.let {
                                InAppActionClickListener(it, "normal",
                                    frag.getString(R.string.url_movie_ranking_more))
                            }
                        )
                    } catch (e: JSONException) {
                        Log.d("app_movie_json", "movie_category_error")
                    }

                    // backCover and progressBar are hidden after every section has run, whether or
                    // not it failed, and swipeRefresh is left as it is on this path.
                    frag.binding!!.backCover.visibility = View.GONE
                    frag.binding!!.progressBar.visibility = View.GONE

                } else {
                    // Same error path as the other tabs: it hides the progress, navigates to the
                    // error destination, then stops swipeRefresh.
                    frag.binding!!.progressBar.visibility = View.GONE
                    Log.d("app_movie_json", "json == ERROR")
                    NavHostFragment.findNavController(frag)
                        .navigate(R.id.navigation_error, null)
                    frag.binding!!.swipeRefresh.isRefreshing = false
                }
            }

            // Push notification settings: logs the response and launches the follow-up task
            3 -> {
                // In this branch view carries the request headers, not a View. The cast to
                // Map<String, String> checks only that the value is a Map. Key and value types are
                // erased at runtime, so an entry of the wrong type fails later, where it is used.
                val activity = owner as OptionPushNotificationActivity
                val jsonString = response as String
                Log.d("app_pushConf", jsonString)
                @Suppress("UNCHECKED_CAST")
                val headers = view as Map<String, String>
                // GlobalScope.launch with no dispatcher runs on Dispatchers.Default. This branch
                // therefore returns at once and TaskCoroutine runs off the calling thread, invoked
                // with the coroutine's own scope as this.
                GlobalScope.launch { TaskCoroutine(jsonString, activity, headers, 2)(this) }
            }

            // Push notification settings (older Android versions): same as above
            4 -> {
                // Differs from the branch above only in the activity type and in passing 3 rather
                // than 2 to TaskCoroutine.
                val activity = owner as OptionPushNotificationAnderOreoActivity
                val jsonString = response as String
                Log.d("app_pushConf", jsonString)
                @Suppress("UNCHECKED_CAST")
                val headers = view as Map<String, String>
                GlobalScope.launch { TaskCoroutine(jsonString, activity, headers, 3)(this) }
            }

            // Removes the pending callback from the handler
            5 -> {
                // owner must be a HandlerDispatcher and view the Runnable that was posted through
                // it. getDeclaredField searches only the dispatcher's runtime class, not its
                // superclasses, so that class must itself declare handler, or NoSuchFieldException
                // is thrown.
                val dispatcher = owner as HandlerDispatcher
                val block = view as Runnable
                // The dispatcher's handler is private to the library, so it is read by reflection.
                val handler = dispatcher.javaClass.getDeclaredField("handler")
                    .apply { isAccessible = true }.get(dispatcher) as Handler
                // removeCallbacks drops every pending post of this exact Runnable instance. A run
                // that has already started is not stopped.
                handler.removeCallbacks(block)
            }

            // Option builder: clears both animation values; for a graph destination that
            // does not contain the current destination's parent, sets the pop-up target and flag
            6 -> {
                // owner is the target destination, view the controller and response the options
                // builder. The builder is edited in place, and this branch returns Unit.
                val destination = owner as NavDestination
                val controllerState = view as NavController
                val options = response as NavOptionsBuilder
                // 0 means no animation resource for the enter and exit transitions. popEnter and
                // popExit are not set here.
                options.anim {
                    enter = 0
                    exit = 0
                }
                if (destination is NavGraph) {
                    // hierarchy yields the destination itself and then each parent up to the root
                    // graph. Example: D sits in graph B. A target of B matches B at once and adds
                    // no popUpTo. A target C that is B's sibling under root R yields C then R,
                    // neither equal to B, so popUpTo is added. A null current destination also
                    // matches nothing.
                    val iterator = destination.hierarchy.iterator()
                    while (true) {
                        if (!iterator.hasNext()) {
                            // findStartDestination follows start destinations through nested
                            // graphs down to a non-graph destination. inclusive also pops that
                            // destination itself.
                            options.popUpTo(controllerState.graph.findStartDestination().id) {
                                inclusive = true
                            }
                            break
                        }
                        val next = iterator.next()
                        val current = controllerState.currentDestination
                        if (next == current?.parent) break
                    }
                }
            }

            // Maps an entry to its resulting entry: the same entry, a newly created one, or null
            else -> {
                // owner is a Navigator, view the optional extras and response the entry to
                // navigate again. The entry's own arguments are passed again, with no NavOptions.
                @Suppress("UNCHECKED_CAST")
                val navigator = owner as Navigator<NavDestination>
                val extras = view as Navigator.Extras?
                val entry = response as NavBackStackEntry
                val destination: NavDestination? = entry.destination
                if (destination != null) {
                    // navigate returns the destination it actually showed, or null when it showed
                    // none, and null leads this branch to return null. If the navigator returns
                    // the same destination it was given, the existing entry is reused; any other
                    // destination gets a new entry.
                    val target = navigator.navigate(destination, entry.arguments, null, extras)
                    if (target != null) {
                        // The new entry comes from the navigator's NavigatorState, obtained by
                        // calling Navigator's non-public getState through reflection.
                        // getDeclaredMethod on Navigator itself finds that method whatever the
                        // concrete subclass is. addInDefaultArgs starts from the target's default
                        // argument values and then lays the entry's arguments over them, so the
                        // entry's values win.
                        return if (target == destination) {
                            entry
                        } else {
                            (Navigator::class.java.getDeclaredMethod("getState")
                                .apply { isAccessible = true }.invoke(navigator) as NavigatorState)
                                .createBackStackEntry(target, target.addInDefaultArgs(entry.arguments))
                        }
                    }
                }
                // Reached when navigate returned null, so no entry results.
                return null
            }
        }
        // Kinds 0 through 6 end here. Callers of those kinds get Unit regardless of what a branch
        // rendered or skipped.
        return Unit
    }

    /**
     * Returns true only when the text parses as a JSON object. An array body such as [1,2] or
     * plain text such as abc throws JSONException and gives false. The parsed object is discarded,
     * so callers parse the body again to use it.
     */
    private fun isJsonObject(body: String): Boolean =
        try {
            JSONObject(body)
            true
        } catch (e: JSONException) {
            false
        }
}
