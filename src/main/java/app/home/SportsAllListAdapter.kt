/*
 * Binds a list of article maps into three row layouts: normal, big and ad. The layout is chosen
 * per item from its native_flag and aspect values. onCreateViewHolder inflates a layout for each
 * view type, and onBindViewHolder casts the holder's binding to the matching binding class, so
 * both must agree on the type numbers. Each bind first hides optional views and clears listeners,
 * then re-shows them from the item's flags, loads the thumbnail through Coil and scales text by
 * the application's size offsets. Binding certain rows also writes the fragment's query, which the
 * scroll listener sends with the next page request.
 */
package app.home

import coil.Coil
import coil.request.ImageRequest
import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.WeakHashMap
import app.api.InAppActionClickListener
import app.api.RoundedOutlineProvider
import app.binding.TopNewsAdBinding as TopNewsAdListBinding
import app.binding.TopNewsBigBinding as TopNewsBigListBinding
import app.binding.TopNewsNormalBinding as TopNewsNormalListBinding
import app.fragment.FragmentHelpers
import app.home.SportsAllClickListener as ArticleItemClickListener
import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.home.SportsAllTabFragment

/**
 * Pixel offsets added to a view's base text size: titleScale for main text and smallScale for
 * secondary text.
 */
private val BaseApplication.titleScale get() = textSizeOffset
private val BaseApplication.smallScale get() = subTextSizeOffset

/**
 * items is the list passed in, not a copy, so changes to that list show up in getItemCount and
 * later binds.
 */
