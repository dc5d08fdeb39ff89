/*
 * Shows a list of news items, each a map of string keys, in a RecyclerView with three row kinds:
 * normal, big and a native block. getItemViewType picks the kind from native_flag and aspect.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder's binding
 * to that layout's binding class and fills it, so these three mappings must stay in step. Binding
 * resets the optional icons to GONE and then shows them again from the item's flags, loads images
 * through Coil and wires click listeners. Text sizes come from a cached base size per view plus
 * offsets held on the application.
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
import app.binding.MovieDigestBaseBinding
import app.binding.TopNewsBigBindingBase
import app.binding.TopNewsListBindingBase
import app.fragment.FragmentHelpers
import app.home.BreakingTabClickListener as ComponentSupplier
import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.home.BreakingAllTabFragment

/**
 * Offsets added to the cached base size of title text and of secondary text. They are read on each
 * bind, so a changed offset applies once rows are rebound.
 */
private val BaseApplication.titleTextSizeDelta get() = textSizeOffset
private val BaseApplication.subTextSizeDelta get() = subTextSizeOffset

class BreakingAllListAdapter(val fragment: BreakingAllTabFragment,
                     _featuredLatestListData: ArrayList<Map<String,Any?>>
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the passed list itself, not a copy, so changes the caller makes to it show here after
     * a notify call.
     */
    val items: ArrayList<Map<String,Any?>> = _featuredLatestListData

    /**
     * First-seen text size of each TextView, in pixels. Holders are recycled, so reading
     * view.textSize on each bind would return the already enlarged size and the offset would add
     * up: with a base of 40px and an offset of 6, rebinds would give 46, 52, 58 instead of 46
     * every time. Weak keys let discarded views be collected.
     */
    private val baseTextSizes = WeakHashMap<TextView, Float>()

    /**
     * Returns the cached size for the view, storing its current textSize the first time the view
     * is seen.
     */
    private fun baseTextSize(view: TextView): Float = baseTextSizes.getOrPut(view) { view.textSize }

    /**
     * Bind calls this before showing icons again, so a recycled row does not keep icons from the
     * item it showed earlier.
     */
    private fun hideAll(vararg views: View) {
        for (v in views) v.visibility = View.GONE
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * native_flag 0 uses the item's aspect value, native_flag 1 gives 2, and any other or missing
     * flag gives 0. The aspect cast throws if aspect is missing or is not an Int.
     * onCreateViewHolder inflates the big layout for 1, the native layout for 2 and the normal
     * layout for any other value, while bind fills only kinds 0, 1 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]["native_flag"]) {
            0 -> items[position]["aspect"] as Int
            1 -> 2
            else -> 0
        }
    }

    /**
     * The branch is chosen by calling getItemViewType again, and the holder's binding is cast to
     * that kind's binding class, so a holder inflated from a different layout would throw
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as TopNewsViewHolder
        val application = fragment.baseApplication
        // Compared with movie_type below and never changed. An item whose movie_type equals Int 0
        // takes the non-clickable thumbnail path. A missing movie_type (null) or any other value,
        // including a Long 0 or the string "0", takes the clickable path.
        var feature = 0
        // Binding the rows at positions 19, 39, 59, 79 and 99 stores that item's id in
        // fragment.category. Binding follows scrolling, so the value changes as those rows come
        // into view, including when scrolling back. Positions past 99 never set it.
        when(position){
            19->{
                fragment.category = items[position]["id"].toString()
            }
            39->{
                fragment.category = items[position]["id"].toString()
            }
            59->{
                fragment.category = items[position]["id"].toString()
            }
            79->{
                fragment.category = items[position]["id"].toString()
            }
            99->{
                fragment.category = items[position]["id"].toString()
            }
        }
        when (getItemViewType(position)) {
            0 -> {
                //通常
                val binding = holder.binding as TopNewsListBindingBase
                val map = items[position]
                // Opens the article URL, built from url_article plus the item id. If the fragment
                // has no context at bind time, the listener is null and the row does nothing on
                // tap.
                binding.bigNewsLayout.setOnClickListener(
                    fragment.context?.let {
                        InAppActionClickListener(it, "normal",
                            fragment.getString(R.string.url_article) + map["id"]
                        )
                    })
                //文字サイズ大
                binding.goodSum.setTextSize(TypedValue.COMPLEX_UNIT_PX,baseTextSize(binding.goodSum)+application.titleTextSizeDelta)
                binding.commentSum.setTextSize(TypedValue.COMPLEX_UNIT_PX,baseTextSize(binding.commentSum)+application.subTextSizeDelta)
                //タイトル
                binding.goodSum.setText(map["title"].toString())
                //日時
                binding.commentSum.setText(map["timestamp"].toString())
                hideAll(binding.multipleText, binding.movieIcon, binding.goodIcon, binding.commentIcon,
                    binding.thumbnail, binding.categoryText, binding.freeIcon, binding.titleText)
                //カテゴリ・無料マーク
                if(map["category"] != ""){
                    // A missing category also reaches here, because null != "" is true, so the
                    // label is shown in that case too.
                    binding.multipleText.setVisibility(View.VISIBLE)
                    FragmentHelpers.setTextSizeAndText(binding.multipleText, 0, baseTextSize(binding.multipleText) + application.subTextSizeDelta, map, "category")
                }
                // free, comment_flag and good_flag must equal Int 1; any other type or value
                // leaves the matching view hidden.
                if(map["free"] == 1){
                    binding.movieIcon.setVisibility(View.VISIBLE)
                }
                //サムネイル
                if(map.get("movie_type") != feature){
                    // A non-empty movie_thumbnail wins over image_url. A missing movie_thumbnail
                    // also counts as non-empty here, so getMapValueString is then called for that
                    // key.
                    if(map.get("movie_thumbnail") != ""){
                        val url = FragmentHelpers.getMapValueString(
                            map,
                            "movie_thumbnail",
                            binding.imageIcon,
                            "topNewsNormalThumbnail"
                        )
                        val imageLoader = Coil.imageLoader(binding.imageIcon.context)
                        val request = ImageRequest.Builder(binding.imageIcon.context)
                        request.data(url)
                        FragmentHelpers.loadInto(
                            request, binding.imageIcon, R.drawable.road_image, R.drawable.road_image, imageLoader
                        )
                       //round
                        val outlineProvider = RoundedOutlineProvider(0)
                        // Clipping is set directly on this path. The image_url paths go through
                        // applyOutlineClip instead, whose result of 1 also shows goodIcon.
                        binding.imageIcon.outlineProvider = outlineProvider
                        binding.imageIcon.clipToOutline = true
                    }else{
                        val url = FragmentHelpers.getMapValueString(
                            map,
                            "image_url",
                            binding.imageIcon,
                            "topNewsNormalThumbnail"
                        )
                        val imageLoader = Coil.imageLoader(binding.imageIcon.context)
                        val request = ImageRequest.Builder(binding.imageIcon.context)
                        request.data(url)
                        FragmentHelpers.loadInto(
                            request, binding.imageIcon, R.drawable.road_image, R.drawable.road_image, imageLoader
                        )
                        //round
                        val outlineProvider = RoundedOutlineProvider(0)
                        // applyOutlineClip is given the item and the key "multiple"; only a return
                        // of 1 reveals goodIcon.
                        if(FragmentHelpers.applyOutlineClip(binding.imageIcon, outlineProvider, true, map ,"multiple") == 1){
                            binding.goodIcon.setVisibility(View.VISIBLE)
                        }
                    }
                    // Both thumbnail sources reach this line, so on this path commentIcon is shown
                    // and the image gets its own handler with kind 0.
                    binding.commentIcon.setVisibility(View.VISIBLE)
                    binding.imageIcon.setOnClickListener(ComponentSupplier(fragment, map,0))
                }else {
                    // Clears the listener left from a previously bound item. setOnClickListener
                    // makes the view clickable even when passed null, so isClickable is reset
                    // after it; otherwise the image would still consume taps.
                    binding.imageIcon.setOnClickListener(null)
                    binding.imageIcon.isClickable = false
                    val url = FragmentHelpers.getMapValueString(
                        map,
                        "image_url",
                        binding.imageIcon,
                        "topNewsNormalThumbnail"
                    )
                    val imageLoader = Coil.imageLoader(binding.imageIcon.context)
                    val request = ImageRequest.Builder(binding.imageIcon.context)
                    request.data(url)
                    FragmentHelpers.loadInto(
                        request, binding.imageIcon, R.drawable.road_image, R.drawable.road_image, imageLoader
                    )
                    //round
                    val outlineProvider = RoundedOutlineProvider(0)
                    if(FragmentHelpers.applyOutlineClip(binding.imageIcon, outlineProvider, true, map ,"multiple") == 1){
                        binding.goodIcon.setVisibility(View.VISIBLE)
                    }
                }
                // The comment and good labels get their text from the comment and good keys
                // through setVisibilityAndText.
                if(map["comment_flag"] == 1){
                    binding.thumbnail.setVisibility(View.VISIBLE)
                    FragmentHelpers.setVisibilityAndText(binding.categoryText, 0, map,"comment" )
                }
                if(map["good_flag"] == 1){
                    binding.freeIcon.setVisibility(View.VISIBLE)
                    FragmentHelpers.setVisibilityAndText(binding.titleText, 0, map,"good" )
                }
            }
            // Same flow as the normal row, but with the big layout, the side placeholders, the
            // topNewsBigThumbnail key and kind 1 for the image handler. There are two differences:
            // the path for movie_type 0 clips directly without applyOutlineClip, and multiple
            // equal to 1 shows goodIcon on every path.
            1 -> {
                //大
                val binding = holder.binding as TopNewsBigBindingBase
                val map = items[position]
                binding.bigNewsLayout.setOnClickListener(
                    fragment.context?.let {
                        InAppActionClickListener(it, "normal",
                            fragment.getString(R.string.url_article) + map["id"]
                        )
                    })
                //文字サイズ大
                binding.goodSum.setTextSize(TypedValue.COMPLEX_UNIT_PX,baseTextSize(binding.goodSum)+application.titleTextSizeDelta)
                binding.commentSum.setTextSize(TypedValue.COMPLEX_UNIT_PX,baseTextSize(binding.commentSum)+application.subTextSizeDelta)
                //タイトル
                binding.goodSum.setText(map["title"].toString())
                //日時
                binding.commentSum.setText(map["timestamp"].toString())
                hideAll(binding.multipleText, binding.movieIcon, binding.goodIcon, binding.commentIcon,
                    binding.thumbnail, binding.categoryText, binding.freeIcon, binding.titleText)
                //カテゴリ・無料マーク
                if(map["category"] != ""){
                    binding.multipleText.setVisibility(View.VISIBLE)
                    FragmentHelpers.setTextSizeAndText(binding.multipleText, 0, baseTextSize(binding.multipleText) + application.subTextSizeDelta, map, "category")
                }
                if(map["free"] == 1){
                    binding.movieIcon.setVisibility(View.VISIBLE)
                }
                //サムネイル
                if(map.get("movie_type") != feature){
                    if(map.get("movie_thumbnail") != "") {
                        val url = FragmentHelpers.getMapValueString(
                            map, "movie_thumbnail",
                            binding.imageIcon, "topNewsBigThumbnail"
                        )
                        val imageLoader = Coil.imageLoader(binding.imageIcon.context)
                        val request = ImageRequest.Builder(binding.imageIcon.context)
                        request.data(url)
                        FragmentHelpers.loadInto(
                            request, binding.imageIcon,
                            R.drawable.road_image_side, R.drawable.road_image_side, imageLoader
                        )
                        val outlineProvider = RoundedOutlineProvider(0)
                        binding.imageIcon.outlineProvider = outlineProvider
                        binding.imageIcon.clipToOutline = true
                    }else{
                        val url = FragmentHelpers.getMapValueString(
                            map, "image_url",
                            binding.imageIcon, "topNewsBigThumbnail"
                        )
                        val imageLoader = Coil.imageLoader(binding.imageIcon.context)
                        val request = ImageRequest.Builder(binding.imageIcon.context)
                        request.data(url)
                        FragmentHelpers.loadInto(
                            request, binding.imageIcon,
                            R.drawable.road_image_side, R.drawable.road_image_side, imageLoader
                        )
                        val outlineProvider = RoundedOutlineProvider(0)
                        if(FragmentHelpers.applyOutlineClip(binding.imageIcon, outlineProvider, true, map ,"multiple") == 1){
                            binding.goodIcon.setVisibility(View.VISIBLE)
                        }
                    }

                    binding.commentIcon.setVisibility(View.VISIBLE)
                    binding.imageIcon.setOnClickListener(ComponentSupplier(fragment, map,1))
                }else {
                    binding.imageIcon.setOnClickListener(null)
                    binding.imageIcon.isClickable = false
                    val url = FragmentHelpers.getMapValueString(
                        map, "image_url",
                        binding.imageIcon, "topNewsBigThumbnail"
                    )
                    val imageLoader = Coil.imageLoader(binding.imageIcon.context)
                    val request = ImageRequest.Builder(binding.imageIcon.context)
                    request.data(url)
                    FragmentHelpers.loadInto(
                        request, binding.imageIcon,
                        R.drawable.road_image_side, R.drawable.road_image_side, imageLoader
                    )
                    val outlineProvider = RoundedOutlineProvider(0)
                    binding.imageIcon.outlineProvider = outlineProvider
                    binding.imageIcon.clipToOutline = true
                }
                //good add
                if(map["multiple"] == 1){
                    binding.goodIcon.setVisibility(View.VISIBLE)
                }
                if(map["comment_flag"] == 1){
                    binding.thumbnail.setVisibility(View.VISIBLE)
                    FragmentHelpers.setVisibilityAndText(binding.categoryText, 0, map,"comment" )
                }
                if(map["good_flag"] == 1){
                    binding.freeIcon.setVisibility(View.VISIBLE)
                    FragmentHelpers.setVisibilityAndText(binding.titleText, 0, map,"good" )
                }
            }
            // The title goes to timestampView with the title offset. titleView takes native_name
            // only when it is non-empty; otherwise it keeps its current text.
            2 -> {
                val binding = holder.binding as MovieDigestBaseBinding
                val map = items[position]
                //文字サイズ大
                FragmentHelpers.setTextSizeAndText(binding.timestampView, 0, baseTextSize(binding.timestampView) + application.titleTextSizeDelta, map, "title")
                if(map["native_name"] != ""){ binding.titleView.setText(map["native_name"].toString()) }
                //round
                val outlineProvider = RoundedOutlineProvider(0)
                val outlineProvider2 = RoundedOutlineProvider(1)
                // toString turns a missing image_url into the text "null", which is then requested
                // as the image data.
                val url = map["image_url"].toString()
                val imageLoader = Coil.imageLoader(binding.thumbnailView.context)
                val request = ImageRequest.Builder(binding.thumbnailView.context)
                request.data(url)
                FragmentHelpers.loadInto(
                    request, binding.thumbnailView,
                    R.drawable.road_image, R.drawable.road_image, imageLoader
                )
                binding.thumbnailView.outlineProvider = outlineProvider
                binding.thumbnailView.clipToOutline = true
                // The whole block is the tap target; this constructor takes the item before the
                // fragment.
                binding.rootLayout.setOnClickListener(ComponentSupplier(map,fragment))
            }
        }
    }

    /**
     * Chooses the layout from the row kind given by getItemViewType. attachToRoot is false because
     * RecyclerView adds the returned view to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = when(viewType) {
            1 -> R.layout.top_news_big_list//大
            2 -> R.layout.top_news_ad_list//広
            else -> R.layout.top_news_normal_list//通常
        }
        return TopNewsViewHolder(
            inflater.inflate(layout, parent, false)
        )
    }
}
