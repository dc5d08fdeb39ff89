/*
 * Turns a list of string-keyed maps into rows for one of four tab layouts, chosen once by the
 * fixed mode: breaking news, a top feed, movie digests or photo digests. In the top feed,
 * getItemViewType reads each map's native_flag and aspect to pick a list, big or ad row.
 * onCreateViewHolder and onBindViewHolder both switch on that same value, so the three methods
 * must stay in step. Binding fills text and sizes, loads thumbnails through Coil and clips them to
 * a rounded outline, and attaches click listeners built from map fields. Each text size is the
 * view's first-seen size plus an application-wide offset, cached per TextView so that recycled
 * rows keep the same size.
 */
package app.home

import coil.Coil
import coil.request.ImageRequest
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.WeakHashMap
import androidx.recyclerview.widget.RecyclerView
import app.api.InAppActionClickListener
import app.api.RoundedOutlineProvider
import app.fragment.FragmentHelpers as BindHelpers
import jp.velsalor.kachimainewsweb.R
import app.binding.BreakingNewsBinding as BreakingNewsLayoutBinding
import app.binding.TopMovieDigestBinding
import app.binding.TopNewsAdBinding as TopNewsAdListBinding
import app.binding.TopNewsBigBinding as TopNewsBigListBinding
import app.binding.TopNewsNormalBinding as TopNewsNormalListBinding
import app.binding.TopPhotoDigestBinding
import app.home.NewsListViewHolder as MovieDigestViewHolder
import app.home.NewsRowViewHolder as PhotoDigestViewHolder
import jp.velsalor.kachimainewsweb.ui.home.TopTabFragment
import jp.velsalor.kachimainewsweb.BaseApplication

/**
 * These aliases for the application's offsets are always added to a TextView's cached base size,
 * never to its current size.
 */
private val BaseApplication.titleTextDelta get() = textSizeOffset
private val BaseApplication.subTextDelta get() = subTextSizeOffset

/**
 * The mode never changes after construction, so every holder made by onCreateViewHolder matches
 * the cast in onBindViewHolder. Items must be Map<String, Any?> entries, or the unchecked casts
 * throw ClassCastException when a row is bound.
 */
