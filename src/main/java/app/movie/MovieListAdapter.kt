package app.movie

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.api.InAppActionClickListener
import app.api.RoundedOutlineProvider
import app.binding.ListItemBindingBase
import app.binding.MovieNewBaseBinding
import app.binding.TopMovieDigestBaseBinding
import app.callbacks.TopViewHolder
import app.fragment.loadInto
import coil.Coil
import coil.request.ImageRequest
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.movie.MovieFragment

/**
 * One horizontal row of a movie category. mode comes from category_type: 2 for type 0 (movie_new
 * rows with the new badge), 1 for type 1 (movie_category_live rows), 0 for any other type
 * (top_movie_digest rows). A row tap opens url_movie with the item's id.
 */
class MovieListAdapter(val fragment: MovieFragment, val items: ArrayList<Map<String, Any>>, val mode: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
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
        val link = fragment.context?.let {
            InAppActionClickListener(it, "normal", fragment.getString(R.string.url_movie, item["id"].toString()))
        }
        when (mode) {
            2 -> {
                val row = binding as MovieNewBaseBinding
                row.rootLayout.setOnClickListener(link)
                loadThumbnail(row.thumbnailView, item)
                row.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, row.titleView.textSize + app.textSizeOffset)
                row.timestampView.setTextSize(TypedValue.COMPLEX_UNIT_PX, row.timestampView.textSize + app.subTextSizeOffset)
                row.titleView.text = item["text"].toString()
                row.timestampView.text = item["timestamp"].toString()
                if (item["new"] == 1) row.newBadgeView.visibility = View.VISIBLE
            }
            1 -> {
                val row = binding as ListItemBindingBase
                row.container.setOnClickListener(link)
                loadThumbnail(row.icon, item)
                row.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, row.title.textSize + app.textSizeOffset)
                row.title.text = item["text"].toString()
            }
            else -> {
                val row = binding as TopMovieDigestBaseBinding
                row.rootLayout.setOnClickListener(link)
                loadThumbnail(row.thumbnailView, item)
                row.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, row.titleView.textSize + app.textSizeOffset)
                row.timestampView.setTextSize(TypedValue.COMPLEX_UNIT_PX, row.timestampView.textSize + app.subTextSizeOffset)
                row.titleView.text = item["text"].toString()
                row.timestampView.text = item["timestamp"].toString()
            }
        }
    }

    private fun loadThumbnail(view: ImageView, item: Map<String, Any>) {
        val imageLoader = Coil.imageLoader(view.context)
        val request = ImageRequest.Builder(view.context).data(item["thumbnail"].toString())
        loadInto(request, view, R.drawable.road_image_side, R.drawable.road_image_side, imageLoader)
        view.outlineProvider = RoundedOutlineProvider(0)
        view.clipToOutline = true
    }
}
