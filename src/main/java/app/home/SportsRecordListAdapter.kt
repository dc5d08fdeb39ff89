/*
 * Binds sports-record rows of three layouts from a list of string-keyed maps held by the adapter.
 * getItemViewType picks the layout from each item's flags, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the holder's data binding to that layout's type
 * before filling it. Because holders are reused, each bind first restores base text sizes, hides
 * optional views and clears thumbnail clicks, and then shows only what the item's flags call for.
 * During binding, the fragment's currentQuery is set from the items at the end of each of the
 * first five blocks of 20.
 */
package app.home

import coil.Coil
import coil.request.ImageRequest
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.api.InAppActionClickListener
import app.api.RoundedOutlineProvider
import app.binding.TopNewsAdBinding as TopNewsAdListBinding
import app.binding.TopNewsBigBinding as TopNewsBigListBinding
import app.binding.TopNewsNormalBinding as TopNewsNormalListBinding
import app.fragment.FragmentHelpers
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.home.SportsRecordTabFragment
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import jp.velsalor.kachimainewsweb.BaseApplication
import java.util.WeakHashMap

/**
 * The application's text-size offsets, in pixels, added to each view's recorded base size when a
 * row is bound.
 */
private val BaseApplication.FONT_SIZE get() = textSizeOffset
private val BaseApplication.FONT_SIZE_S get() = subTextSizeOffset

/**
 * Wraps the helper's setVisibilityAndText so the bind code can pass a map and the key whose value
 * it shows.
 */
private fun FragmentHelpers.applyVisibilityAndTextWithKey(view: TextView, visibility: Int, map: Map<*, *>, textKey: String) =
    setVisibilityAndText(view, visibility, map, textKey)

/**
 * items is shared with the code that appends pages, which must notify this adapter after changing
 * it.
 */
