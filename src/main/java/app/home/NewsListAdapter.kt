/*
 * Turns a list of article maps into RecyclerView rows in three layouts: normal, big and ad.
 * getItemViewType picks the layout from native_flag and aspect. onCreateViewHolder inflates the
 * matching layout into a NewsViewHolder. onBindViewHolder casts that holder's binding back to the
 * generated class for the same type and fills it from the map. Binding also writes the owning
 * fragment's category field at fixed positions, and attaches InAppActionClickListener and
 * ArticleClickListener instances to the row. Text sizes are each view's cached base size plus
 * offsets held by BaseApplication.
 */
package app.home

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.InAppActionClickListener
import app.api.RoundedOutlineProvider
import app.fragment.FragmentHelpers
import coil.Coil
import coil.request.ImageRequest
import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.R
import app.binding.TopNewsAdBinding as TopNewsAdListBinding
import app.binding.TopNewsBigBinding as TopNewsBigListBinding
import app.binding.TopNewsNormalBinding as TopNewsNormalListBinding
import jp.velsalor.kachimainewsweb.ui.home.ArticleListTabFragment

/**
 * Private alias that returns BaseApplication.textSizeOffset unchanged, so title sizing reads
 * alongside subTextSizeOffset.
 */
private val BaseApplication.titleTextSizeOffset get() = textSizeOffset

/**
 * Returns the view's original text size in pixels and caches it in the view's tag on first use.
 * Rows are recycled and rebound, so adding the offset to the current textSize would grow on every
 * bind. With the cache, a 30px view with offset 4 gets 34px on each bind instead of 34, then 38,
 * then 42. Any non-Float tag already on the view is replaced by the cached size.
 */
private fun baseTextSize(view: TextView): Float =
    (view.tag as? Float) ?: view.textSize.also { view.tag = it }

