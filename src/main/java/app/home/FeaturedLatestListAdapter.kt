package app.home

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.InAppActionClickListener
import app.api.RoundedOutlineProvider
import coil.load
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.databinding.TopNewsAdListBinding
import jp.velsalor.kachimainewsweb.databinding.TopNewsBigListBinding
import jp.velsalor.kachimainewsweb.databinding.TopNewsNormalListBinding
import jp.velsalor.kachimainewsweb.ui.home.BreakingVelsalorTabFragment

/**
 * Binds article maps to three row layouts: normal, big and native ad. items is the same list
 * object that was passed in, not a copy.
 */
class FeaturedLatestListAdapter(val breakingVelsalorTabFragment: BreakingVelsalorTabFragment, _featuredLatestListData: ArrayList<Map<String, Any?>>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: List<Map<String, Any?>> = _featuredLatestListData

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * View types are 0 normal, 1 big and 2 native ad. Keys are compared with Int literals, so a
     * Long or other numeric type matches neither branch.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item["native_flag"]) {
            0 -> {
                // aspect must be an Int, or this cast throws. Its value is used as the view type
                // directly.
                item["aspect"] as Int
            }
            1 -> {
                2
            }
            else -> {
                // A missing native_flag, or any value other than 0 or 1, falls back to the normal
                // layout.
                0
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder always returns a NewsItemViewHolder, so this cast holds.
        val newsItemViewHolder = holder as NewsItemViewHolder
        val app = breakingVelsalorTabFragment.application
        val binding = newsItemViewHolder.binding
        // This is recomputed from the same item, so it matches the layout inflated for this view
        // type.
        val type = getItemViewType(position)
        val item = items[position]
        // 20件ごとの末尾の記事IDを控える
        if(position == 19 || position == 39 || position == 59 || position == 79 || position == 99) {
            // Only the first five pages of 20 are covered, at indices 19 to 99. For example, index
            // 39 is the last row of page 2.
            breakingVelsalorTabFragment.category = item["id"].toString()
        }
        when(type) {
            0 -> {
                // Type 0 inflated top_news_normal_list, so the binding is a
                // TopNewsNormalListBinding.
                val normal = binding as TopNewsNormalListBinding
                val titleView = normal.titleText
                val timestamp = normal.categoryText
                val multipleView = normal.goodIcon
                val sumView = normal.commentSum
                val goodView = normal.goodSum
                val categoryView = normal.multipleText
                val thumbnailImage = normal.topNewsNormalThumbnail
                val newsLayout = normal.bigNewsLayout
                // When the fragment is detached, context is null and the row gets no click
                // listener.
                newsLayout.setOnClickListener(breakingVelsalorTabFragment.context?.let {
                    InAppActionClickListener(
                        it,
                        "normal",
                        breakingVelsalorTabFragment.getString(R.string.url_article) + item["id"]
                    )
                })
                // textSize is in pixels, so the size is set back in COMPLEX_UNIT_PX. The offset is
                // added to whatever size the view holds now.
                goodView.setTextSize(TypedValue.COMPLEX_UNIT_PX, goodView.textSize + app.titleSizeOffset)
                sumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sumView.textSize + app.subSizeOffset)
                goodView.text = item["title"].toString()
                sumView.text = item["timestamp"].toString()
                // A null or missing category also passes this check and shows the text "null".
                if(item["category"] != "") {
                    categoryView.visibility = View.VISIBLE
                    categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, categoryView.textSize + app.subSizeOffset)
                    categoryView.text = item["category"].toString()
                }
                if(item["free"] == 1) {
                    normal.movieIcon.visibility = View.VISIBLE
                }
                // Any non-zero value, and also a missing movie_type, makes this a movie row. Only
                // movie rows get the comment icon and a thumbnail click handler.
                if(item["movie_type"] != 0) {
                    // Movie rows prefer movie_thumbnail and fall back to image_url when it is
                    // empty.
                    if(item["movie_thumbnail"] != "") {
                        val outlineProvider = RoundedOutlineProvider(0)
                        thumbnailImage.load(item["movie_thumbnail"].toString()) {
                            placeholder(R.drawable.road_image)
                            error(R.drawable.road_image)
                        }
                        // clipToOutline is needed for the outline provider to actually clip the
                        // image.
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
                        // In the normal layout the multiple icon appears only for non-movie rows
                        // and for movies without their own thumbnail.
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
                // The comment and good counts appear only when their flags equal the Int 1.
                if(item["comment_flag"] == 1) {
                    normal.commentBadge.visibility = View.VISIBLE
                    timestamp.visibility = View.VISIBLE
                    timestamp.text = item["comment"].toString()
                }
                if(item["good_flag"] == 1) {
                    normal.goodBadge.visibility = View.VISIBLE
                    titleView.visibility = View.VISIBLE
                    titleView.text = item["good"].toString()
                }
            }
            1 -> {
                // This is the same as type 0 but uses the big layout and the side placeholder
                // image.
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
                goodView.setTextSize(TypedValue.COMPLEX_UNIT_PX, goodView.textSize + app.titleSizeOffset)
                sumView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sumView.textSize + app.subSizeOffset)
                goodView.text = item["title"].toString()
                sumView.text = item["timestamp"].toString()
                if(item["category"] != "") {
                    categoryView.visibility = View.VISIBLE
                    categoryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, categoryView.textSize + app.subSizeOffset)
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
                    val outlineProvider = RoundedOutlineProvider(0)
                    thumbnailImage.load(item["image_url"].toString()) {
                        placeholder(R.drawable.road_image_side)
                        error(R.drawable.road_image_side)
                    }
                    thumbnailImage.outlineProvider = outlineProvider
                    thumbnailImage.clipToOutline = true
                }
                // Unlike the normal row, every big row with multiple == 1 shows the icon, movie or
                // not.
                if(item["multiple"] == 1) {
                    multipleView.visibility = View.VISIBLE
                }
                if(item["comment_flag"] == 1) {
                    big.commentBadge.visibility = View.VISIBLE
                    timestamp.visibility = View.VISIBLE
                    timestamp.text = item["comment"].toString()
                }
                if(item["good_flag"] == 1) {
                    big.goodBadge.visibility = View.VISIBLE
                    titleView.visibility = View.VISIBLE
                    titleView.text = item["good"].toString()
                }
            }
            2 -> {
                // In native ad rows the title goes into timestampView. native_name goes into
                // titleView only when it is non-empty.
                val ad = binding as TopNewsAdListBinding
                val bodyView = ad.timestampView
                bodyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyView.textSize + app.titleSizeOffset)
                bodyView.text = item["title"].toString()
                if(item["native_name"] != "") {
                    ad.titleView.text = item["native_name"].toString()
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
                ad.rootLayout.setOnClickListener(
                    NewsItemClickListener(
                        item,
                        breakingVelsalorTabFragment
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Any view type other than 0, 1 or 2 inflates the normal layout.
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
        // attachToRoot is false because RecyclerView attaches the row itself.
        val binding = layoutInflater.inflate(layout, parent, false)
        return NewsItemViewHolder(
            binding
        )
    }

}
