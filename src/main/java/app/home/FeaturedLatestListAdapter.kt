/*
 * Binds rows of article lists into RecyclerViews: FeaturedLatestListAdapter serves one tab
 * fragment type, and FeaturedLatestAdapter serves a FeaturedLatestTabFragment. Both map each
 * item's native_flag and aspect to a view type, inflate the normal, big or ad layout for it in
 * onCreateViewHolder, and in onBindViewHolder cast the holder's binding to the matching type
 * before filling text, flags, a thumbnail loaded through Coil, and click listeners. Text sizes are
 * a view's first-seen size plus an offset read from BaseApplication, with the first size kept in
 * one shared weak map. Binding the rows at positions 19, 39, 59, 79 and 99 also writes that row's
 * id into the fragment.
 */
package app.home

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.InAppActionClickListener
import app.api.RoundedOutlineProvider
import coil.load
import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.R
import app.binding.TopNewsAdBinding as TopNewsAdListBinding
import app.binding.TopNewsBigBinding as TopNewsBigListBinding
import app.binding.TopNewsNormalBinding as TopNewsNormalListBinding
import jp.velsalor.kachimainewsweb.ui.home.BreakingVelsalorTabFragment
import app.binding.MovieDigestBaseBinding
import app.binding.TopNewsBigBindingBase
import app.binding.TopNewsListBindingBase
import app.fragment.FragmentHelpers
import app.home.BreakingTabClickListener as NewsItemClickListener
import coil.Coil
import coil.request.ImageRequest
import jp.velsalor.kachimainewsweb.ui.home.FeaturedLatestTabFragment
import java.util.WeakHashMap

/**
 * Private aliases over BaseApplication: titleSizeOffset and titleTextSizeOffset both read
 * textSizeOffset, and subSizeOffset reads subTextSizeOffset.
 */
private val BaseApplication.titleSizeOffset get() = textSizeOffset
private val BaseApplication.subSizeOffset get() = subTextSizeOffset
private val BaseApplication.titleTextSizeOffset get() = textSizeOffset

/**
 * Maps each TextView to the text size it had the first time it was bound. WeakHashMap holds its
 * keys weakly, so an entry does not by itself keep a discarded view alive.
 */
private val baseTextSizes = WeakHashMap<TextView, Float>()

/**
 * Returns the stored first size and stores the current size on the first call. Without it a
 * recycled view would gain the offset on every bind; e.g. a 42px view with offset 6 stays at 48px
 * on each rebind instead of going 48, 54, 60.
 */
private fun TextView.baseTextSize(): Float = baseTextSizes.getOrPut(this) { textSize }