class NewsListAdapter(
    val fragment: ArticleListTabFragment,
    _articleListData: ArrayList<Map<String, Any?>>,
) :
    RecyclerView.Adapter<NewsViewHolder>() {
    /**
     * Kept by reference, so changes the caller makes to this list show up here, and RecyclerView
     * only notices them through the adapter's notify calls.
     */
    val articles: ArrayList<Map<String, Any?>> = _articleListData
    /**
     * native_flag 0 uses the article's aspect as the type, and the cast throws if aspect is
     * missing or not an Int. A flag of 1 gives the ad type 2, and any other value, including a
     * missing key, gives 0. Matching uses equals, so a Long 1L or the string "1" falls to the
     * default.
     */
    override fun getItemViewType(position: Int): Int {
        return when (articles[position]["native_flag"]) {
            0 -> articles[position]["aspect"] as Int
            1 -> 2
            else -> {
                0
            }
        }
    }


    override fun getItemCount(): Int {
        return articles.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // A type outside 0–2, which aspect can produce, inflates the normal layout.
        // onBindViewHolder has no branch for such types, so those rows are inflated but left
        // unfilled.
        val item = when (viewType) {
            0 -> R.layout.top_news_normal_list
            1 -> R.layout.top_news_big_list
            2 -> R.layout.top_news_ad_list
            else -> {
                R.layout.top_news_normal_list
            }
        }
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return NewsViewHolder(inflater.inflate(item, parent, false))
    }


    @SuppressLint("SetTextI18n", "NewApi")
    override fun onBindViewHolder(holder: NewsViewHolder, position: Int) {
        val application: BaseApplication = fragment.baseApplication
        // Recomputed from the map rather than taken from the holder, so the binding casts below
        // succeed only while the article at this position keeps the native_flag and aspect it had
        // when the holder was created.
        val viewType = getItemViewType(position)
        val binding = holder.binding
        val article = articles[position]

        // Remember the id of every 20th article
        if (position == 19 || position == 39 || position == 59 || position == 79 || position == 99) {
            // Later binds overwrite earlier ones, so the field holds the id from whichever of
            // positions 19, 39, 59, 79 or 99 was bound last. Positions past 99 never update it,
            // and a missing id is stored as the text null.
            fragment.category = article["id"].toString()
        }

        when (viewType) {
            0 -> {
                // Smart cast: after this line binding is typed as the normal-row binding, and a
                // holder of another layout would throw ClassCastException here.
                binding as TopNewsNormalListBinding
                val title = binding.titleText
                val category = binding.categoryText
                val good = binding.goodIcon
                val comment = binding.commentSum
                val goodText = binding.goodSum
                val multiple = binding.multipleText
                val imageIcon = binding.imageIcon
                val bigNewsLayout = binding.bigNewsLayout


                // When the fragment is detached its context is null and the listener is cleared,
                // so a recycled row never keeps the previous article's handler. The URL is the
                // url_article string followed directly by the id, with no separator added.
                bigNewsLayout.setOnClickListener(

                    if (fragment.context != null) {
                        InAppActionClickListener(
                            fragment.context!!,
                            "normal",
                            fragment.getString(R.string.url_article) + article["id"]
                        )
                    } else {
                        null
                    }
                )
                // Sizes are in pixels because baseTextSize caches TextView.textSize, which is
                // reported in pixels. Title-style text adds titleTextSizeOffset and secondary text
                // adds subTextSizeOffset.
                goodText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    baseTextSize(goodText) + application.titleTextSizeOffset
                )
                comment.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    baseTextSize(comment) + application.subTextSizeOffset
                )
                // The views are filled from keys that differ from their names: goodText shows
                // title and comment shows timestamp. A missing key renders as the text null.
                goodText.text = article["title"].toString()
                comment.text = article["timestamp"].toString()
                // A null or missing category is not equal to an empty string, so it still shows
                // the view.
                if (article["category"] != "") {
                    multiple.visibility = View.VISIBLE
                    FragmentHelpers.setTextSizeAndText(
                        multiple,
                        TypedValue.COMPLEX_UNIT_PX,
                        baseTextSize(multiple) + application.subTextSizeOffset,
                        article,
                        "category"
                    )

                } else {
                    multiple.visibility = View.GONE
                }
                // Every show here has a matching hide, either in an else branch or in the resets
                // below, because a recycled holder keeps the visibility its previous article left.
                if (article["free"] == 1) {
                    binding.movieIcon.visibility = View.VISIBLE
                } else {
                    binding.movieIcon.visibility = View.GONE
                }
                // Hide every optional element before the checks below turn some back on, so icons
                // from the row's previous article do not persist. setOnClickListener marks a view
                // clickable even when given null, which is why isClickable is cleared after it.
                good.visibility = View.GONE
                binding.commentIcon.visibility = View.GONE
                binding.thumbnail.visibility = View.GONE
                category.visibility = View.GONE
                binding.freeIcon.visibility = View.GONE
                title.visibility = View.GONE
                imageIcon.setOnClickListener(null)
                imageIcon.isClickable = false
                // Any value other than Int 0, including a missing key, takes the movie path. Movie
                // rows prefer movie_thumbnail and fall back to image_url. They then show
                // commentIcon and make the thumbnail clickable through ArticleClickListener with
                // mode 0.
                if (article["movie_type"] != 0) {
                    if (article["movie_thumbnail"] != "") {
                        val outlineProvider = RoundedOutlineProvider(0)
                        val url = FragmentHelpers.getImageUrl(
                            article,
                            "movie_thumbnail",
                            imageIcon,
                            "topNewsNormalThumbnail"
                        )
                        val imageLoader = Coil.imageLoader(imageIcon.context)
                        val request = ImageRequest.Builder(imageIcon.context).data(url)
                        FragmentHelpers.enqueueImage(
                            request,
                            imageIcon,
                            R.drawable.road_image,
                            R.drawable.road_image,
                            imageLoader
                        )
                        // This branch applies the rounded outline directly and skips the multiple
                        // check, so goodIcon stays hidden for movies that have their own
                        // thumbnail.
                        imageIcon.outlineProvider = outlineProvider
                        imageIcon.clipToOutline = true
                    } else {
                        val outlineProvider = RoundedOutlineProvider(0)
                        val url = FragmentHelpers.getImageUrl(
                            article,
                            "image_url",
                            imageIcon,
                            "topNewsNormalThumbnail"
                        )
                        val imageLoader = Coil.imageLoader(imageIcon.context)
                        val request = ImageRequest.Builder(imageIcon.context).data(url)
                        FragmentHelpers.enqueueImage(
                            request,
                            imageIcon,
                            R.drawable.road_image,
                            R.drawable.road_image,
                            imageLoader
                        )
                        // goodIcon is shown only when applyOutlineAndGet, given the multiple key,
                        // returns 1.
                        if (FragmentHelpers.applyOutlineAndGet(
                                imageIcon,
                                outlineProvider,
                                true,
                                article,
                                "multiple"
                            ) == 1
                        ) good.visibility = View.VISIBLE
                    }
                    binding.commentIcon.visibility =
                        View.VISIBLE
                    imageIcon.setOnClickListener(ArticleClickListener(fragment, article, 0))
                } else if (article["image_url"] != "nopic") {
                    val outlineProvider = RoundedOutlineProvider(0)
                    val url = FragmentHelpers.getImageUrl(
                        article,
                        "image_url",
                        imageIcon,
                        "topNewsNormalThumbnail"
                    )
                    val imageLoader = Coil.imageLoader(imageIcon.context)
                    val request = ImageRequest.Builder(imageIcon.context).data(url)
                    FragmentHelpers.enqueueImage(
                        request,
                        imageIcon,
                        R.drawable.road_image,
                        R.drawable.road_image,
                        imageLoader
                    )
                    if (FragmentHelpers.applyOutlineAndGet(
                            imageIcon,
                            outlineProvider,
                            true,
                            article,
                            "multiple"
                        ) == 1
                    ) {
                        good.visibility = View.VISIBLE
                    }
                } else {
                    // No image: clear the drawable so the previous article's picture is not left
                    // in the recycled view.
                    imageIcon.setImageDrawable(null)
                }
                // Both flags are compared with Int 1. The 0 passed to setVisibilityAndText equals
                // View.VISIBLE.
                if (article["comment_flag"] == 1) {
                    binding.thumbnail.visibility = View.VISIBLE
                    FragmentHelpers.setVisibilityAndText(category, 0, article, "comment")

                }
                if (article["good_flag"] == 1) {
                    binding.freeIcon.visibility = View.VISIBLE
                    FragmentHelpers.setVisibilityAndText(title, 0, article, "good")
                }

            }

            1 -> {
                // The big layout follows the normal flow with a few differences. All resets run
                // first, and it uses the side-shaped drawables and the topNewsBigThumbnail key.
                // Its plain image branch sets the outline directly, and goodIcon is decided
                // afterwards from the multiple key for every image path.
                binding as TopNewsBigListBinding
                val title = binding.titleText
                val category = binding.categoryText
                val good = binding.goodIcon
                val comment = binding.commentSum
                val goodText = binding.goodSum
                val multiple = binding.multipleText
                val imageIcon = binding.imageIcon
                val bigNewsLayout = binding.bigNewsLayout


                bigNewsLayout.setOnClickListener(
                    if (fragment.context != null) {
                        InAppActionClickListener(
                            fragment.context!!,
                            "normal",
                            fragment.getString(R.string.url_article) + article["id"]
                        )
                    } else {
                        null
                    }
                )
                goodText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    baseTextSize(goodText) + application.titleTextSizeOffset
                )
                comment.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    baseTextSize(comment) + application.subTextSizeOffset
                )
                goodText.text = article["title"].toString()
                comment.text = article["timestamp"].toString()
                multiple.visibility = View.GONE
                binding.movieIcon.visibility = View.GONE
                good.visibility = View.GONE
                binding.commentIcon.visibility = View.GONE
                binding.thumbnail.visibility = View.GONE
                category.visibility = View.GONE
                binding.freeIcon.visibility = View.GONE
                title.visibility = View.GONE
                imageIcon.setOnClickListener(null)
                imageIcon.isClickable = false
                // No else is needed here because multiple and movieIcon were already hidden above.
                if (article["category"] != "") {
                    multiple.visibility = View.VISIBLE
                    FragmentHelpers.setTextSizeAndText(
                        multiple,
                        TypedValue.COMPLEX_UNIT_PX,
                        baseTextSize(multiple) + application.subTextSizeOffset,
                        article,
                        "category"
                    )

                }
                if (article["free"] == 1) {
                    binding.movieIcon.visibility = View.VISIBLE
                }
                if (article["movie_type"] != 0) {
                    if (article["movie_thumbnail"] != "") {
                        val outlineProvider = RoundedOutlineProvider(0)
                        val url = FragmentHelpers.getImageUrl(
                            article,
                            "movie_thumbnail",
                            imageIcon,
                            "topNewsBigThumbnail"
                        )
                        val imageLoader = Coil.imageLoader(imageIcon.context)
                        val request = ImageRequest.Builder(imageIcon.context).data(url)
                        FragmentHelpers.enqueueImage(
                            request,
                            imageIcon,
                            R.drawable.road_image_side,
                            R.drawable.road_image_side,
                            imageLoader
                        )
                        imageIcon.outlineProvider = outlineProvider
                        imageIcon.clipToOutline = true
                    } else {
                        val outlineProvider = RoundedOutlineProvider(0)
                        val url = FragmentHelpers.getImageUrl(
                            article,
                            "image_url",
                            imageIcon,
                            "topNewsBigThumbnail"
                        )
                        val imageLoader = Coil.imageLoader(imageIcon.context)
                        val request = ImageRequest.Builder(imageIcon.context).data(url)
                        FragmentHelpers.enqueueImage(
                            request,
                            imageIcon,
                            R.drawable.road_image_side,
                            R.drawable.road_image_side,
                            imageLoader
                        )
                        if (FragmentHelpers.applyOutlineAndGet(
                                imageIcon,
                                outlineProvider,
                                true,
                                article,
                                "multiple"
                            ) == 1
                        ) good.visibility =
                            View.VISIBLE

                    }

                    binding.commentIcon.visibility =
                        View.VISIBLE
                    // Passes mode 1 where the normal layout passes 0.
                    imageIcon.setOnClickListener(ArticleClickListener(fragment, article, 1))
                } else if (article["image_url"] != "nopic") {
                    val outlineProvider = RoundedOutlineProvider(0)
                    val url = FragmentHelpers.getImageUrl(
                        article,
                        "image_url",
                        imageIcon,
                        "topNewsBigThumbnail"
                    )
                    val imageLoader = Coil.imageLoader(imageIcon.context)
                    val request = ImageRequest.Builder(imageIcon.context).data(url)
                    FragmentHelpers.enqueueImage(
                        request,
                        imageIcon,
                        R.drawable.road_image_side,
                        R.drawable.road_image_side,
                        imageLoader
                    )
                    imageIcon.outlineProvider = outlineProvider
                    imageIcon.clipToOutline = true
                } else {
                    imageIcon.setImageDrawable(null)
                }

                // Runs after all image branches, so it can show goodIcon on movie rows too, in
                // addition to the applyOutlineAndGet check in the movie fallback branch.
                if (article["multiple"] == 1) {
                    good.visibility = View.VISIBLE
                }
                if (article["comment_flag"] == 1) {
                    binding.thumbnail.visibility = View.VISIBLE
                    FragmentHelpers.setVisibilityAndText(category, 0, article, "comment")

                }

                if (article["good_flag"] == 1) {
                    binding.freeIcon.visibility = View.VISIBLE
                    FragmentHelpers.setVisibilityAndText(title, 0, article, "good")
                }
            }

            2 -> {
                // Ad rows are reached for native_flag 1, or for native_flag 0 with aspect 2.
                binding as TopNewsAdListBinding
                val timestamp = binding.timestampView
                val title = binding.titleView
                val imageIcon = binding.thumbnailView
                val layout = binding.rootLayout

                // The view named timestamp receives the article title, sized with
                // titleTextSizeOffset.
                FragmentHelpers.setTextSizeAndText(
                    timestamp,
                    TypedValue.COMPLEX_UNIT_PX,
                    baseTextSize(timestamp) + application.titleTextSizeOffset,
                    article,
                    "title"
                )
                // A missing native_name is not equal to an empty string, so it shows as the text
                // null; only an empty value clears the view.
                if (article["native_name"] != "") {
                    title.text = article["native_name"].toString()
                } else {
                    title.text = ""
                }
                if (article["image_url"] != "nopic") {
                    val outlineProvider = RoundedOutlineProvider(0)
                    RoundedOutlineProvider(1)
                    // Passes image_url straight to the request instead of going through
                    // getImageUrl as the other layouts do.
                    val url = article["image_url"].toString()
                    val imageLoader = Coil.imageLoader(imageIcon.context)
                    val request = ImageRequest.Builder(imageIcon.context).data(url)
                    FragmentHelpers.enqueueImage(
                        request,
                        imageIcon,
                        R.drawable.road_image,
                        R.drawable.road_image,
                        imageLoader
                    )
                    imageIcon.outlineProvider = outlineProvider
                    imageIcon.clipToOutline = true
                } else {
                    imageIcon.setImageDrawable(null)
                }
                // Uses the two-argument ArticleClickListener constructor. It is set on every bind,
                // so it always replaces the previous article's listener.
                layout.setOnClickListener(ArticleClickListener(article, fragment))
            }

        }
    }
}