class TopTabAdapter(val fragment: TopTabFragment, val items: ArrayList<Any>, val mode: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds each TextView's size in pixels as first seen, so a recycled row gets base plus offset
     * instead of having the offset added again on every bind; weak keys let discarded views be
     * collected.
     */
    private val baseTextSizes = WeakHashMap<TextView, Float>()

    /**
     * getOrPut records view.textSize only on the first call. With a 42px base and an offset of 6,
     * the view gets 48px on every bind, not 48, then 54, then 60. The base must be read before the
     * first resize, and argument evaluation makes sure of that in each call here.
     */
    private fun baseTextSize(view: TextView): Float = baseTextSizes.getOrPut(view) { view.textSize }

    /**
     * Every mode returns items.size; the branches differ only in their labels.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            1 -> {
                // TOP
                items.size
            }
            2 -> {
                // 動画
                items.size
            }
            0 -> {
                // 速報ニュース
                items.size
            }
            else -> {
                // 写真
                items.size
            }
        }
    }

    /**
     * In the top mode the row type comes from the item map; the other modes have a single layout
     * each and use the default type 0.
     */
    override fun getItemViewType(position: Int): Int {
        // TOP 表示の切り替え用
        return if (mode == 1) {
            // Inside this branch, items shadows the adapter's list and holds only the one row's
            // map.
            val items = (items[position] as Map<String, Any?>)
            // The comparison uses equals on boxed values, so only an Int 0 or 1 matches; a Long, a
            // String or a missing native_flag falls through to type 0.
            if (items["native_flag"] == 0) {
                // The aspect value is used as the view type as it stands: 1 gives the big layout
                // and 2 the ad layout. A null or non-Int aspect throws.
                items["aspect"] as Int
            } else if (items["native_flag"] == 1) {
                // 広告
                2
            } else {
                0
            }
        } else {
            super.getItemViewType(position)
        }
    }

    /**
     * Inflates one layout per mode, and only the top mode looks at viewType; inflating with
     * attachToRoot false leaves attaching the view to RecyclerView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                // 速報ニュース
                val view = LayoutInflater.from(parent.context).inflate(R.layout.breaking_news_layout, parent, false)
                BreakingNewsViewHolder(view)
            }
            1 -> {
                // TOP
                val layoutInflater = LayoutInflater.from(parent.context)
                // Types 0, 1 and 2 map to the list, big and ad layouts; any other type, such as an
                // aspect of 3, reuses the list layout.
                val layoutId = when (viewType) {
                    0 -> {
                        // LIST
                        R.layout.top_news_normal_list
                    }
                    1 -> {
                        // BIG
                        R.layout.top_news_big_list
                    }
                    2 -> {
                        // 広告
                        R.layout.top_news_ad_list
                    }
                    else -> {
                        R.layout.top_news_normal_list
                    }
                }
                val view = layoutInflater.inflate(layoutId, parent, false)
                TopTabNewsViewHolder(view)
            }
            2 -> {
                // 動画
                val view = LayoutInflater.from(parent.context).inflate(R.layout.top_movie_digest, parent, false)
                MovieDigestViewHolder(view)
            }
            else -> {
                // 写真
                val view = LayoutInflater.from(parent.context).inflate(R.layout.top_photo_digest, parent, false)
                PhotoDigestViewHolder(view)
            }
        }
    }

    /**
     * Fills a row from items[position]. Views are recycled, so each branch sets or resets every
     * view it may have changed for an earlier item. The holder and binding casts rely on
     * onCreateViewHolder having used the same mode.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // 速報ニュース
                val holder0 = holder as BreakingNewsViewHolder
                val items = items[position] as Map<String, Any?>
                val binding = holder0.binding as BreakingNewsLayoutBinding
                val contentText = binding.contentText
                val icon = binding.icon
                val layout = binding.layout
                // Only rows with flag 1 are filled in. Any other row is emptied back to the
                // layout's own row, with no click action.
                if (items["flag"] == 1) {
                    // Names containing 号外 get their own icon and click listener; other flagged
                    // rows choose their click action by link_type.
                    if (items["name"].toString().contains("号外")) {
                        icon.setImageResource(R.drawable.ic_gogai)
                        layout.setOnClickListener(NewsItemClickListener(fragment, items, 0))
                    } else {
                        icon.setImageResource(R.drawable.ic_breaking)
                        if (items["link_type"] == 0) {
                            // link_type 0 opens link_url in-app, and a missing link_url becomes
                            // the text "null". With no context the listener is null, and the row
                            // gets no click action.
                            val link = fragment.context?.let { InAppActionClickListener(it,"normal", items["link_url"].toString()) }
                            layout.setOnClickListener(link)
                        } else {
                            layout.setOnClickListener(NewsItemClickListener(items, fragment, 1))
                        }

                    }
                    binding.nameText.text = items["name"].toString()
                    BindHelpers.setTextSizeAndText(
                        contentText, 0, baseTextSize(contentText) + fragment.mApplication.titleTextDelta, items, "text"
                    )
                } else {
                    icon.setImageResource(R.drawable.binding_icon_news)
                    binding.nameText.text = ""
                    contentText.text = ""
                    layout.setOnClickListener(null)
                    // setOnClickListener marks a view clickable even when given null, so
                    // clickability is cleared after it; otherwise the emptied row would still
                    // respond to taps.
                    layout.isClickable = false
                }
            }
            1 -> {
                // TOP
                val a = fragment.mApplication
                // All top-mode row types share this holder cast; the binding is cast per row type
                // below.
                val holder1 = holder as TopTabNewsViewHolder
                val item = items[position] as Map<String, Any?>
                val binding = holder1.binding

                // Recomputes the type that onCreateViewHolder used, so each binding cast matches
                // the layout that was inflated.
                when (getItemViewType(position)) {
                    2 ->{
                        // 広告
                        val ad = binding as TopNewsAdListBinding
                        // The ad's title text goes into timestampView, and native_name goes into
                        // titleView.
                        val desc = ad.timestampView
                        BindHelpers.setTextSizeAndText(
                            desc,
                            0,
                            baseTextSize(desc) + a.titleTextDelta,
                            item, "title"
                        )
                        // Only an exact empty string skips this; a missing native_name is unequal
                        // to the empty string and is written as the text "null".
                        if (item["native_name"] != "") {
                            ad.titleView.text = item["native_name"].toString()
                        }
                        val rd = RoundedOutlineProvider(0)
                        RoundedOutlineProvider(1)
                        // A null image_url becomes the string "null" through toString, and that
                        // string is what the request gets.
                        val url : String = item["image_url"].toString()
                        val view = ad.topNewsAdThumbnail
                        val imageLoader = Coil.imageLoader(view.context)
                        val request = ImageRequest.Builder(view.context)
                        request.data(url)
                        BindHelpers.loadImage(request, view, R.drawable.road_image, R.drawable.road_image, imageLoader)
                        // With clipToOutline set, the thumbnail draws only inside the provider's
                        // outline; both are set again on every bind.
                        view.outlineProvider = rd
                        view.clipToOutline = true
                        // Ad rows attach NewsItemClickListener with code 4 to the whole row.
                        ad.rootLayout.setOnClickListener(NewsItemClickListener(item, fragment, 4))
                    }
                    1 -> {
                        // BIG
                        val big = binding as TopNewsBigListBinding
                        // These locals rename binding views: title writes to goodSum, timestamp to
                        // commentSum, category to multipleText, comment to categoryText and good
                        // to titleText. Keep these pairings when editing.
                        val good = big.titleText
                        val comment = big.categoryText
                        val timestamp = big.commentSum
                        val title = big.goodSum
                        val category = big.multipleText
                        val thumbnail = big.topNewsBigThumbnail
                        val root = big.bigNewsLayout
                        // The article link is url_article followed by the id, so a missing id
                        // appends "null"; without a context the root gets a null listener.
                        val link = fragment.context?.let {
                            val articleUrl = fragment.getString(R.string.url_article) + item["id"]
                            InAppActionClickListener(it,"normal", articleUrl)
                        }
                        root.setOnClickListener(link)
                        // Sizes are set in pixels, the same unit textSize reports, so base plus
                        // offset stays exact across binds.
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize(title) + a.titleTextDelta)
                        timestamp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize(timestamp) + a.subTextDelta)

                        title.text = item["title"].toString()
                        timestamp.text = item["timestamp"].toString()
                        // Only an exact empty string hides the category; a missing key counts as
                        // present.
                        if (item["category"] != "") {
                            category.visibility = View.VISIBLE
                            BindHelpers.setTextSizeAndText(
                                category,
                                0,
                                baseTextSize(category) + a.subTextDelta,
                                item, "category"
                            )
                        } else {
                            category.visibility = View.GONE
                        }
                        // Every optional icon and counter is hidden first, and each flag below
                        // shows its own, so a recycled row keeps nothing from its previous item.
                        big.movieIcon.visibility = View.GONE
                        big.commentIcon.visibility = View.GONE
                        big.goodIcon.visibility = View.GONE
                        big.thumbnail.visibility = View.GONE
                        big.freeIcon.visibility = View.GONE
                        comment.visibility = View.GONE
                        good.visibility = View.GONE
                        // Icon pairings: free shows movieIcon, a movie shows commentIcon, multiple
                        // shows goodIcon, comment_flag shows thumbnail and good_flag shows
                        // freeIcon.
                        if (item["free"] == 1) {
                            big.movieIcon.visibility = View.VISIBLE
                        }

                        // A movie_type other than an Int 0, a missing key included, takes the
                        // movie path. That path uses movie_thumbnail, falls back to image_url when
                        // movie_thumbnail is empty, and gives the thumbnail a click listener with
                        // code 3.
                        if (item["movie_type"] != 0 ) {
                            if (item["movie_thumbnail"]!="") {
                                val rd = RoundedOutlineProvider(0)
                                val url : String = BindHelpers.getMapValueString(item, "movie_thumbnail", thumbnail, "topNewsBigThumbnail")
                                val view = thumbnail
                                val imageLoader = Coil.imageLoader(view.context)
                                val request = ImageRequest.Builder(view.context)
                                request.data(url)
                                BindHelpers.loadImage(request, view, R.drawable.road_image_side, R.drawable.road_image_side, imageLoader)
                                view.outlineProvider = rd
                                view.clipToOutline = true
                            } else {
                                val rd = RoundedOutlineProvider(0)
                                val url : String = BindHelpers.getMapValueString(item, "image_url", thumbnail, "topNewsBigThumbnail")
                                val view = thumbnail
                                val imageLoader = Coil.imageLoader(view.context)
                                val request = ImageRequest.Builder(view.context)
                                request.data(url)
                                BindHelpers.loadImage(request, view, R.drawable.road_image_side, R.drawable.road_image_side, imageLoader)
                                view.outlineProvider = rd
                                view.clipToOutline = true
                            }
                            big.commentIcon.visibility = View.VISIBLE
                            thumbnail.setOnClickListener(NewsItemClickListener(fragment, item, 3))
                        }else {
                            // Plain articles drop any listener left by a recycled movie row and
                            // clear clickability, because setOnClickListener(null) alone leaves
                            // the view clickable.
                            thumbnail.setOnClickListener(null)
                            thumbnail.isClickable = false
                            val rd = RoundedOutlineProvider(0)
                            val url : String = BindHelpers.getMapValueString(item, "image_url", thumbnail, "topNewsBigThumbnail")
                            val view = thumbnail
                            val imageLoader = Coil.imageLoader(view.context)
                            val request = ImageRequest.Builder(view.context)
                            request.data(url)
                            BindHelpers.loadImage(request, view, R.drawable.road_image_side, R.drawable.road_image_side, imageLoader)
                            view.outlineProvider = rd
                            view.clipToOutline = true
                        }
                        // Unlike the list layout, the big layout shows goodIcon from multiple in
                        // every case.
                        if(item["multiple"] == 1){
                            big.goodIcon.visibility = View.VISIBLE
                        }

                        // comment_flag reveals big.thumbnail together with the comment counter.
                        if (item["comment_flag"] == 1) {
                            big.thumbnail.visibility = View.VISIBLE
                            BindHelpers.setVisibilityAndText(comment, 0, item, "comment")
                        }

                        // good_flag reveals freeIcon together with the good counter, in the same
                        // way.
                        if (item["good_flag"] == 1) {
                            big.freeIcon.visibility = View.VISIBLE
                            BindHelpers.setVisibilityAndText(good, 0, item, "good")
                        }
                    }
                    0 -> {
                        // LIST
                        val list = binding as TopNewsNormalListBinding
                        val good = list.titleText
                        val comment = list.categoryText
                        val timestamp = list.commentSum
                        val title = list.goodSum
                        val category = list.multipleText
                        val thumbnail = list.topNewsNormalThumbnail
                        val root = list.bigNewsLayout
                        val link = fragment.context?.let {
                            val articleUrl = fragment.getString(R.string.url_article) + item["id"]
                            InAppActionClickListener(it,"normal", articleUrl)
                        }
                        root.setOnClickListener(link)
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize(title) + a.titleTextDelta)
                        timestamp.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize(timestamp) + a.subTextDelta)
                        title.text = item["title"].toString()
                        timestamp.text = item["timestamp"].toString()
                        if (item["category"] != "") {
                            category.visibility = View.VISIBLE
                            BindHelpers.setTextSizeAndText(
                                category,
                                0,
                                baseTextSize(category) + a.subTextDelta,
                                item, "category"
                            )
                        } else {
                            category.visibility = View.GONE
                        }
                        list.movieIcon.visibility = View.GONE
                        list.commentIcon.visibility = View.GONE
                        list.thumbnail.visibility = View.GONE
                        list.freeIcon.visibility = View.GONE
                        list.goodIcon.visibility = View.GONE
                        comment.visibility = View.GONE
                        good.visibility = View.GONE
                        if (item["free"] == 1) {
                            list.movieIcon.visibility = View.VISIBLE
                        }

                        // Movie rows load their image as in the big layout but never show goodIcon
                        // here; only the plain path below sets it from multiple.
                        if (item["movie_type"] != 0) {
                            if (item["movie_thumbnail"]!="") {
                                val rd = RoundedOutlineProvider(0)
                                val url : String = BindHelpers.getMapValueString(item, "movie_thumbnail", thumbnail, "topNewsNormalThumbnail")
                                val view = thumbnail
                                val imageLoader = Coil.imageLoader(view.context)
                                val request = ImageRequest.Builder(view.context)
                                request.data(url)
                                BindHelpers.loadImage(request, view, R.drawable.road_image, R.drawable.road_image, imageLoader)
                                view.outlineProvider = rd
                                view.clipToOutline = true
                            } else {
                                val rd = RoundedOutlineProvider(0)
                                val url : String = BindHelpers.getMapValueString(item, "image_url", thumbnail, "topNewsNormalThumbnail")
                                val view = thumbnail
                                val imageLoader = Coil.imageLoader(view.context)
                                val request = ImageRequest.Builder(view.context)
                                request.data(url)
                                BindHelpers.loadImage(request, view, R.drawable.road_image, R.drawable.road_image, imageLoader)
                                view.outlineProvider = rd
                                view.clipToOutline = true
                            }
                            list.commentIcon.visibility = View.VISIBLE
                            thumbnail.setOnClickListener(NewsItemClickListener(fragment, item, 2))
                        } else {
                            // Same clearing as in the big layout, since a null listener still
                            // leaves the thumbnail clickable.
                            thumbnail.setOnClickListener(null)
                            thumbnail.isClickable = false
                            val rd = RoundedOutlineProvider(0)
                            val url : String = BindHelpers.getMapValueString(item, "image_url", thumbnail, "topNewsNormalThumbnail")
                            val view = thumbnail
                            val imageLoader = Coil.imageLoader(view.context)
                            val request = ImageRequest.Builder(view.context)
                            request.data(url)
                            BindHelpers.loadImage(request, view, R.drawable.road_image, R.drawable.road_image, imageLoader)
                            // 角丸を設定し、複数画像の記事なら印を表示
                            if (BindHelpers.setOutlineAndGet(view, rd, true, item, "multiple") == 1) {
                                list.goodIcon.visibility = View.VISIBLE
                            }
                        }

                        // comment_flag and good_flag reveal list.thumbnail and freeIcon with their
                        // counters, as in the big layout.
                        if (item["comment_flag"] == 1) {
                            list.thumbnail.visibility = View.VISIBLE
                            BindHelpers.setVisibilityAndText(comment, 0, item, "comment")
                        }

                        if (item["good_flag"] == 1) {
                            list.freeIcon.visibility = View.VISIBLE
                            BindHelpers.setVisibilityAndText(good, 0, item, "good")
                        }
                    }
                }
            }
            2 -> {
                // 動画
                val holder2 = holder as MovieDigestViewHolder
                val item = items[position] as Map<String, Any?>
                val binding = holder2.binding as TopMovieDigestBinding
                // These locals rename views: the timestamp goes to titleView, the text to
                // timestampView, and the image loads into movieIconView.
                val timestamp = binding.titleView
                val text = binding.timestampView
                val image = binding.movieIconView
                val root = binding.rootLayout
                val link = fragment.context?.let {
                    // url_movie is a format string filled with the id; a missing id fills in
                    // "null".
                    val movieUrl = fragment.getString(R.string.url_movie, item["id"].toString())
                    InAppActionClickListener(it,"normal", movieUrl)
                }
                val a = fragment.mApplication
                root.setOnClickListener(link)
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize(text) + a.titleTextDelta)
                text.text = item["text"].toString()
                RoundedOutlineProvider(0)
                RoundedOutlineProvider(1)
                val url : String = item["thumbnail"].toString()
                val imageLoader = Coil.imageLoader(image.context)
                val request = ImageRequest.Builder(image.context)
                request.data(url)
                BindHelpers.loadImage(request, image, R.drawable.road_image_side, R.drawable.road_image_side, imageLoader)
                // An empty url picks click code 6; any other value, a missing key included, picks
                // 5.
                if (item["url"] != "") {
                    image.setOnClickListener(NewsItemClickListener(fragment, item, 5))
                } else {
                    image.setOnClickListener(NewsItemClickListener(fragment, item, 6))
                }
                BindHelpers.setTextSizeAndText(
                    timestamp, 0, baseTextSize(timestamp) + a.subTextDelta, item, "timestamp"
                )
                // Both states are set, so a recycled row never keeps thumbnailView from a free
                // item.
                binding.thumbnailView.visibility = if (item["free"] == 1) View.VISIBLE else View.GONE
            }
            else -> {
                // 写真
                val holder3 = holder as PhotoDigestViewHolder
                val item = items[position] as Map<String, Any?>
                val binding = holder3.binding as TopPhotoDigestBinding
                val timestamp = binding.titleText
                val text = binding.timestampText
                val root = binding.root
                val link = fragment.context?.let {
                    val photoUrl = fragment.getString(R.string.url_photo, item["id"].toString())
                    InAppActionClickListener(it,"normal", photoUrl)
                }
                val a = fragment.mApplication
                root.setOnClickListener(link)
                val rd = RoundedOutlineProvider(0)
                RoundedOutlineProvider(1)
                // The image comes from the item's url field, not image_url, and a missing value
                // becomes the text "null".
                val url : String = item["url"].toString()
                val image = binding.thumbnail
                val imageLoader = Coil.imageLoader(image.context)
                val request = ImageRequest.Builder(image.context)
                request.data(url)
                BindHelpers.loadImage(request, image, R.drawable.road_image, R.drawable.road_image, imageLoader)
                image.outlineProvider = rd
                image.clipToOutline = true
                // The body text takes the title offset and the timestamp takes the sub offset,
                // each added to its view's cached base size.
                BindHelpers.setTextSizeAndText(
                    text, 0, baseTextSize(text) + a.titleTextDelta, item, "text"
                )
                BindHelpers.setTextSizeAndText(
                    timestamp, 0, baseTextSize(timestamp) + a.subTextDelta, item, "timestamp"
                )
            }
        }
    }
}