class SportsRecordListAdapter(
    val sportsFragment: SportsRecordTabFragment,
    val items: ArrayList<MutableMap<String, Any>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    // Keeps each TextView's original size so the offset is added to the same base on every bind
    // instead of piling up. Example: base 42px and offset 6 give 48px on the first bind and on
    // every later bind, not 54 on the second. Weak keys let views that are dropped be collected.
    private val baseTextSizes = WeakHashMap<TextView, Float>()

    // The first call for a view records its current size, so it must come before any setTextSize
    // on that view.
    private fun baseTextSize(view: TextView): Float = baseTextSizes.getOrPut(view) { view.getTextSize() }

    // Every optional view in a row starts hidden on each bind, so flags from the item bound before
    // cannot leak into this one.
    private fun resetVisibility(vararg views: View) {
        for (view in views) view.visibility = View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        
        // Type 0, and any type other than 1 or 2, uses the normal layout.
        var layout = R.layout.top_news_normal_list
        when (viewType) {
            1 -> layout = R.layout.top_news_big_list
            2 -> layout = R.layout.top_news_ad_list
        }

        // attachToRoot is false because RecyclerView adds the row view itself.
        val view = inflater.inflate(layout, parent, false)
        return SportsRecordViewHolder(view)
    }

    // Keys are compared with equals, so only Int flags match. native_flag 0 reads the layout type
    // from "aspect", which must then be an Int; 1 gives the ad layout; a missing or other value
    // gives the normal layout.
    override fun getItemViewType(position: Int): Int {
        return when (items[position]["native_flag"]) {
            0 -> items[position]["aspect"] as Int // layout given by the item
            1 -> 2 // native ad
            else -> 0
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SportsRecordViewHolder
        val fragment = sportsFragment
        val config = fragment.appConfig
        val b = viewHolder.binding
        // Recomputed from the item so the binding cast below matches the layout onCreateViewHolder
        // chose for this position.
        val viewType = getItemViewType(position)

        val item = items[position]

        // keep the id of the last item of each block of 20
        if(position == 19 || position == 39 || position == 59 || position == 79 || position == 99) {
            // Only positions up to 99 are covered, so binding position 119 leaves currentQuery
            // unchanged; a missing id gives the string "null".
            fragment.currentQuery = item["id"].toString()
        }
        when (viewType) {
            1 -> {
                // The cast matches the big layout inflated for view type 1.
                val binding = b as TopNewsBigListBinding
                // The local names do not follow the binding fields: category holds goodSum and
                // gets the title, timestamp holds commentSum, and lock and title hold categoryText
                // and titleText.
                val title = binding.titleText
                val lock = binding.categoryText
                val good = binding.goodIcon
                val timestamp = binding.commentSum
                val category = binding.goodSum
                val multiple = binding.multipleText
                val thumbView = binding.topNewsBigThumbnail
                val container = binding.bigNewsLayout

                // When the fragment has no context, the listener is null and any click handler
                // left from an earlier bind is removed.
                container.setOnClickListener(
                    fragment.getContext()?.let {
                        InAppActionClickListener(
                            it,
                            "normal",
                            fragment.getString(R.string.url_article) + item["id"]
                        )
                    }
                )

                // Brings the helper's members into scope so loadImage and the others are called
                // without a qualifier.
                with(FragmentHelpers) {
                    // Apply text size
                    category.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize(category) + config.FONT_SIZE)
                    timestamp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize(timestamp) + config.FONT_SIZE_S)
                    resetVisibility(multiple, binding.movieIcon, good, binding.commentIcon, binding.thumbnail, lock, binding.freeIcon, title)
                    thumbView.setOnClickListener(null)
                    // Only movie rows set a thumbnail click below, so any earlier one is cleared
                    // first.
                    thumbView.isClickable = false

                    // Apply text to views
                    category.setText(item["title"].toString())
                    timestamp.setText(item["timestamp"].toString())

                    // A missing key is null, which is not "", so rows without "category" also take
                    // this branch.
                    if (item["category"] != "") {
                        multiple.visibility = 0
                        applyTextSizeAndTextWithKey(multiple, 0, baseTextSize(multiple) + config.FONT_SIZE_S, item, "category")
                    }

                    // Inside this block, this is the item map.
                    with(item) {
                        if (this["free"] == 1) {
                            binding.movieIcon.setVisibility(0)
                        }
                        // Any movie_type other than the Int 0, a missing key included, is treated
                        // as a movie row.
                        if (this["movie_type"] != 0) {

                            // Movie rows use their own thumbnail when one is given and otherwise
                            // fall back to image_url.
                            if (this["movie_thumbnail"] != "") {
                                val outline = RoundedOutlineProvider(0)
                                val url = getMapValueString(item, "movie_thumbnail", thumbView, "topNewsBigThumbnail")
                                val imageLoader = Coil.imageLoader(thumbView.getContext())
                                val request = ImageRequest.Builder(thumbView.getContext())
                                request.data(url)
                                // road_image_side is passed for both drawable arguments of the
                                // load.
                                loadImage(request, thumbView, R.drawable.road_image_side, R.drawable.road_image_side, imageLoader)
                                thumbView.setOutlineProvider(outline)
                                thumbView.setClipToOutline(true)

                            } else {

                                val outline = RoundedOutlineProvider(0)
                                val url = getMapValueString(item, "image_url", thumbView, "topNewsBigThumbnail")
                                val imageLoader = Coil.imageLoader(thumbView.getContext())
                                val request = ImageRequest.Builder(thumbView.getContext())
                                request.data(url)
                                loadImage(request, thumbView, R.drawable.road_image_side, R.drawable.road_image_side, imageLoader)
                                // This path clips through the helper, which also reads the item's
                                // "multiple" value; a return of 1 shows the good icon.
                                if(applyOutlineClip(thumbView, outline, true, item, "multiple") == 1) {
                                    good.visibility = 0
                                }

                            }

                            // For movie rows, a thumbnail tap goes to the sports listener in mode
                            // 1, while a tap on the rest of the row still opens the article.
                            binding.commentIcon.setVisibility(0)
                            (thumbView).setOnClickListener(SportsRecordClickListener(fragment, item, 1))
                        } else {

                            // Non-movie rows in the big layout set the outline directly; the
                            // normal layout calls applyOutlineClip at this point instead.
                            val outline = RoundedOutlineProvider(0)
                            val url = getMapValueString(item, "image_url", thumbView, "topNewsBigThumbnail")
                            val imageLoader = Coil.imageLoader(thumbView.getContext())
                            val request = ImageRequest.Builder(thumbView.getContext())
                            request.data(url)
                            loadImage(request, thumbView, R.drawable.road_image_side, R.drawable.road_image_side, imageLoader)
                            thumbView.setOutlineProvider(outline)
                            thumbView.setClipToOutline(true)

                        }
                        // This check exists only in the big layout, so multiple == 1 can show the
                        // good icon here even when applyOutlineClip has already done so.
                        if (this["multiple"] == 1) {
                            good.visibility = 0
                        }
                        if (this["comment_flag"] == 1) {
                            binding.thumbnail.visibility = 0
                            // A comment flag of 1 shows the icon and puts the "comment" value into
                            // lock.
                            applyVisibilityAndTextWithKey(lock, 0, item, "comment")
                        }
                        if (this["good_flag"] == 1) {
                            binding.freeIcon.visibility = 0
                            // A good flag of 1 shows the icon and puts the "good" value into
                            // title.
                            applyVisibilityAndTextWithKey(title, 0, item, "good")
                        }
                    }
                }
            }
            // In ad rows the title goes into timestampView with the FONT_SIZE offset. native_name
            // fills titleView, which is cleared when it is "".
            2 -> {
                // The ad layout is reached only when native_flag is 1.
                val binding = b as TopNewsAdListBinding
                val timestampView = binding.timestampView
                val movieThumbnail = binding.topNewsAdThumbnail

                // Apply text size and text
                FragmentHelpers.applyTextSizeAndTextWithKey(timestampView, 0, baseTextSize(timestampView) + config.FONT_SIZE, item, "title")

                if (item["native_name"] != "") {
                    binding.titleView.setText(item["native_name"].toString())
                } else {
                    // Cleared explicitly because a reused holder would otherwise keep the last
                    // ad's name.
                    binding.titleView.setText("")
                }

                val outline = RoundedOutlineProvider(0)
                RoundedOutlineProvider(1)
                val imageUrl = item["image_url"].toString()

                val imageLoader = Coil.imageLoader(movieThumbnail.getContext())
                val request = ImageRequest.Builder(movieThumbnail.getContext())
                request.data(imageUrl)
                // Ads use road_image for both drawable arguments, like normal rows and unlike big
                // rows.
                FragmentHelpers.loadImage(request, movieThumbnail, R.drawable.road_image, R.drawable.road_image, imageLoader)
                movieThumbnail.setOutlineProvider(outline)
                movieThumbnail.setClipToOutline(true)

                // The whole ad row responds to a tap through the listener's item-and-fragment
                // constructor.
                binding.rootLayout.setOnClickListener(SportsRecordClickListener(item, fragment))
            }
            // Mirrors the big-layout branch but uses the normal thumbnail, road_image drawables
            // and mode 0 for thumbnail taps.
            0 -> {
                val binding = b as TopNewsNormalListBinding
                val title = binding.titleText
                val lock = binding.categoryText
                val good = binding.goodIcon
                val timestamp = binding.commentSum
                val category = binding.goodSum
                val multiple = binding.multipleText
                val thumbView = binding.topNewsNormalThumbnail
                val container = binding.bigNewsLayout

                // As above, the listener is null when the fragment has no context.
                container.setOnClickListener(
                    fragment.getContext()?.let {
                        InAppActionClickListener(
                            it,
                            "normal",
                            fragment.getString(R.string.url_article) + item["id"]
                        )
                    }
                )

                with(FragmentHelpers) {
                    // Apply text size
                    category.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize(category) + config.FONT_SIZE)
                    timestamp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize(timestamp) + config.FONT_SIZE_S)
                    // Resets the same optional views as the big layout before the item's flags are
                    // applied.
                    resetVisibility(multiple, binding.movieIcon, good, binding.commentIcon, binding.thumbnail, lock, binding.freeIcon, title)
                    thumbView.setOnClickListener(null)
                    thumbView.isClickable = false

                    // Apply text to views
                    category.setText(item["title"].toString())
                    timestamp.setText(item["timestamp"].toString())

                    if (item["category"] != "") {
                        multiple.visibility = 0
                        applyTextSizeAndTextWithKey(multiple, 0, baseTextSize(multiple) + config.FONT_SIZE_S, item, "category")
                    }

                    with(item) {
                        if (this["free"] == 1) {
                            binding.movieIcon.visibility = 0
                        }
                        // As in the big layout, a missing movie_type also counts as a movie row.
                        if (this["movie_type"] != 0) {
                            if (this["movie_thumbnail"] != "") {
                                val outline = RoundedOutlineProvider(0)
                                val url = getMapValueString(item, "movie_thumbnail", thumbView, "topNewsNormalThumbnail")
                                val imageLoader = Coil.imageLoader(thumbView.getContext())
                                val request = ImageRequest.Builder(thumbView.getContext())
                                request.data(url)
                                loadImage(request, thumbView, R.drawable.road_image, R.drawable.road_image, imageLoader)
                                thumbView.setOutlineProvider(outline)
                                thumbView.setClipToOutline(true)
                            } else {
                                val outline = RoundedOutlineProvider(0)
                                val url = getMapValueString(item, "image_url", thumbView, "topNewsNormalThumbnail")
                                val imageLoader = Coil.imageLoader(thumbView.getContext())
                                val request = ImageRequest.Builder(thumbView.getContext())
                                request.data(url)
                                loadImage(request, thumbView, R.drawable.road_image, R.drawable.road_image, imageLoader)
                                // The helper's return of 1 is the only way the good icon appears
                                // in this layout, since there is no separate "multiple" check.
                                if(applyOutlineClip(thumbView, outline, true, item, "multiple") == 1) {
                                    good.visibility = 0
                                }
                            }
                            binding.commentIcon.setVisibility(0)
                            (thumbView).setOnClickListener(SportsRecordClickListener(fragment, item, 0))
                        } else {
                            val outline = RoundedOutlineProvider(0)
                            val url = getMapValueString(item, "image_url", thumbView, "topNewsNormalThumbnail")
                            val imageLoader = Coil.imageLoader(thumbView.getContext())
                            val request = ImageRequest.Builder(thumbView.getContext())
                            request.data(url)
                            loadImage(request, thumbView, R.drawable.road_image, R.drawable.road_image, imageLoader)
                            // Unlike the big layout, non-movie normal rows also clip through the
                            // helper.
                            if(applyOutlineClip(thumbView, outline, true, item, "multiple") == 1) {
                                good.visibility = 0
                            }
                        }
                        // Comment and good flags work as in the big layout.
                        if (this["comment_flag"] == 1) {
                            binding.thumbnail.visibility = 0
                            applyVisibilityAndTextWithKey(lock, 0, item, "comment")
                        }
                        if (this["good_flag"] == 1) {
                            binding.freeIcon.visibility = 0
                            applyVisibilityAndTextWithKey(title, 0, item, "good")
                        }
                    }
                }
            }
        }
    }
}
