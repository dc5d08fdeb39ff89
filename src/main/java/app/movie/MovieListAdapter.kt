/*
 * Renders the movie rows of one category for MovieFragment. Rows are built by mode rather than by
 * view type, so every row in an adapter instance uses the same layout, and the binding cast in
 * onBindViewHolder depends on that. Each bind loads the item's thumbnail with Coil into a rounded
 * clip and sets text sizes from the application's offsets. It also attaches a tap listener. The
 * baseTextSizes map is the only state shared across binds; it keeps offsets from piling up on
 * recycled views.
 */
package app.movie

import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.RoundedOutlineProvider
import app.binding.ListItemBindingBase
import app.binding.MovieNewBaseBinding
import app.binding.TopMovieDigestBaseBinding
import app.callbacks.TopViewHolder
import app.fragment.loadInto
import coil.Coil
import coil.request.ImageRequest
import jp.velsalor.kachimainewsweb.MovieWebViewActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.movie.MovieFragment
import java.util.WeakHashMap

/**
 * One horizontal row of a movie category. mode comes from category_type: 2 for type 0 (movie_new
 * rows with the new badge), 1 for type 1 (movie_category_live rows), 0 for any other type
 * (top_movie_digest rows). A row tap plays the video: MovieWebViewActivity with url_movie(id) and
 * the item's free flag ("0" = members only). The bindings hold the views under the mapper's slots:
 * titleView is the timestamp view, timestampView the title view, the thumbnail is
 * gradationView / movieIconView (as TopTabAdapter reads top_movie_digest).
 */
class MovieListAdapter(val fragment: MovieFragment, val items: ArrayList<Map<String, Any>>, val mode: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored. The layout here and the cast in onBindViewHolder both switch on
        // mode, so the two must change together or the cast throws.
        val layoutId = when (mode) {
            2 -> R.layout.movie_new
            1 -> R.layout.movie_category_live
            else -> R.layout.top_movie_digest
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return TopViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val binding = (holder as TopViewHolder).binding
        val app = fragment.application
        // The listener is built on every bind and captures this item, so a recycled row always
        // opens its current item. requireContext() throws if the fragment is detached when the row
        // is tapped. A missing "free" key is passed as the string "null".
        val link = View.OnClickListener {
            val intent = Intent(fragment.requireContext(), MovieWebViewActivity::class.java)
            intent.putExtra("URL", fragment.getString(R.string.url_movie, item["id"].toString()))
            intent.putExtra("FREE", item["free"].toString())
            fragment.startActivity(intent)
        }
        when (mode) {
            2 -> {
                val row = binding as MovieNewBaseBinding
                row.rootLayout.setOnClickListener(link)
                loadThumbnail(row.gradationView, item)
                setOffsetTextSize(row.timestampView, app.textSizeOffset)
                setOffsetTextSize(row.titleView, app.subTextSizeOffset)
                row.timestampView.text = item["text"].toString()
                row.titleView.text = item["timestamp"].toString()
                // Only a boxed Int 1 matches, not a Long or "1". The else branch clears the badge
                // a recycled row may still show.
                if (item["new"] == 1) row.newBadgeView.visibility = View.VISIBLE else row.newBadgeView.visibility = View.GONE
            }
            1 -> {
                val row = binding as ListItemBindingBase
                row.container.setOnClickListener(link)
                loadThumbnail(row.icon, item)
                setOffsetTextSize(row.title, app.textSizeOffset)
                row.title.text = item["text"].toString()
            }
            else -> {
                val row = binding as TopMovieDigestBaseBinding
                row.rootLayout.setOnClickListener(link)
                loadThumbnail(row.movieIconView, item)
                setOffsetTextSize(row.timestampView, app.textSizeOffset)
                setOffsetTextSize(row.titleView, app.subTextSizeOffset)
                row.timestampView.text = item["text"].toString()
                row.titleView.text = item["timestamp"].toString()
            }
        }
    }

    private val baseTextSizes = WeakHashMap<TextView, Float>()

    /**
     * The first size seen for a view is kept as its base, so rebinding adds the offset to the
     * original size instead of the last one. For example, with a base of 36px and an offset of 4,
     * every bind gives 40px, not 44px on the second bind.
     */
    private fun setOffsetTextSize(view: TextView, offset: Number) {
        val base = baseTextSizes.getOrPut(view) { view.textSize }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, base + offset.toFloat())
    }

    private fun loadThumbnail(view: ImageView, item: Map<String, Any>) {
        val imageLoader = Coil.imageLoader(view.context)
        // A missing "thumbnail" key becomes the string "null", which is passed to the request as
        // its data.
        val request = ImageRequest.Builder(view.context).data(item["thumbnail"].toString())
        loadInto(request, view, R.drawable.road_image_side, R.drawable.road_image_side, imageLoader)
        view.outlineProvider = RoundedOutlineProvider(0)
        view.clipToOutline = true
    }
}
