/*
 * Lists one tappable row per day, newest first, going back from today or yesterday. Each row's
 * title is the month, day and a short Japanese weekday label. Each row's click handler opens a URL
 * built from that day's year, month and date. The pull-to-refresh control is enabled only while
 * the fragment is resumed. A RefreshCallback receives this fragment, the view and the saved state
 * this method was given.
 */
package jp.velsalor.kachimainewsweb.ui.home

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.OkuyamiTabBindingBase
import java.util.Calendar
import jp.velsalor.kachimainewsweb.R
import app.api.InAppActionClickListener
import org.json.JSONException
import refresh.RefreshCallback
import util.AppUtils
import util.getApplication
import androidx.databinding.DataBindingUtil

class OkuyamiTabFragment : Fragment() {

    val application =
        AppUtils.getApplication()
    var binding: OkuyamiTabBindingBase? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate<OkuyamiTabBindingBase>(inflater, R.layout.fragment_okuyami_tab, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Pull-to-refresh is turned off while paused and turned back on in onResume.
        binding!!.refreshLayout.isEnabled = false
    }

    override fun onResume() {
        super.onResume()
        binding!!.refreshLayout.isEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A single Calendar is walked backwards one day per iteration, and every row reads its
        // fields from it.
        val sikyoCal = Calendar.getInstance()
        try {
            // Existing rows are removed first, so running this again rebuilds the list instead of
            // appending to it.
            binding!!.okuyamiTabLiner.removeAllViews()
            // The loop always runs 30 times, but when the first day is skipped only 29 rows are
            // added. At 10:00 AM today is skipped and rows start at yesterday; at 1:32 PM today
            // gets a row and there are 30 rows.
            for (i in 0..29) {
                // First day: skip today before 1:32 PM (Calendar.HOUR is 0 from 12:00 to 12:59 PM)
                if (i == 0 && (sikyoCal.get(Calendar.AM_PM) != Calendar.PM || sikyoCal.get(
                        Calendar.HOUR
                    ) < 1 || sikyoCal.get(Calendar.HOUR) == 1 && sikyoCal.get(Calendar.MINUTE) <= 31)
                ) {
                    // Skipping still steps back a day, so the next iteration describes yesterday.
                    sikyoCal.add(Calendar.DATE, -1)
                } else {
                    val s_youbi: String = when (sikyoCal.get(Calendar.DAY_OF_WEEK)) {
                        Calendar.SUNDAY -> {
                            "(日)"
                        }
                        Calendar.MONDAY -> {
                            "(月)"
                        }
                        Calendar.TUESDAY -> {
                            "(火)"
                        }
                        Calendar.WEDNESDAY -> {
                            "(水)"
                        }
                        Calendar.THURSDAY -> {
                            "(木)"
                        }
                        Calendar.FRIDAY -> {
                            "(金)"
                        }
                        Calendar.SATURDAY -> {
                            "(土)"
                        }
                        else -> {
                            ""
                        }
                    }

                    val viewAttentionTagLayout =
                        View.inflate(requireContext(), R.layout.attention_tag_layout, null)

                    val attention_tag_line =
                        viewAttentionTagLayout.findViewById<LinearLayout>(R.id.attention_tag_line)

                    val th = viewAttentionTagLayout.findViewById<TextView>(R.id.attention_tag_title)
                    // textSize is in pixels, so the offset is added in pixels and applied with
                    // COMPLEX_UNIT_PX to keep the units consistent.
                    th.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        th.textSize + application.textSizeOffset
                    )
                    // Calendar.MONTH is zero-based, hence the +1: month index 0 is shown as 1.
                    th.text =
                        getString(
                            R.string.okuyami_tab_line_title,
                            (sikyoCal.get(
                                Calendar.MONTH
                            ) + 1).toString() + "月" + sikyoCal.get(
                                Calendar.DATE
                            ).toString() + "日" + s_youbi
                        )
                    // With no context attached, let yields null and the row gets no click
                    // listener.
                    attention_tag_line.setOnClickListener(getContext()?.let {
                        InAppActionClickListener(
                            it,
                            "normal",
                            getString(
                                R.string.url_okuyami,
                                sikyoCal.get(Calendar.YEAR).toString(),
                                (sikyoCal.get(Calendar.MONTH) + 1).toString(
                                    ),
                                sikyoCal.get(Calendar.DATE).toString()
                            )
                        )
                    })
                    binding!!.okuyamiTabLiner.addView(viewAttentionTagLayout)

                    // Stepping back here, after the row has read its values, makes the next row
                    // describe the previous day.
                    sikyoCal.add(Calendar.DATE, -1)
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Any running refresh indicator is stopped once the rows are rebuilt.
        binding!!.refreshLayout.isRefreshing = false
        binding!!.refreshLayout.setOnRefreshListener(
            RefreshCallback(
                (this as Fragment),
                view,
                savedInstanceState,
                4
            )
        )
    }
}