class FeaturedLatestListAdapter(val breakingVelsalorTabFragment: BreakingVelsalorTabFragment, _featuredLatestListData: ArrayList<Map<String, Any?>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * items is the very list passed in, not a copy, so whoever holds that list sees the same rows.
     */
    val items: ArrayList<Map<String, Any?>> = _featuredLatestListData

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * native_flag 0 uses the item's aspect as the type, 1 gives the ad type 2, and anything else
     * gives 0. The cast throws if aspect is missing or not an Int, and the matches with 0 and 1
     * only succeed for Int values, not for a Long.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item["native_flag"]) {
            0 -> {
                item["aspect"] as Int
            }
            1 -> {
                2
            }
            else -> {
                0
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns NewsItemViewHolder.
        val newsItemViewHolder = holder as NewsItemViewHolder
        val app = breakingVelsalorTabFragment.application
        val binding = newsItemViewHolder.binding
        // Recomputed from the same item, so the branch below matches the layout onCreateViewHolder
        // chose for this holder.
        val type = getItemViewType(position)
        val item = items[position]
        // 20件ごとの末尾の記事IDを控える
        if(position == 19 || position == 39 || position == 59 || position == 79 || position == 99) {
            breakingVelsalorTabFragment.category = item["id"].toString()
        }
        // An aspect outside 0 to 2 is inflated as a normal row by onCreateViewHolder but matches
        // no branch here, so those views keep whatever they last showed.
        when(type) {
            0 -> {
                val normal = binding as TopNewsNormalListBinding
                val titleView = normal.titleText
                val timestamp = normal.categoryText
                val multipleView = normal.goodIcon
                val sumView = normal.commentSum
                val goodView = normal.goodSum
                val categoryView = normal.multipleText
                val thumbnailImage = normal.topNewsNormalThumbnail
                val newsLayout = normal.bigNewsLayout
                // With no context, as when the fragment is detached, the listener is set to null,
                // which also clears any listener left from the holder's previous row.
                newsLayout.setOnClickListener(breakingVelsalorTabFragment.context?.let {
                    InAppActionClickListener(
                        it,
                        "normal",
                        breakingVelsalorTabFragment.getString(R.string.url_article) + item["id"]
                    )
                })
                // textSize is in pixels, so the size is set back in COMPLEX_UNIT_PX. The offset is
                // added to the size the view had when it was first bound.
                goodView.setTextSize(TypedValue.COMPLEX_UNIT_PX, goodView.baseTextSize() + app.titleSizeOffset)
                sumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sumView.baseTextSize() + app.subSizeOffset)
                goodView.text = item["title"].toString()
                sumView.text = item["timestamp"].toString()
                // Every optional view is hidden first so a recycled holder shows none of the
                // previous row's badges; the checks below only turn views back on.
                categoryView.visibility = View.GONE
                normal.movieIcon.visibility = View.GONE
                multipleView.visibility = View.GONE
                normal.commentIcon.visibility = View.GONE
                normal.thumbnail.visibility = View.GONE
                timestamp.visibility = View.GONE
                normal.freeIcon.visibility = View.GONE
                titleView.visibility = View.GONE
                // Any value other than an empty string, including a missing key, shows the
                // category view.
                if(item["category"] != "") {
                    categoryView.visibility = View.VISIBLE
                    categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, categoryView.baseTextSize() + app.subSizeOffset)
                    categoryView.text = item["category"].toString()
                }
                if(item["free"] == 1) {
                    normal.movieIcon.visibility = View.VISIBLE
                }
                // A movie_type other than 0, or a missing one, marks a movie row: its thumbnail
                // prefers movie_thumbnail over image_url, commentIcon is shown, and tapping the
                // thumbnail goes to the tab click listener with type 0.
                if(item["movie_type"] != 0) {
                    if(item["movie_thumbnail"] != "") {
                        val outlineProvider = RoundedOutlineProvider(0)
                        // Coil loads the URL into the view asynchronously, showing road_image
                        // while loading and again if the load fails.
                        thumbnailImage.load(item["movie_thumbnail"].toString()) {
                            placeholder(R.drawable.road_image)
                            error(R.drawable.road_image)
                        }
                        // The outline provider sets the view's outline, and clipToOutline makes
                        // the drawn image clip to that shape.
                        thumbnailImage.outlineProvider = outlineProvider
                        thumbnailImage.clipToOutline = true
                    }else {
                        val outlineProvider = RoundedOutlineProvider(0)
                        thumbnailImage.load(item["image_url"].toString()) {
                            placeholder(R.drawable.road_image)
                            error(R.drawable.road_image)
                        }
                        thumbnailImage.outlineProvider = outlineProvider
                        thumbnailImage.clipToOutline = true
                        if (item["multiple"] == 1) {
                            multipleView.visibility = View.VISIBLE
                        }
                    }
                    normal.commentIcon.visibility = View.VISIBLE
                    thumbnailImage.setOnClickListener(
                        NewsItemClickListener(
                            breakingVelsalorTabFragment,
                            item,
                            0
                        )
                    )
                }else{
                    // Rows that are not movies clear the thumbnail's listener and clickability,
                    // which a recycled holder may still carry from a movie row.
                    thumbnailImage.setOnClickListener(null)
                    thumbnailImage.isClickable = false
                    val outlineProvider = RoundedOutlineProvider(0)
                    thumbnailImage.load(item["image_url"].toString()) {
                        placeholder(R.drawable.road_image)
                        error(R.drawable.road_image)
                    }
                    thumbnailImage.outlineProvider = outlineProvider
                    thumbnailImage.clipToOutline = true
                    if (item["multiple"] == 1) {
                        multipleView.visibility = View.VISIBLE
                    }
                }
                // comment_flag and good_flag each show a pair of views and fill one of them with
                // the comment or good value; any other value, a missing key included, leaves them
                // hidden.
                if(item["comment_flag"] == 1) {
                    normal.thumbnail.visibility = View.VISIBLE
                    timestamp.visibility = View.VISIBLE
                    timestamp.text = item["comment"].toString()
                }
                if(item["good_flag"] == 1) {
                    normal.freeIcon.visibility = View.VISIBLE
                    titleView.visibility = View.VISIBLE
                    titleView.text = item["good"].toString()
                }
            }
            1 -> {
                // The big layout follows the normal branch, but uses the road_image_side drawable
                // and passes type 1 for the thumbnail click.
                val big = binding as TopNewsBigListBinding
                val titleView = big.titleText
                val timestamp = big.categoryText
                val multipleView = big.goodIcon
                val sumView = big.commentSum
                val goodView = big.goodSum
                val categoryView = big.multipleText
                val thumbnailImage = big.topNewsBigThumbnail
                val newsLayout = big.bigNewsLayout
                newsLayout.setOnClickListener(breakingVelsalorTabFragment.context?.let {
                    InAppActionClickListener(
                        it,
                        "normal",
                        breakingVelsalorTabFragment.getString(R.string.url_article) + item["id"]
                    )
                })
                goodView.setTextSize(TypedValue.COMPLEX_UNIT_PX, goodView.baseTextSize() + app.titleSizeOffset)
                sumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sumView.baseTextSize() + app.subSizeOffset)
                goodView.text = item["title"].toString()
                sumView.text = item["timestamp"].toString()
                categoryView.visibility = View.GONE
                big.movieIcon.visibility = View.GONE
                multipleView.visibility = View.GONE
                big.commentIcon.visibility = View.GONE
                big.thumbnail.visibility = View.GONE
                timestamp.visibility = View.GONE
                big.freeIcon.visibility = View.GONE
                titleView.visibility = View.GONE
                if(item["category"] != "") {
                    categoryView.visibility = View.VISIBLE
                    categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, categoryView.baseTextSize() + app.subSizeOffset)
                    categoryView.text = item["category"].toString()
                }
                if(item["free"] == 1) {
                    big.movieIcon.visibility = View.VISIBLE
                }
                if(item["movie_type"] != 0) {
                    if(item["movie_thumbnail"] != "") {
                        val outlineProvider = RoundedOutlineProvider(0)
                        thumbnailImage.load(item["movie_thumbnail"].toString()) {
                            placeholder(R.drawable.road_image_side)
                            error(R.drawable.road_image_side)
                        }
                        thumbnailImage.outlineProvider = outlineProvider
                        thumbnailImage.clipToOutline = true
                    }else {
                        val outlineProvider = RoundedOutlineProvider(0)
                        thumbnailImage.load(item["image_url"].toString()) {
                            placeholder(R.drawable.road_image_side)
                            error(R.drawable.road_image_side)
                        }
                        thumbnailImage.outlineProvider = outlineProvider
                        thumbnailImage.clipToOutline = true
                        if (item["multiple"] == 1) {
                            multipleView.visibility = View.VISIBLE
                        }
                    }
                    big.commentIcon.visibility = View.VISIBLE
                    thumbnailImage.setOnClickListener(
                        NewsItemClickListener(
                            breakingVelsalorTabFragment,
                            item,
                            1
                        )
                    )
                }else{
                    thumbnailImage.setOnClickListener(null)
                    thumbnailImage.isClickable = false
                    val outlineProvider = RoundedOutlineProvider(0)
                    thumbnailImage.load(item["image_url"].toString()) {
                        placeholder(R.drawable.road_image_side)
                        error(R.drawable.road_image_side)
                    }
                    thumbnailImage.outlineProvider = outlineProvider
                    thumbnailImage.clipToOutline = true
                }
                // Checked again after both branches, so in this layout the multiple badge also
                // appears on a movie row whose movie_thumbnail is set.
                if(item["multiple"] == 1) {
                    multipleView.visibility = View.VISIBLE
                }
                if(item["comment_flag"] == 1) {
                    big.thumbnail.visibility = View.VISIBLE
                    timestamp.visibility = View.VISIBLE
                    timestamp.text = item["comment"].toString()
                }
                if(item["good_flag"] == 1) {
                    big.freeIcon.visibility = View.VISIBLE
                    titleView.visibility = View.VISIBLE
                    titleView.text = item["good"].toString()
                }
            }
            2 -> {
                // Ad rows put title into timestampView, sized with the title offset, and
                // native_name into titleView.
                val ad = binding as TopNewsAdListBinding
                val bodyView = ad.timestampView
                bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyView.baseTextSize() + app.titleSizeOffset)
                bodyView.text = item["title"].toString()
                // An empty native_name clears the heading, so a recycled holder drops the previous
                // ad's name.
                if(item["native_name"] != "") {
                    ad.titleView.text = item["native_name"].toString()
                } else {
                    ad.titleView.text = ""
                }
                val outlineProvider = RoundedOutlineProvider(0)
                val outlineProviderMovie = RoundedOutlineProvider(1)
                val thumbnailImage = ad.topNewsAdThumbnail
                thumbnailImage.load(item["image_url"].toString()) {
                    placeholder(R.drawable.road_image)
                    error(R.drawable.road_image)
                }
                thumbnailImage.outlineProvider = outlineProvider
                thumbnailImage.clipToOutline = true
                // The whole ad row opens through the listener's two-argument constructor.
                ad.rootLayout.setOnClickListener(
                    NewsItemClickListener(
                        item,
                        breakingVelsalorTabFragment
                    )
                )
            }
        }
    }

    /**
     * Maps the view type to a layout: 0 normal, 1 big, 2 ad, and anything else normal.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val layout = when(type) {
            0 -> {
                R.layout.top_news_normal_list
            }
            1 -> {
                R.layout.top_news_big_list
            }
            2 -> {
                R.layout.top_news_ad_list
            }
            else -> {
                R.layout.top_news_normal_list
            }
        }
        // Inflated against the parent to get its layout params but not attached, because
        // RecyclerView attaches item views itself.
        val binding = layoutInflater.inflate(layout, parent, false)
        // NewsItemViewHolder binds the view through DataBinding, so each of these layouts has to
        // be a data binding layout.
        return NewsItemViewHolder(
            binding
        )
    }

}

/**
 * The adapter FeaturedLatestCallback builds for the first page. For each later page the callback
 * appends rows to items directly and then calls notifyItemRangeInserted, so items has to stay
 * mutable and shared with it.
 */