class SportsAllListAdapter(private val fragment: SportsAllTabFragment, _featuredLatestListData: ArrayList<Map<String, Any>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    val items = _featuredLatestListData

    override fun getItemCount() = items.size

    /**
     * Remembers each TextView's first-seen size so the offset is added to that base and not to an
     * already scaled size. Example: base 40px with offset 6px gives 46px on every rebind;
     * otherwise a recycled view would grow 46, 52, 58. Weak keys let discarded views be collected.
     */
    private val baseTextSizes = WeakHashMap<TextView, Float>()

    /**
     * getOrPut stores the size only the first time a view is seen, so later size changes made
     * elsewhere are not picked up.
     */
    private fun baseSize(view: TextView): Float = baseTextSizes.getOrPut(view) { view.textSize }

    /**
     * Recycled rows keep the previous item's visibility, so each bind hides these views before the
     * item's flags turn some of them back on.
     */
    private fun resetVisibility(vararg views: View) {
        for (view in views) view.visibility = View.GONE
    }

    /**
     * native_flag 0 uses the item's aspect value as the type, and that value must be an Int or the
     * cast throws. native_flag 1 gives the ad type 2. Any other value, including a missing key,
     * gives the normal type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return if (items[position]["native_flag"] == 0)
            items[position]["aspect"] as Int
        else if (items[position]["native_flag"] == 1)
            2
        else
            0
    }

    @SuppressLint("RestrictedApi", "SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as SportsAllViewHolder
        val app = fragment.application
        // Values compared with the item's map entries by equality; each of these is 1 except
        // freeNormal, which is 0.
        val title = 1
        val free = 1
        val freeNormal = 0
        val commentFlag = 1
        val goodFlag = 1
        val multiple = 1

        val binding = viewHolder.binding
        val viewType = getItemViewType(position)
        val article = items[position]

        // Positions 19, 39, 59, 79 and 99 are the 20th through 100th rows. Binding any of them
        // stores its id as the fragment's query for the next page request, and this happens again
        // whenever that row rebinds after scrolling back.
        if (position == 19 || position == 39 || position == 59 || position == 79 || position == 99) {
            // query更新 & 再度APIへのリクエストで該当クエリからの記事をさらに取得
            fragment.query = article["id"].toString()
        }

        when (viewType) {
            0 -> {
                // Normal
                val normalBinding = binding as TopNewsNormalListBinding // binding は ViewDataBinding 型の変数
                val titleText: TextView = normalBinding.titleText
                val categoryText: TextView = normalBinding.categoryText
                val goodIcon: ImageView = normalBinding.goodIcon
                val commentSum: TextView = normalBinding.commentSum
                val goodSum: TextView = normalBinding.goodSum
                val multipleText: TextView = normalBinding.multipleText
                val imageIcon: ImageView = normalBinding.imageIcon
                val bigNewsLayout: View = normalBinding.bigNewsLayout

                // Listeners
                val webClickListener = fragment.context?.let {
                    InAppActionClickListener(
                        it, "normal", fragment.getString(
                            R.string.url_article
                        ) + article["id"])
                }
                // fragment.context is null once the fragment is detached; the listener is then
                // null and this call removes any listener left from a previous item. The URL is
                // the url_article string followed by the item id.
                bigNewsLayout.setOnClickListener(webClickListener)

                // Every optional view is hidden first so the checks below re-show only the ones
                // the current item calls for.
                resetVisibility(multipleText, normalBinding.movieIcon, goodIcon, normalBinding.commentIcon, normalBinding.thumbnail, categoryText, normalBinding.freeIcon, titleText)
                // Clears the click listener and clickability a recycled row may carry; only the
                // video branch sets a new one.
                imageIcon.setOnClickListener(null)
                imageIcon.isClickable = false

                // textSize returns pixels, so the unit must be px for the scale offset to add to
                // the base size.
                goodSum.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize(goodSum) + app.titleScale)
                commentSum.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize(commentSum) + app.smallScale)

                // Deploy article data into view items
                goodSum.text = article["title"].toString()
                // goodSum carries the title and commentSum the timestamp, each sized from its own
                // cached base plus an offset.
                commentSum.text = article["timestamp"].toString()
                if (article["category"] != "") {
                    multipleText.visibility = View.VISIBLE
                    FragmentHelpers.setTextSizeAndText(multipleText, TypedValue.COMPLEX_UNIT_PX, baseSize(multipleText) + app.smallScale, article, "category")
                }
                if (article["free"] == free) {
                    normalBinding.movieIcon.visibility = View.VISIBLE
                }

                // A movie_type other than 0 marks a video item. Its image comes from
                // movie_thumbnail when that is non-empty, otherwise from image_url. Only video
                // items get commentIcon and a click listener on the image.
                if (article["movie_type"] != freeNormal) {
                    if (article["movie_thumbnail"] != "") {
                        val roundedOutlineProvider = RoundedOutlineProvider(0)

                        val imageUrl = FragmentHelpers.getMapValueString(article, "movie_thumbnail", imageIcon, "topNewsNormalThumbnail")
                        val imageLoader = Coil.imageLoader(imageIcon.context)
                        val imageRequest = ImageRequest.Builder(imageIcon.context).apply {
                            data(imageUrl)
                        }
                        FragmentHelpers.loadImage(imageRequest, imageIcon, R.drawable.road_image, R.drawable.road_image, imageLoader)

                        // This branch sets the outline itself and never checks the multiple flag,
                        // so goodIcon stays hidden here.
                        imageIcon.outlineProvider = roundedOutlineProvider
                        imageIcon.clipToOutline = true

                    } else {
                        // Image Loading && Set imageurl as thumbnail
                        val roundedOutlineProvider = RoundedOutlineProvider(0)

                        val imageUrl = FragmentHelpers.getMapValueString(article, "image_url", imageIcon, "topNewsNormalThumbnail")
                        val imageLoader = Coil.imageLoader(imageIcon.context)
                        val imageRequest = ImageRequest.Builder(imageIcon.context).apply {
                            data(imageUrl)
                        }
                        FragmentHelpers.loadImage(imageRequest, imageIcon, R.drawable.road_image, R.drawable.road_image, imageLoader)

                        // goodIcon appears only when applyOutlineClip, given the multiple key,
                        // returns 1.
                        if (FragmentHelpers.applyOutlineClip(imageIcon, roundedOutlineProvider, true, article, "multiple") == commentFlag) {
                            // 複数記事の場合は、アイコン表示
                            goodIcon.visibility = View.VISIBLE
                        }
                    }
                    normalBinding.commentIcon.visibility = View.VISIBLE

                    // The last argument 0 marks the normal row; the big row passes title, which is
                    // 1.
                    imageIcon.setOnClickListener(ArticleItemClickListener(fragment, article, 0))
                } else {
                    // Non-video items load image_url and leave the image unclickable, since its
                    // listener was cleared above.
                    val roundedOutlineProvider = RoundedOutlineProvider(0)

                    val imageUrl = FragmentHelpers.getMapValueString(article, "image_url", imageIcon, "topNewsNormalThumbnail")
                    val imageLoader = Coil.imageLoader(imageIcon.context)
                    val imageRequest = ImageRequest.Builder(imageIcon.context).apply {
                        data(imageUrl)
                    }
                    FragmentHelpers.loadImage(imageRequest, imageIcon, R.drawable.road_image, R.drawable.road_image, imageLoader)

                    if (FragmentHelpers.applyOutlineClip(imageIcon, roundedOutlineProvider, true, article, "multiple") == commentFlag) {
                        // 複数記事の場合は、アイコン表示
                        goodIcon.visibility = View.VISIBLE
                    }
                }
                // comment_flag shows thumbnail and puts the comment value into categoryText;
                // good_flag below does the same with freeIcon and titleText.
                if (article["comment_flag"] == commentFlag){
                    normalBinding.thumbnail.visibility = View.VISIBLE
                    FragmentHelpers.setVisibilityAndText(categoryText, View.VISIBLE, article, "comment")
                }
                if (article["good_flag"] == goodFlag) {
                    normalBinding.freeIcon.visibility = View.VISIBLE
                    FragmentHelpers.setVisibilityAndText(titleText, View.VISIBLE, article, "good")
                }

            }
            // Same steps as the normal row, but using the side placeholder drawable and the
            // topNewsBigThumbnail key.
            1 -> {
                // Big
                val bigBinding = binding as TopNewsBigListBinding // binding は ViewDataBinding 型の変数
                val titleText: TextView = bigBinding.titleText
                val categoryText: TextView = bigBinding.categoryText
                val goodIcon: ImageView = bigBinding.goodIcon
                val commentSum: TextView = bigBinding.commentSum
                val goodSum: TextView = bigBinding.goodSum
                val multipleText: TextView = bigBinding.multipleText
                val imageIcon: ImageView = bigBinding.imageIcon
                val bigNewsLayout: View = bigBinding.bigNewsLayout

                // Listeners
                val webClickListener = fragment.context?.let {
                    InAppActionClickListener(
                        it, "normal", fragment.getString(
                            R.string.url_article
                        ) + article["id"])
                }
                bigNewsLayout.setOnClickListener(webClickListener)

                resetVisibility(multipleText, bigBinding.movieIcon, goodIcon, bigBinding.commentIcon, bigBinding.thumbnail, categoryText, bigBinding.freeIcon, titleText)
                imageIcon.setOnClickListener(null)
                imageIcon.isClickable = false

                goodSum.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize(goodSum) + app.titleScale)
                commentSum.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseSize(commentSum) + app.smallScale)

                // Deploy article data into view items
                goodSum.text = article["title"].toString()
                commentSum.text = article["timestamp"].toString()

                if (article["category"] != "") {
                    multipleText.visibility = View.VISIBLE
                    FragmentHelpers.setTextSizeAndText(multipleText, TypedValue.COMPLEX_UNIT_PX, baseSize(multipleText) + app.smallScale, article, "category")
                }

                if (article["free"] == free) {
                    bigBinding.movieIcon.visibility = View.VISIBLE
                }

                if (article["movie_type"] != freeNormal) {
                    if (article["movie_thumbnail"] != "") {
                        val roundedOutlineProvider = RoundedOutlineProvider(0)

                        val imageUrl = FragmentHelpers.getMapValueString(article, "movie_thumbnail", imageIcon, "topNewsBigThumbnail")
                        val imageLoader = Coil.imageLoader(imageIcon.context)
                        val imageRequest = ImageRequest.Builder(imageIcon.context).apply {
                            data(imageUrl)
                        }
                        FragmentHelpers.loadImage(imageRequest, imageIcon, R.drawable.road_image_side, R.drawable.road_image_side, imageLoader)

                        imageIcon.outlineProvider = roundedOutlineProvider
                        imageIcon.clipToOutline = true

                    } else {
                        // Image Loading && Set imageurl as thumbnail
                        val roundedOutlineProvider = RoundedOutlineProvider(0)

                        val imageUrl = FragmentHelpers.getMapValueString(article, "image_url", imageIcon, "topNewsBigThumbnail")
                        val imageLoader = Coil.imageLoader(imageIcon.context)
                        val imageRequest = ImageRequest.Builder(imageIcon.context).apply {
                            data(imageUrl)
                        }
                        FragmentHelpers.loadImage(imageRequest, imageIcon, R.drawable.road_image_side, R.drawable.road_image_side, imageLoader)

                        if (FragmentHelpers.applyOutlineClip(imageIcon, roundedOutlineProvider, true, article, "multiple") == commentFlag) {
                            // 複数記事の場合は、アイコン表示
                            goodIcon.visibility = View.VISIBLE
                        }
                    }
                    bigBinding.commentIcon.visibility = View.VISIBLE

                    // Big Newsの処理
                    imageIcon.setOnClickListener(ArticleItemClickListener(fragment, article, title))
                } else {
                    // Unlike the normal row, the non-video branch here sets the outline directly;
                    // the multiple check after the if/else covers every big row.
                    val roundedOutlineProvider = RoundedOutlineProvider(0)

                    val imageUrl = FragmentHelpers.getMapValueString(article, "image_url", imageIcon, "topNewsBigThumbnail")
                    val imageLoader = Coil.imageLoader(imageIcon.context)
                    val imageRequest = ImageRequest.Builder(imageIcon.context).apply {
                        data(imageUrl)
                    }
                    FragmentHelpers.loadImage(imageRequest, imageIcon, R.drawable.road_image_side, R.drawable.road_image_side, imageLoader)

                    imageIcon.outlineProvider = roundedOutlineProvider
                    imageIcon.clipToOutline = true
                }
                // Runs for every big row whatever branch was taken; if applyOutlineClip already
                // showed goodIcon, setting VISIBLE again changes nothing.
                if (article["multiple"] == multiple) {
                    goodIcon.visibility = View.VISIBLE
                }
                if (article["comment_flag"] == commentFlag){
                    bigBinding.thumbnail.visibility = View.VISIBLE
                    FragmentHelpers.setVisibilityAndText(categoryText, View.VISIBLE, article, "comment")
                }
                if (article["good_flag"] == goodFlag) {
                    bigBinding.freeIcon.visibility = View.VISIBLE
                    FragmentHelpers.setVisibilityAndText(titleText, View.VISIBLE, article, "good")
                }

            }
            // Ad rows show the title in timestampView and native_name in titleView, and only their
            // root layout is clickable.
            2 -> {
                // Ad
                val mBinding = binding as TopNewsAdListBinding // binding は ViewDataBinding 型の変数
                val adTitleText: TextView = mBinding.timestampView
                val nativeNode: TextView = mBinding.titleView
                val thumbnailView: ImageView = mBinding.thumbnailView
                val rootLayout: View = mBinding.rootLayout

                FragmentHelpers.setTextSizeAndText(adTitleText, TypedValue.COMPLEX_UNIT_PX, baseSize(adTitleText) + app.titleScale, article, "title")
                // An empty or missing name clears the text.
                if (article["native_name"] != "") {
                    // A missing key gives null, which is not equal to the empty string, so this
                    // branch runs and the elvis turns the null into empty text.
                    nativeNode.text = (article["native_name"] ?: "").toString()
                } else {
                    nativeNode.text = ""
                }

                // Ad Thumbnail rounding
                val roundedOutlineProvider = RoundedOutlineProvider(0)
                RoundedOutlineProvider(1)

                // The ad URL is read with toString directly rather than through getMapValueString
                // as the other rows do.
                val imageUrl = article["image_url"].toString()
                val imageLoader = Coil.imageLoader(thumbnailView.context)
                val imageRequest = ImageRequest.Builder(thumbnailView.context).apply {
                    data(imageUrl)
                }
                FragmentHelpers.loadImage(imageRequest, thumbnailView, R.drawable.road_image, R.drawable.road_image, imageLoader)

                thumbnailView.outlineProvider = roundedOutlineProvider
                thumbnailView.clipToOutline = true

                // Listeners
                rootLayout.setOnClickListener(ArticleItemClickListener(article, fragment))
            }
        }
    }

    /**
     * Type numbers must match getItemViewType and the casts in onBindViewHolder: 0 normal, 1 big,
     * 2 ad. Any other type inflates the normal layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = when (viewType) {
            0 -> R.layout.top_news_normal_list
            1 -> R.layout.top_news_big_list
            2 -> R.layout.top_news_ad_list
            else -> R.layout.top_news_normal_list
        }
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = inflater.inflate(layout, parent, false)
        return SportsAllViewHolder(view)
    }

}
