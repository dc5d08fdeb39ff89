/*
 * Binds six kinds of row into a RecyclerView, choosing the layout, holder class and binding steps
 * from one kind code fixed at construction rather than from a per-row view type. Every row is a
 * Map read by string keys. Every branch casts the host object to the screen type its kind expects,
 * to reach the application's text-size offsets, string resources, click listeners and, for editor
 * rows, title lists. onCreateViewHolder and onBindViewHolder must agree on the holder class for
 * each kind, because binding casts the holder and its binding without checks. Images load
 * asynchronously through Coil, and text sizes come from a weakly held cache of each view's
 * first-bound size plus an offset from the application.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.InAppActionClickListener
import app.api.RoundedOutlineProvider
import app.binding.ActionButtonsBindingBase
import app.binding.ContentsLatestBase
import app.binding.ContentsListBase
import app.binding.EditorListBinding
import app.binding.FeaturedSeriesTabLineBindingBase
import app.content.CarouselViewHolder
import app.content.FeatureTabClickListener
import app.content.GridViewHolder
import app.fragment.FragmentHelpers
import app.home.ArticleViewHolder
import app.home.EditorLinkClickListener
import app.home.NewsCardViewHolder
import app.paper.PaperViewHolder
import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.EditorListActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.feature.FeatureFragment
import jp.velsalor.kachimainewsweb.ui.home.EditorListFragment
import jp.velsalor.kachimainewsweb.ui.home.FeaturedSeriesTabFragment
import jp.velsalor.kachimainewsweb.ui.paper.PaperFragment
import coil.Coil
import coil.request.ImageRequest
import util.NetworkUtils
import java.util.WeakHashMap

/**
 * The primary offset is added to editor names, line titles, tab titles and paper messages; the
 * secondary offset goes to the editor titles and tab descriptions under them.
 */
private val BaseApplication.primaryTextSizeOffset get() = textSizeOffset
private val BaseApplication.secondaryTextSizeOffset get() = subTextSizeOffset
/**
 * Forwards to isAlreadyAdded; a true result shows the first panel's new label in both editor
 * branches.
 */
private fun NetworkUtils.containsName(name: String, titles: Collection<*>) = isAlreadyAdded(name, titles)

// Text sizes are set from the size each view had when first bound, so a rebound row keeps its size.
private val baseTextSizes = WeakHashMap<TextView, Float>()
/**
 * getOrPut reads textSize, in pixels, only on a view's first visit and reuses it afterwards, so
 * repeated binds of a recycled view add the offset to the same base instead of to the size an
 * earlier bind left behind. Weak keys let an entry go once its view is collected.
 */
private fun baseTextSize(view: TextView): Float = baseTextSizes.getOrPut(view) { view.textSize }

class ContentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kind codes for the whole adapter; both switches below test them, and any value other than 0
     * to 4 takes the paper branch in each.
     */
    companion object {
        private const val ACTIVITY_EDITOR_LIST = 0
        private const val FEATURE_CAROUSEL = 1
        private const val FEATURE_GRID = 2
        private const val EDITOR_LIST = 3
        private const val TABLINE_LIST = 4
        private const val PAPER_LIST = 5
    }

    /**
     * Typed Any, it holds either an activity or a fragment; each bind branch casts it to the type
     * its kind expects and throws ClassCastException on a mismatch.
     */
    private val host: Any
    /**
     * The caller's list object itself is kept, so the row count follows later changes to it; the
     * caller still has to notify the adapter of them. Each element is cast to Map when bound.
     */
    private val items: ArrayList<*>
    private val kind: Int

    /**
     * The only way to get kinds 0 and 1; the host must then be an EditorListActivity or a
     * FeatureFragment respectively.
     */
    constructor(host: Any, items: ArrayList<*>, kind: Int) : super() {
        this.kind = kind
        this.host = host
        this.items = items
    }

    /**
     * Pins the kind to the fragment editor list; each typed constructor below likewise pins the
     * one kind that matches its host.
     */
    constructor(editorListFragment: EditorListFragment, editorListData: ArrayList<*>) : super() {
        host = editorListFragment
        items = editorListData
        kind = EDITOR_LIST
    }

    /**
     * A FeatureFragment passed here always gets the grid layout; the carousel needs the general
     * constructor.
     */
    constructor(featureFragment: FeatureFragment, latestData: ArrayList<*>) : super() {
        host = featureFragment
        items = latestData
        kind = FEATURE_GRID
    }

    constructor(tabLineListFragment: FeaturedSeriesTabFragment, featuredSeriesListData: ArrayList<*>) : super() {
        host = tabLineListFragment
        items = featuredSeriesListData
        kind = TABLINE_LIST
    }

    constructor(paperFragment: PaperFragment, paperData: ArrayList<*>) : super() {
        host = paperFragment
        items = paperData
        kind = PAPER_LIST
    }

    /**
     * One row per list element; an empty list gives no rows, so nothing is created or bound.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Dispatches on kind, not on the holder's view type, then fills the binding from the row Map.
     * Each visibility the branches touch is set both ways, because a recycled holder may still
     * show state from an earlier row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            // Each map carries two editors: keys image, name and title for the first panel, and
            // url2, image2, name2 and title2 for the second.
            ACTIVITY_EDITOR_LIST -> {
                val item = items[position] as Map<*, *>
                val binding = (holder as ActivityEditorListViewHolder).binding as EditorListBinding
                val title2View = binding.title2Text
                val name2View = binding.name2Text
                val panel2 = binding.panel2Layout

                val panel1 = binding.panel1Layout
                // Throws ClassCastException unless the adapter was built with an
                // EditorListActivity host.
                val activity = host as EditorListActivity

                // Passes 0 for the first panel; the second panel passes 1 with the same map.
                panel1.setOnClickListener(EditorListTabClickListener(activity, item, 0))

                RoundedOutlineProvider(0)
                // Editor images use the provider built with 1; carousel, grid and tab rows use the
                // one built with 0.
                val outlineProvider = RoundedOutlineProvider(1)
                val imageView = binding.editorImage1
                val baseContext = imageView.context
                // toString turns a missing key into the text "null", so a request is still sent
                // rather than skipped.
                val header0 = item["image"].toString()
                val imageLoader = Coil.imageLoader(baseContext)
                val requestBuilder = ImageRequest.Builder(baseContext)
                requestBuilder.data(header0)
                requestBuilder.target(imageView)
                // The same drawable is used while loading and on failure, so a broken image leaves
                // the road image showing.
                requestBuilder.placeholder(R.drawable.road_image)
                requestBuilder.error(R.drawable.road_image)
                // enqueue returns at once; the image reaches the view later.
                imageLoader.enqueue(requestBuilder.build())
                imageView.outlineProvider = outlineProvider
                // An outline alone only shapes the shadow; clipToOutline makes the image content
                // follow the rounded shape too.
                imageView.clipToOutline = true

                // The base is the size the view had when first bound, so the offset adds to what the layout set.
                // For example, 42 plus an offset of 6 gives 48.
                val textSize0 = baseTextSize(binding.name1Text)
                // also passes the application in as it for the offsets below; its return value is
                // not used.
                activity.app.also {
                    FragmentHelpers.setTextSizeAndText(binding.name1Text, 0, textSize0 + it.primaryTextSizeOffset, item, "name")
                    val textSize1 = baseTextSize(binding.title1Text)
                    FragmentHelpers.setTextSizeAndText(binding.title1Text, 0, textSize1 + it.secondaryTextSizeOffset, item, "title")

                    val name1View = binding.newLabel1
                    // Shows the first panel's new label when the forwarded helper returns true for
                    // this name and editorTitles.
                    val name1 = NetworkUtils.containsName(item["name"].toString(), activity.editorTitles)
                    if (name1) {
                        name1View.visibility = View.VISIBLE
                    } else {
                        name1View.visibility = View.GONE
                    }

                    // A missing url2 reads as null, which also differs from "", so only an
                    // explicit empty string hides the second panel: a map with url2 set to ""
                    // hides it, while one with no url2 key shows it.
                    if (item["url2"] != "") {
                        panel2.visibility = View.VISIBLE
                        // The listener is set only when the panel is shown; a GONE panel receives
                        // no taps, so any listener left from an earlier row cannot fire.
                        panel2.setOnClickListener(EditorListTabClickListener(activity, item, 1))

                        RoundedOutlineProvider(0)
                        val outlineProvider2 = RoundedOutlineProvider(1)
                        val imageView2 = binding.editorImage2
                        val baseContext2 = imageView2.context
                        val header2 = item["image2"].toString()
                        val imageLoader2 = Coil.imageLoader(baseContext2)
                        val requestBuilder2 = ImageRequest.Builder(baseContext2)
                        requestBuilder2.data(header2)
                        requestBuilder2.target(imageView2)
                        requestBuilder2.placeholder(R.drawable.road_image)
                        requestBuilder2.error(R.drawable.road_image)
                        imageLoader2.enqueue(requestBuilder2.build())
                        imageView2.outlineProvider = outlineProvider2
                        imageView2.clipToOutline = true

                        // At this point name2View is still the outer name text view; the
                        // declaration of the same name below applies only to the label lines after
                        // it.
                        val textSize2 = baseTextSize(name2View)
                        FragmentHelpers.setTextSizeAndText(name2View, 0, textSize2 + it.primaryTextSizeOffset, item, "name2")
                        val textSize3 = baseTextSize(title2View)
                        FragmentHelpers.setTextSizeAndText(title2View, 0, textSize3 + it.secondaryTextSizeOffset, item, "title2")

                        val name2View = binding.newLabel2
                        // For the second panel the label test is plain membership of the name2
                        // string in editorTitles.
                        val name2 = activity.editorTitles.contains(item["name2"].toString())
                        if (name2) {
                            name2View.visibility = View.VISIBLE
                        } else {
                            name2View.visibility = View.GONE
                        }
                    } else {
                        panel2.visibility = View.GONE
                    }
                }
            }
            // Reached only through the general constructor with a FeatureFragment host; the whole
            // row is the tap target, with 0 as the listener's last argument where grid rows pass
            // 1.
            FEATURE_CAROUSEL -> {
                val item = items[position] as Map<*, *>
                val featureFragment = host as FeatureFragment
                val binding = (holder as CarouselViewHolder).binding as ContentsListBase
                val lineTitle = binding.lineTitle
                binding.root.setOnClickListener(FeatureTabClickListener(item, featureFragment, 0))

                val outlineProvider = RoundedOutlineProvider(0)
                RoundedOutlineProvider(1)

                val screenView = binding.lineImage
                val baseContext = screenView.context
                val url = item["image_url"].toString()
                val imageLoader = Coil.imageLoader(baseContext)
                val requestBuilder = ImageRequest.Builder(baseContext)
                requestBuilder.data(url)
                requestBuilder.target(screenView)
                requestBuilder.placeholder(R.drawable.road_image)
                requestBuilder.error(R.drawable.road_image)
                imageLoader.enqueue(requestBuilder.build())

                // The helper gets the image view, provider 0, true, the map and the key "free";
                // only a return value of 1 shows the free icon.
                val iconView = FragmentHelpers.applyOutlineClip(screenView, outlineProvider, true, item, "free")
                binding.freeIcon.visibility = if (iconView == 1) View.VISIBLE else View.GONE

                val textSize = baseTextSize(lineTitle)
                // The offset comes from featureFragment.application; this branch has no also
                // block.
                FragmentHelpers.setTextSizeAndText(lineTitle, 0, textSize + featureFragment.application.primaryTextSizeOffset, item, "title")
                // A missing text key shows the literal text "null"; the description gets no size
                // offset.
                binding.lineText.text = item["text"].toString()
            }
            // The default for a FeatureFragment host; unlike the carousel, the outline is applied
            // directly here, and the free icon and new label are read straight from the map.
            FEATURE_GRID -> {
                val item = items[position] as Map<*, *>
                val featureFragment = host as FeatureFragment
                val binding = (holder as GridViewHolder).binding as ContentsLatestBase
                val lineTitle = binding.lineTitle
                binding.root.setOnClickListener(FeatureTabClickListener(item, featureFragment, 1))

                val outlineProvider = RoundedOutlineProvider(0)
                val outlineProvider2 = RoundedOutlineProvider(1)

                // 画像
                val tabIcon = binding.lineImage
                val url = item["image_url"].toString()
                val imageLoader = Coil.imageLoader(tabIcon.context)
                val requestBuilder = ImageRequest.Builder(tabIcon.context)
                requestBuilder.data(url)
                requestBuilder.target(tabIcon)
                requestBuilder.placeholder(R.drawable.road_image)
                requestBuilder.error(R.drawable.road_image)
                imageLoader.enqueue(requestBuilder.build())
                tabIcon.outlineProvider = outlineProvider
                tabIcon.clipToOutline = true

                // 無料アイコン（表示切替）
                binding.freeIcon.visibility = if (item["free"] == 1) View.VISIBLE else View.GONE

                // タイトルサイズ調整
                val textSize = baseTextSize(lineTitle)
                FragmentHelpers.setTextSizeAndText(lineTitle, 0, textSize + featureFragment.application.primaryTextSizeOffset, item, "title")
                binding.lineText.text = item["text"].toString()

                // As with the free icon, only a value equal to the Int 1 shows the label, so a
                // string "1" or a Long 1 hides it.
                binding.newLabel.visibility = if (item["new"] == 1) View.VISIBLE else View.GONE
            }
            // Host must be a FeaturedSeriesTabFragment; the row has a title, an optional
            // description, a side image and an add-tab tap target.
            TABLINE_LIST -> {
                val item = items[position] as Map<*, *>
                val binding = (holder as ArticleViewHolder).binding as FeaturedSeriesTabLineBindingBase

                val tabDescription = binding.nameText
                val tabTitle = binding.titleText
                val textSize1 = baseTextSize(tabTitle)
                val tabLineFragment = host as FeaturedSeriesTabFragment
                // The description's base size is read only when it is shown; hiding a view does
                // not change its size, so the cached base is the same either way.
                tabLineFragment.app.also {
                    FragmentHelpers.setTextSizeAndText(tabTitle, 0, textSize1 + it.primaryTextSizeOffset, item, "title")

                    // Only an exact empty string hides the description; a missing text key is
                    // null, so the view is shown and the helper reads the key.
                    if (item["text"] != "") {
                        tabDescription.visibility = View.VISIBLE
                        val textSize2 = baseTextSize(tabDescription)
                        FragmentHelpers.setTextSizeAndText(tabDescription, 0, textSize2 + it.secondaryTextSizeOffset, item, "text")
                    } else {
                        tabDescription.visibility = View.GONE
                    }
                }

                val outlineProvider = RoundedOutlineProvider(0)
                RoundedOutlineProvider(1)

                val thumbView = binding.image
                val baseContext = thumbView.context
                val header6 = item["image"].toString()
                val imageLoader3 = Coil.imageLoader(baseContext)
                val requestBuilder3 = ImageRequest.Builder(baseContext)
                requestBuilder3.data(header6)
                requestBuilder3.target(thumbView)
                // Tab rows use the side variant of the road image for both placeholder and error.
                requestBuilder3.placeholder(R.drawable.road_image_side)
                requestBuilder3.error(R.drawable.road_image_side)
                imageLoader3.enqueue(requestBuilder3.build())
                thumbView.outlineProvider = outlineProvider
                thumbView.clipToOutline = true

                // タブを追加ボタン
                val fragmentAttached = tabLineFragment.context
                val newTabEvent =
                    if (fragmentAttached != null) {
                        // tag_id fills the format argument of url_add_tab_tag, and the URL goes to
                        // the listener with mode "normal".
                        val url = tabLineFragment.getString(R.string.url_add_tab_tag, item["tag_id"].toString())
                        InAppActionClickListener(fragmentAttached, "normal", url)
                    } else {
                        null
                    }
                // Passing null removes a listener that an earlier row left on this recycled view.
                binding.liner.setOnClickListener(newTabEvent)
            }
            // Same layout and steps as the activity editor branch, but the host is an
            // EditorListFragment, taps go to EditorLinkClickListener and both new labels check
            // fragment.titles.
            EDITOR_LIST -> {
                val item = items[position] as Map<*, *>
                val binding = (holder as NewsCardViewHolder).binding as EditorListBinding
                val title2View = binding.title2Text
                val name2View = binding.name2Text
                val panel2 = binding.panel2Layout

                val panel1 = binding.panel1Layout
                val fragment = host as EditorListFragment

                panel1.setOnClickListener(EditorLinkClickListener(fragment, item, 0))

                RoundedOutlineProvider(0)
                val outlineProvider = RoundedOutlineProvider(1)
                val imageView = binding.editorImage1
                val baseContext = imageView.context
                val header0 = item["image"].toString()
                val imageLoader = Coil.imageLoader(baseContext)
                val requestBuilder = ImageRequest.Builder(baseContext)
                requestBuilder.data(header0)
                requestBuilder.target(imageView)
                requestBuilder.placeholder(R.drawable.road_image)
                requestBuilder.error(R.drawable.road_image)
                imageLoader.enqueue(requestBuilder.build())
                imageView.outlineProvider = outlineProvider
                imageView.clipToOutline = true

                val textSize0 = baseTextSize(binding.name1Text)
                fragment.app.also {
                    FragmentHelpers.setTextSizeAndText(binding.name1Text, 0, textSize0 + it.primaryTextSizeOffset, item, "name")
                    val textSize1 = baseTextSize(binding.title1Text)
                    FragmentHelpers.setTextSizeAndText(binding.title1Text, 0, textSize1 + it.secondaryTextSizeOffset, item, "title")

                    val name1View = binding.newLabel1
                    val name1 = NetworkUtils.containsName(item["name"].toString(), fragment.titles)
                    if (name1) {
                        name1View.visibility = View.VISIBLE
                    } else {
                        name1View.visibility = View.GONE
                    }

                    // Same rule as the activity branch: only an explicit empty url2 hides the
                    // second panel.
                    if (item["url2"] != "") {
                        panel2.visibility = View.VISIBLE
                        panel2.setOnClickListener(EditorLinkClickListener(fragment, item, 1))

                        RoundedOutlineProvider(0)
                        val outlineProvider2 = RoundedOutlineProvider(1)
                        val imageView2 = binding.editorImage2
                        val baseContext2 = imageView2.context
                        val header2 = item["image2"].toString()
                        val imageLoader2 = Coil.imageLoader(baseContext2)
                        val requestBuilder2 = ImageRequest.Builder(baseContext2)
                        requestBuilder2.data(header2)
                        requestBuilder2.target(imageView2)
                        requestBuilder2.placeholder(R.drawable.road_image)
                        requestBuilder2.error(R.drawable.road_image)
                        imageLoader2.enqueue(requestBuilder2.build())
                        imageView2.outlineProvider = outlineProvider2
                        imageView2.clipToOutline = true

                        val textSize2 = baseTextSize(name2View)
                        FragmentHelpers.setTextSizeAndText(name2View, 0, textSize2 + it.primaryTextSizeOffset, item, "name2")
                        val textSize3 = baseTextSize(title2View)
                        FragmentHelpers.setTextSizeAndText(title2View, 0, textSize3 + it.secondaryTextSizeOffset, item, "title2")

                        val name2View = binding.newLabel2
                        val name2 = fragment.titles.contains(item["name2"].toString())
                        if (name2) {
                            name2View.visibility = View.VISIBLE
                        } else {
                            name2View.visibility = View.GONE
                        }
                    } else {
                        panel2.visibility = View.GONE
                    }
                }
            }
            else -> {
                // Kind 5 and any unknown kind end here, so the host must be a PaperFragment and
                // the holder a PaperViewHolder.
                val papaper = host as PaperFragment
                val item = items[position] as Map<*, *>
                val binding = (holder as PaperViewHolder).binding as ActionButtonsBindingBase

                val readPdf = binding.negativeButton
                val readNewBtn = binding.positiveButton
                val iconImage = binding.iconImage
                val messageText = binding.messageText

                // ダミー項目（タイトルが空文字の場合）
                if (item["title"].toString() == "") {
                    // A blank title makes a filler row: every part is hidden, but the row still
                    // counts in getItemCount and keeps its place in the list.
                    binding.panelLayout.visibility = View.GONE
                    iconImage.visibility = View.GONE
                    messageText.visibility = View.GONE
                    readNewBtn.visibility = View.GONE
                    readPdf.visibility = View.GONE
                } else {
                    // All five views are shown again, since this holder may last have bound a
                    // filler row.
                    binding.panelLayout.visibility = View.VISIBLE
                    iconImage.visibility = View.VISIBLE
                    messageText.visibility = View.VISIBLE
                    readNewBtn.visibility = View.VISIBLE
                    readPdf.visibility = View.VISIBLE
                    val outlineProvider = RoundedOutlineProvider(0)
                    val outlineProvider2 = RoundedOutlineProvider(1)
                    // 新聞アイコン
                    val baseContext = iconImage.context
                    val url2 = item["image"].toString()
                    val imageLoader2 = Coil.imageLoader(baseContext)
                    val requestBuilder2 = ImageRequest.Builder(baseContext)
                    requestBuilder2.data(url2)
                    requestBuilder2.target(iconImage)
                    requestBuilder2.placeholder(R.drawable.road_image)
                    requestBuilder2.error(R.drawable.road_image)
                    imageLoader2.enqueue(requestBuilder2.build())

                    // タイトルサイズ調整
                    val messageTextSize = baseTextSize(messageText)
                    // The title goes to messageText with the primary offset; titleText below holds
                    // the new marker, not the title.
                    FragmentHelpers.setTextSizeAndText(
                        messageText,
                        0, messageTextSize + papaper.application.primaryTextSizeOffset,
                        item, "title"
                    )

                    val newIcon = binding.titleText
                    // Here new must be the string "1"; the Int 1 that grid rows test for would
                    // hide the marker.
                    if (item["new"] == "1") {
                        newIcon.visibility = View.VISIBLE
                    } else {
                        newIcon.visibility = View.GONE
                    }

                    // Each button's listener is built only while the fragment has a context;
                    // otherwise null clears any earlier listener on that button.
                    val fragmentAttached2 = papaper.context
                    val readEventPDFAction =
                        if (fragmentAttached2 != null) {
                            // year, month and day fill the three format arguments of
                            // url_paper_pdf, and the same three fill url_paper_newWebViewer below.
                            val locale2 = papaper.getString(R.string.url_paper_pdf, item["year"].toString(), item["month"].toString(), item["day"].toString())
                            InAppActionClickListener(fragmentAttached2, "normal", locale2)
                        } else {
                            null
                        }
                    readPdf.setOnClickListener(readEventPDFAction)

                    val fragmentAttached3 = papaper.context
                    val readEventWebViewAction =
                        if (fragmentAttached3 != null) {
                            val locale3 = papaper.getString(R.string.url_paper_newWebViewer, item["year"].toString(), item["month"].toString(), item["day"].toString())
                            // The web-viewer button passes mode "newViewer" where the PDF button
                            // passes "normal".
                            InAppActionClickListener(fragmentAttached3, "newViewer", locale3)
                        } else {
                            null
                        }

                    readNewBtn.setOnClickListener(readEventWebViewAction)
                }
            }
        }
    }

    /**
     * Inflates by kind and ignores viewType, which is always the same since getItemViewType is not
     * overridden, so every row of one adapter shares one layout. Both editor kinds inflate
     * editor_list but wrap it in different holder classes, matching the casts in onBindViewHolder.
     */
    override fun onCreateViewHolder(parentView: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (kind) {
            ACTIVITY_EDITOR_LIST -> {
                // attachToRoot is false: the parent only supplies layout params, and RecyclerView
                // adds the view itself.
                val view = LayoutInflater
                    .from(parentView.context)
                    .inflate(R.layout.editor_list, parentView, false)
                ActivityEditorListViewHolder(view)
            }
            FEATURE_CAROUSEL -> {
                val view = LayoutInflater
                    .from(parentView.context)
                    .inflate(R.layout.contents_list, parentView, false)
                CarouselViewHolder(view)
            }
            FEATURE_GRID -> {
                val view = LayoutInflater
                    .from(parentView.context)
                    .inflate(R.layout.contents_latest, parentView, false)
                GridViewHolder(view)
            }
            TABLINE_LIST -> {
                val view = LayoutInflater
                    .from(parentView.context)
                    .inflate(R.layout.featured_series_tab_list, parentView, false)
                ArticleViewHolder(view)
            }
            EDITOR_LIST -> {
                val view = LayoutInflater
                    .from(parentView.context)
                    .inflate(R.layout.editor_list, parentView, false)
                NewsCardViewHolder(view)
            }
            else -> {
                // Any kind outside 0 to 4 gets the paper layout, matching the bind fallback.
                val view = LayoutInflater
                    .from(parentView.context)
                    .inflate(R.layout.paper_list, parentView, false)
                PaperViewHolder(view)
            }
        }
    }
}