class FeaturedLatestAdapter(
    val fragment: FeaturedLatestTabFragment,
    val items: ArrayList<MutableMap<String, Any?>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The normal and big branches hide their flag views first. The binding cast in each
     * branch must match the layout chosen for the same view type in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // fragment.app supplies the text size offsets used below.
        val app = fragment.app

        val binding = (holder as FeaturedLatestViewHolder).binding
        val viewType = getItemViewType(position)
        val item = items[position]

        // Remember the id of every 20th item
        when (position) {
            19 -> {
                fragment.sectionName = item["id"].toString()
            }
            39 -> {
                fragment.sectionName = item["id"].toString()
            }
            59 -> {
                fragment.sectionName = item["id"].toString()
            }
            79 -> {
                fragment.sectionName = item["id"].toString()
            }
            99 -> {
                fragment.sectionName = item["id"].toString()
            }
        }

        when (viewType) {
            0 -> {
                val b = binding as TopNewsListBindingBase
                val titleTextView = b.titleText
                val categoryTextView = b.categoryText
                val goodIconTextView = b.goodIcon
                val commentSumTextView = b.commentSum
                val goodSumTextView = b.goodSum
                val multipleTextView = b.multipleText
                val imageIconView = b.imageIcon
                val bigNewsLayout = b.bigNewsLayout

                val context = fragment.context
                // A null context gives a null listener, which also removes a listener left from
                // the holder's previous row.
                val ocl = if (context != null) {
                    InAppActionClickListener(context, "normal", fragment.getString(R.string.url_article) + item["id"])
                } else null

                bigNewsLayout.setOnClickListener(ocl)

                // Sizes are the first-seen size plus the offset, set in pixels, so rebinding never
                // makes the text grow.
                goodSumTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, goodSumTextView.baseTextSize() + app.titleTextSizeOffset)
                commentSumTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, commentSumTextView.baseTextSize() + app.subTextSizeOffset)

                goodSumTextView.text = item["title"].toString()
                commentSumTextView.text = item["timestamp"].toString()

                // Each optional view starts hidden, and the checks below only reveal views, so a
                // recycled holder never keeps the previous row's badges.
                multipleTextView.setVisibility(View.GONE)
                b.movieIcon.setVisibility(View.GONE)
                goodIconTextView.setVisibility(View.GONE)
                b.commentIcon.setVisibility(View.GONE)
                categoryTextView.setVisibility(View.GONE)
                b.freeIcon.setVisibility(View.GONE)
                titleTextView.setVisibility(View.GONE)

                if (item["category"] != "") {
                    multipleTextView.setVisibility(View.VISIBLE)
                    // The "category" key goes to FragmentHelpers together with the view's
                    // first-seen size plus the sub offset.
                    FragmentHelpers.setTextSizeAndText(multipleTextView, 0, multipleTextView.baseTextSize() + app.subTextSizeOffset, item, "category")
                }
                if(item["free"] == 1){
                    b.movieIcon.setVisibility(View.VISIBLE)
                }

                // Movie rows, meaning a movie_type other than 0 or a missing one, load
                // movie_thumbnail when it is non-empty and image_url otherwise, and make the
                // thumbnail open the movie through FeaturedLatestClickListener type 0.
                if (item["movie_type"] != 0) {
                    if (item["movie_thumbnail"] != "") {
                        val provider = RoundedOutlineProvider(0)
                        val url = FragmentHelpers.getMapValueString(item, "movie_thumbnail", imageIconView, "topNewsNormalThumbnail")
                        // Each load creates a fresh ImageRequest.Builder for the view's context,
                        // sets the URL as its data, and hands it to FragmentHelpers.loadImage
                        // together with Coil's image loader for that context and the road_image
                        // drawable given twice.
                        val imageLoader = Coil.imageLoader(imageIconView.context)
                        val request = ImageRequest.Builder(imageIconView.context)
                        request.data(url)
                        FragmentHelpers.loadImage(
                            request,
                            imageIconView,
                            R.drawable.road_image,
                            R.drawable.road_image,
                            imageLoader
                        )
                        imageIconView.setOutlineProvider(provider)
                        imageIconView.setClipToOutline(true)
                    } else {
                        val provider = RoundedOutlineProvider(0)
                        val url = FragmentHelpers.getMapValueString(item, "image_url", imageIconView, "topNewsNormalThumbnail")
                        val imageLoader = Coil.imageLoader(imageIconView.context)
                        val request = ImageRequest.Builder(imageIconView.context)
                        request.data(url)
                        FragmentHelpers.loadImage(
                            request,
                            imageIconView,
                            R.drawable.road_image,
                            R.drawable.road_image,
                            imageLoader
                        )
                        // The value applyOutlineClip returns for the "multiple" key is compared
                        // with 1 to decide whether the badge is shown.
                        val multiple = FragmentHelpers.applyOutlineClip(
                            imageIconView,
                            provider,
                            true,
                            item,
                            "multiple"
                        )
                        if (multiple == 1) {
                            goodIconTextView.setVisibility(View.VISIBLE)
                        }
                    }
                    b.commentIcon.setVisibility(View.VISIBLE)
                    imageIconView.setOnClickListener(FeaturedLatestClickListener(fragment, item, 0))
                } else {
                    // Rows that are not movies drop the thumbnail's listener and clickability,
                    // since a recycled holder may still carry them from a movie row.
                    imageIconView.setOnClickListener(null)
                    imageIconView.isClickable = false
                    val provider = RoundedOutlineProvider(0)
                    val url = FragmentHelpers.getMapValueString(item, "image_url", imageIconView, "topNewsNormalThumbnail")
                    val imageLoader = Coil.imageLoader(imageIconView.context)
                    val request = ImageRequest.Builder(imageIconView.context)
                    request.data(url)
                    FragmentHelpers.loadImage(
                        request,
                        imageIconView,
                        R.drawable.road_image,
                        R.drawable.road_image,
                        imageLoader
                    )
                    val multiple = FragmentHelpers.applyOutlineClip(
                        imageIconView,
                        provider,
                        true,
                        item,
                        "multiple"
                    )
                    if (multiple == 1) {
                        goodIconTextView.setVisibility(View.VISIBLE)
                    }
                }

                // comment_flag 1 shows commentIcon, which movie rows already show, and passes
                // categoryTextView and the "comment" key to FragmentHelpers.
                if (item["comment_flag"] == 1) {
                    b.commentIcon.setVisibility(View.VISIBLE)
                    FragmentHelpers.setVisibilityAndText(categoryTextView, 0, item, "comment")
                }

                // good_flag 1 shows freeIcon and passes titleTextView and the "good" key to
                // FragmentHelpers.
                if (item["good_flag"] == 1) {
                    b.freeIcon.setVisibility(View.VISIBLE)
                    FragmentHelpers.setVisibilityAndText(titleTextView, 0, item, "good")
                }
            }
            1 -> {
                // The big branch follows the normal one, but uses road_image_side drawables, the
                // topNewsBigThumbnail label and FeaturedLatestClickListener type 1.
                val b = binding as TopNewsBigBindingBase
                val titleTextView = b.titleText
                val categoryTextView = b.categoryText
                val goodIconTextView = b.goodIcon
                val commentSumTextView = b.commentSum
                val goodSumTextView = b.goodSum
                val multipleTextView = b.multipleText
                val imageIconView = b.imageIcon
                val bigNewsLayout = b.bigNewsLayout

                val context = fragment.context
                val ocl = if (context != null) {
                    InAppActionClickListener(context, "normal", fragment.getString(R.string.url_article) + item["id"])
                } else null

                bigNewsLayout.setOnClickListener(ocl)

                goodSumTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, goodSumTextView.baseTextSize() + app.titleTextSizeOffset)
                commentSumTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, commentSumTextView.baseTextSize() + app.subTextSizeOffset)

                goodSumTextView.text = item["title"].toString()
                commentSumTextView.text = item["timestamp"].toString()

                multipleTextView.setVisibility(View.GONE)
                b.movieIcon.setVisibility(View.GONE)
                goodIconTextView.setVisibility(View.GONE)
                b.commentIcon.setVisibility(View.GONE)
                categoryTextView.setVisibility(View.GONE)
                b.freeIcon.setVisibility(View.GONE)
                titleTextView.setVisibility(View.GONE)

                if (item["category"] != "") {
                    multipleTextView.setVisibility(View.VISIBLE)
                    FragmentHelpers.setTextSizeAndText(multipleTextView, 0, multipleTextView.baseTextSize() + app.subTextSizeOffset, item, "category")
                }

                if(item["free"] == 1){
                    b.movieIcon.setVisibility(View.VISIBLE)
                }

                if (item["movie_type"] != 0) {
                    if (item["movie_thumbnail"] != "") {
                        val provider = RoundedOutlineProvider(0)
                        val url = FragmentHelpers.getMapValueString(item, "movie_thumbnail", imageIconView, "topNewsBigThumbnail")
                        val imageLoader = Coil.imageLoader(imageIconView.context)
                        val request = ImageRequest.Builder(imageIconView.context)
                        request.data(url)
                        FragmentHelpers.loadImage(
                            request,
                            imageIconView,
                            R.drawable.road_image_side,
                            R.drawable.road_image_side,
                            imageLoader
                        )
                        imageIconView.setOutlineProvider(provider)
                        imageIconView.setClipToOutline(true)
                    } else {
                        val provider = RoundedOutlineProvider(0)
                        val url = FragmentHelpers.getMapValueString(item, "image_url", imageIconView, "topNewsBigThumbnail")
                        val imageLoader = Coil.imageLoader(imageIconView.context)
                        val request = ImageRequest.Builder(imageIconView.context)
                        request.data(url)
                        FragmentHelpers.loadImage(
                            request,
                            imageIconView,
                            R.drawable.road_image_side,
                            R.drawable.road_image_side,
                            imageLoader
                        )
                        val multiple = FragmentHelpers.applyOutlineClip(
                            imageIconView,
                            provider,
                            true,
                            item,
                            "multiple"
                        )
                        if (multiple == 1) {
                            goodIconTextView.setVisibility(View.VISIBLE)
                        }
                    }
                    b.commentIcon.setVisibility(View.VISIBLE)
                    imageIconView.setOnClickListener(FeaturedLatestClickListener(fragment, item, 1))
                } else {
                    imageIconView.setOnClickListener(null)
                    imageIconView.isClickable = false
                    val provider = RoundedOutlineProvider(0)
                    val url = FragmentHelpers.getMapValueString(item, "image_url", imageIconView, "topNewsBigThumbnail")
                    val imageLoader = Coil.imageLoader(imageIconView.context)
                    val request = ImageRequest.Builder(imageIconView.context)
                    request.data(url)
                    FragmentHelpers.loadImage(
                        request,
                        imageIconView,
                        R.drawable.road_image_side,
                        R.drawable.road_image_side,
                        imageLoader
                    )
                    imageIconView.setOutlineProvider(provider)
                    imageIconView.setClipToOutline(true)
                }

                // Checked again after both branches, so here a movie row whose movie_thumbnail is
                // set also shows the multiple badge.
                if (item["multiple"] == 1) {
                    goodIconTextView.setVisibility(View.VISIBLE)
                }

                if (item["comment_flag"] == 1) {
                    b.commentIcon.setVisibility(View.VISIBLE)
                    FragmentHelpers.setVisibilityAndText(categoryTextView, 0, item, "comment")
                }

                if (item["good_flag"] == 1) {
                    b.freeIcon.setVisibility(View.VISIBLE)
                    FragmentHelpers.setVisibilityAndText(titleTextView, 0, item, "good")
                }

            }
            2 -> {
                // Type 2 is inflated from top_news_ad_list, so this cast succeeds only if that
                // layout's binding is a MovieDigestBaseBinding.
                val b = binding as MovieDigestBaseBinding
                val timestampTextView = b.timestampView
                val titleTextView = b.titleView
                val thumbnailImageView = b.thumbnailView
                val rootLayout = b.rootLayout

                // The title goes through FragmentHelpers into timestampTextView, sized with the
                // title offset.
                FragmentHelpers.setTextSizeAndText(timestampTextView, 0, timestampTextView.baseTextSize() + app.titleTextSizeOffset, item, "title")

                // An empty "native_name" clears titleView.
                if (item["native_name"] != "") {
                    titleTextView.text = item["native_name"].toString()
                } else {
                    titleTextView.text = ""
                }

                val roundedCornerProvider = RoundedOutlineProvider(0)
                RoundedOutlineProvider(1)

                // toString() turns a missing image_url into the text "null", which is still passed
                // on as the request data.
                val url = item["image_url"].toString()
                val imageLoader = Coil.imageLoader(thumbnailImageView.context)
                val request = ImageRequest.Builder(thumbnailImageView.context)
                request.data(url)
                FragmentHelpers.loadImage(
                    request,
                    thumbnailImageView,
                    R.drawable.road_image,
                    R.drawable.road_image,
                    imageLoader
                )
                thumbnailImageView.setOutlineProvider(roundedCornerProvider)
                thumbnailImageView.setClipToOutline(true)

                // The two-argument constructor fixes type 2, so a tap opens native_url_android
                // either in the app or in another app.
                rootLayout.setOnClickListener(FeaturedLatestClickListener(item, fragment))

            }
        }
    }

    /**
     * native_flag 0 uses aspect as the type and throws if it is not an Int, 1 gives the ad type 2,
     * and anything else gives 0; e.g. native_flag 0 with aspect 1 is a big row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position]["native_flag"] == 0) {
            items[position]["aspect"] as Int
        } else if(items[position]["native_flag"] == 1){
            2
        }else{
            0
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A view type other than 0, 1 or 2 keeps this default normal layout.
        var layout: Int = R.layout.top_news_normal_list

        when (viewType) {
            0 -> {
                layout = R.layout.top_news_normal_list
            }
            1 -> {
                layout = R.layout.top_news_big_list
            }
            2 -> {
                layout = R.layout.top_news_ad_list
            }
        }

        val view = inflater.inflate(layout, parent, false)
        return FeaturedLatestViewHolder(view)
    }
}
