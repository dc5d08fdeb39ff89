/*
 * Fills a vertical list with one tappable row per day for the last 30 days, starting from today
 * and going back, and wires up a more button. A single Calendar starts at the current moment and
 * is stepped back one day after each row, so its fields supply both the row label and the URL
 * arguments for that row. Each row and the button get an InAppActionClickListener with "normal"
 * and a URL taken from string resources.
 */
package jp.velsalor.kachimainewsweb.ui.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.api.InAppActionClickListener
import app.binding.DayArticleListTabBaseBinding
import jp.velsalor.kachimainewsweb.R
import org.json.JSONException
import java.util.Calendar

class DayArticleListTabFragment : Fragment() {
    var binding: DayArticleListTabBaseBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        this.binding = DayArticleListTabBaseBinding.inflate(inflater, container, false)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val calendar = Calendar.getInstance()

        try {
            val binding = binding!!

            val layers = binding.tabLinear

            // One line per day, going back 30 days from today
            repeat(30) {
                // Japanese weekday abbreviation; the else branch gives an empty suffix.
                val dayOfWeek = when(calendar.get(Calendar.DAY_OF_WEEK)) {
                    Calendar.SUNDAY -> "(日)"
                    Calendar.MONDAY -> "(月)"
                    Calendar.TUESDAY -> "(火)"
                    Calendar.WEDNESDAY -> "(水)"
                    Calendar.THURSDAY -> "(木)"
                    Calendar.FRIDAY -> "(金)"
                    Calendar.SATURDAY -> "(土)"
                    else -> ""
                }

                val layout = View.inflate(requireContext(), R.layout.attention_tag_layout, null)
                val line = layout.findViewById<LinearLayout>(R.id.attention_tag_line)
                val text = layout.findViewById<TextView>(R.id.attention_tag_title)

                // Calendar.MONTH is zero-based, so 1 is added; a MONTH of 0 becomes 1月.
                text.text = getString(
                    R.string.day_article_list_line_title,
                    (calendar.get(Calendar.MONTH) + 1).toString() + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日" + dayOfWeek
                )
                // The URL is built here, before calendar.add runs, so each row keeps its own day's
                // year, month and day. If there is no context, null is passed and the row gets no
                // listener.
                line.setOnClickListener(context?.let { context ->
                    InAppActionClickListener(
                        context,
                        "normal",
                        getString(
                            R.string.url_day_article_list,
                            calendar.get(Calendar.YEAR).toString(),
                            (calendar.get(Calendar.MONTH) + 1).toString(),
                            calendar.get(Calendar.DAY_OF_MONTH).toString()
                        )
                    )
                })


                layers.addView(layout)
                // Stepping back from day 1 moves to the last day of the previous month, and
                // stepping back from January moves into the previous year.
                calendar.add(Calendar.DAY_OF_MONTH, -1)
            }

            binding.moreButton.setOnClickListener(context?.let { context ->
                InAppActionClickListener(
                    context,
                    "normal",
                    getString(R.string.url_day_article_calendar)
                )
            })
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
