/*
 * Binds slide items, each a map with string keys, into one of two layouts picked by kind: 0 uses
 * the focus layout and any other value uses the recommend layout. onCreateViewHolder and
 * onBindViewHolder must agree on that choice, because binding casts the holder's binding to the
 * matching class. Each text size is the size the view had when first bound plus the application's
 * current offset. An item's link field decides whether a click opens a URL, goes to ClickHandler
 * with the item, or does nothing.
 */
package app.api

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import app.callbacks.ClickHandler

import app.binding.ContentsRecommendBaseBinding as RecommendSlideBinding
import app.binding.FocusBindingBase as FocusSlideBinding
import app.api.FocusSlideViewHolder
import app.api.FocusSlideViewHolder as RecommendSlideViewHolder
import app.api.InAppActionClickListener as NavigationClick
import app.fragment.loadInto

import coil.Coil
import coil.request.ImageRequest

import java.util.ArrayList
import java.util.WeakHashMap

import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.R

import util.AppUtils

/**
 * Both deltas read the same textSizeOffset, so title and body text shift by the same amount.
 */
private val BaseApplication.textSizeDelta get() = textSizeOffset
private val BaseApplication.titleSizeDelta get() = textSizeOffset

class SlideAdapter(val context: Context, val items: ArrayList<*>, val kind: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val application: BaseApplication = AppUtils.application
    /**
     * Remembers each TextView's size from its first bind, so a recycled view gets the offset added
     * once to that base size rather than stacked on its last size; weak keys let discarded views
     * be collected.
     */
    private val baseTextSizes = WeakHashMap<TextView, Float>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (kind) {
            0 -> {
                val binding = (holder as FocusSlideViewHolder).binding as FocusSlideBinding
                val item = binding.nameLayout
                // Each item must be a non-null map; a missing key reads as the text "null", which
                // parseColor rejects with IllegalArgumentException.
                val mArrayList2 = items[i] as Map<*, *>?
                binding.nameText.text = context.getString(R.string.assignment, mArrayList2!!["name"])
                val nameText = binding.nameText
                nameText.setBackgroundColor(Color.parseColor(mArrayList2["color"].toString()))
                val focusText = binding.focusText
                focusText.text = context.getString(R.string.assignment, mArrayList2["text"])
                // textSize is in pixels, and unit 0 is pixels, so the delta is added in pixels to
                // the size the view had when first bound.
                focusText.setTextSize(0, baseTextSizes.getOrPut(focusText) { focusText.textSize } + application.textSizeDelta)
                // Link type "0" opens the URL and "1" goes to ClickHandler; any other value clears
                // the listener.
                if (mArrayList2["link_type"].toString() == "0") {
                    item.setOnClickListener(NavigationClick(context, "normal", mArrayList2["link_url"].toString()))
                } else if (mArrayList2["link_type"].toString() == "1") {
                    item.setOnClickListener(ClickHandler(1, mArrayList2, this))
                } else {
                    item.setOnClickListener(null)
                }
            }
            else -> {
                val binding = (holder as RecommendSlideViewHolder).binding as RecommendSlideBinding
                val structure = binding.constraintLayout
                val structure2 = items[i] as Map<*, *>?
                binding.text.setTextSize(0, baseTextSizes.getOrPut(binding.text) { binding.text.textSize } + application.titleSizeDelta)
                binding.title.text = structure2!!["text"].toString()
                binding.text.text = structure2["title"].toString()
                RoundedOutlineProvider(0)
                RoundedOutlineProvider(1)
                val imageUrl = structure2["image_url"].toString()
                // Coil.imageLoader returns the shared loader for the app, so no new loader is
                // created on each bind.
                val imageLoader = Coil.imageLoader(binding.image.context)
                loadInto(ImageRequest.Builder(binding.image.context).data(imageUrl),
                    binding.image, R.drawable.road_image_side, R.drawable.road_image_side, imageLoader)
                // Because views are recycled, any value other than "0" or "1", including a missing
                // key, has to clear the listener left by an earlier item.
                if (structure2["windowopen"].toString() == "0") {
                    structure.setOnClickListener(NavigationClick(context, "normal", structure2["url"].toString()))
                } else if (structure2["windowopen"].toString() == "1") {
                    structure.setOnClickListener(ClickHandler(2, structure2, this))
                } else {
                    structure.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * The view type i is ignored; the layout comes from the adapter's kind, which matches the
     * casts in onBindViewHolder.
     */
    override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (kind) {
            0 -> {
                val adapter = LayoutInflater.from(context).inflate(R.layout.focus_slide, group, false)
                FocusSlideViewHolder(adapter)
            }
            else -> {
                val adapter = LayoutInflater.from(context).inflate(R.layout.recommend_slide, group, false)
                RecommendSlideViewHolder(adapter)
            }
        }
    }
}
