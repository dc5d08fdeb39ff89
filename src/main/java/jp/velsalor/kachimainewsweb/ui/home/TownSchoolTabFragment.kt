/*
 * A fragment that fills a vertical layout with tappable tag rows, choosing one of two fixed lists
 * by the tab title in its arguments bundle: municipalities for "市町村", schools for "学校", nothing
 * otherwise. onCreateView inflates the binding and reads the title, onViewCreated builds the
 * chosen list and inflates one row per entry, and onDestroyView releases the binding. Each row's
 * click opens the entry's URL through InAppActionClickListener, with the entry's relative path
 * appended to a fixed base. The arguments must carry the title key, because tabTitle is lateinit
 * and onViewCreated reads it unconditionally.
 */
package jp.velsalor.kachimainewsweb.ui.home

import util.AppUtils
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.binding.LinearLayoutBindingBase
import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.R
import app.api.InAppActionClickListener
import org.json.JSONException

/**
 * Reads the key once from the application so that the containsKey check and the getString lookup
 * in onCreateView always use the same key.
 */
private val BaseApplication.tabTitleKey get() = titleKey

/**
 * タブごとのタグ一覧フラグメント
 */
class TownSchoolTabFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the view
     * hierarchy after its view is destroyed.
     */
    private var _binding : LinearLayoutBindingBase? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window hits the
     * !! and throws a NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * Captured when the fragment is constructed; it supplies both the argument key and the text
     * size offset used for each row.
     */
    private val application = AppUtils.application
    /**
     * Assigned only when the arguments contain the key; if it is never assigned, the first
     * comparison in onViewCreated throws UninitializedPropertyAccessException.
     */
    lateinit var tabTitle : String
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = LinearLayoutBindingBase.inflate(inflater,container,false)
        arguments?.let { bundle ->
            if (bundle.containsKey(application.tabTitleKey)) {
                // getString returns String?, and toString() on a null value yields the text
                // "null", so a null entry matches neither list and the tab ends up empty.
                tabTitle = arguments?.getString(application.tabTitleKey).toString()
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference here pairs with the assignment in onCreateView; a later binding
        // access before the next onCreateView fails fast.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A read-only local that every branch below assigns exactly once, so the compiler
        // guarantees it is set before the loop.
        val tab : List<Map<String, String>>
        // Exact string match: "市町村" selects the 21 municipality entries. Each map has a display
        // title, a relative url that is appended to the base at click time, and tabType "1", which
        // nothing in this file reads.
        if (tabTitle == "市町村") {
            tab = listOf(
                mapOf(
                    "title" to "帯広市",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=201032595732",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "音更町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=2010326102212",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "士幌町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=20103252057335",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "上士幌町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=20103252056312",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "鹿追町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=2010325205532",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "新得町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=2010325205725",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "清水町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=2010325104132",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "芽室町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=201032514512212",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "大樹町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=2010325204214",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "広尾町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=2010325204213",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "幕別町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=20103261353482",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "池田町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=2010325205722",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "豊頃町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=2010325204215",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "本別町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=2010325205726",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "足寄町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=2010326115338",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "陸別町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=2010326115339",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "浦幌町",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=2010325104222",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "中札内村",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=20103261030322",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "更別村",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=2010326115335",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "札幌市",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=20103271328162",
                    "tabType" to "1"
                ),
                mapOf(
                    "title" to "東京都",
                    "url" to "app/newsweb2/list.php?mode=tag&tag=20103271429334",
                    "tabType" to "1"
                )
            )
        } else {
            // Exact string match: "学校" selects the 33 school entries, which have the same three
            // keys as the municipality maps.
            if (tabTitle == "学校") {
                tab = listOf(
                    mapOf(
                        "title" to "帯広柏葉高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=2010326162414",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "帯広三条高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=2010326183333",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "帯広緑陽高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=2010327109332",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "帯広農業高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=2010327131803",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "帯広工業高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20104291453332",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "帯広南商業高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=2010325204322",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "帯広北高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20103261645346",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "帯広大谷高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20103261645344",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "江陵高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20103261645347",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "芽室高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20103261950323",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "白樺学園高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20103261645345",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "幕別高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=2010424164326",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "幕別清陵高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=201932511828",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "足寄高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20104101444324",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "本別高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20103291456313",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "池田高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20103271136326",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "音更高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20103291321333",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "清水高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20103261441482",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "鹿追高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=2010411435333",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "新得高等支援学校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20185151633401",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "上士幌高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=2010327955212",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "士幌高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20103252057336",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "更別農業高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=201032713012",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "大樹高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20103291145343",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "広尾高校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=2010326182133",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "帯広畜産大学",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20103261821345",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "帯広大谷短期大学",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=20103271554163",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "帯広コア専門学校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=2010326113812",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "帯広看護専門学校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=2010329135125",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "帯広高等看護学院",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=201032623733",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "帯広調理師専門学校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=2010329155122",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "道立農業大学校",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=2011311143734",
                        "tabType" to "1"
                    ),
                    mapOf(
                        "title" to "道立帯広高等技術専門学院",
                        "url" to "app/newsweb2/list.php?mode=tag&tag=2010327132322",
                        "tabType" to "1"
                    )
                )
            } else {
                // Any other title, including "null" from a missing value, gives an empty list, so
                // no rows are added and the layout stays blank.
                tab = listOf()
            }
        }
        // If something in the loop throws JSONException, the rows already added stay and the
        // remaining entries are skipped; other exception types are not caught here.
        try {
            val townTabLiner = binding.linearLayout
            // Iterates indices in list order, so rows appear in the same order as the maps above;
            // for an empty list lastIndex is -1 and the range is empty.
            for(i in 0..tab.lastIndex) {
                // Inflated with a null parent, so the layout params declared on the XML root are
                // not applied and addView falls back to the LinearLayout's default params.
                val tagLayout = View.inflate(requireContext(),R.layout.attention_tag_layout,null)
                val line = tagLayout.findViewById<LinearLayout>(R.id.attention_tag_line)
                tagLayout.findViewById<TextView>(R.id.attention_tag_title).apply{
                    // textSize is in pixels, so adding the offset in COMPLEX_UNIT_PX keeps the
                    // units consistent: 42px with an offset of 6 becomes 48px. The offset is
                    // applied to a freshly inflated view each time, so it does not build up across
                    // rows.
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize + application.textSizeOffset)
                    // Indexing a map returns String?, and the cast throws if the key is absent;
                    // every map above has a title.
                    text = tab[i]["title"] as String
                }
                line.setOnClickListener(context?.let { it1 -> InAppActionClickListener(it1,"normal", "https://news.example/" + tab[i]["url"]) })
                // Rows are appended to the binding's linear layout one at a time, each after the
                // previous one.
                townTabLiner.addView(tagLayout)
            }
        } catch (error: JSONException) {
            // The error is only printed; the fragment keeps whatever rows were added before the
            // exception.
            error.printStackTrace()
        }
    }
}
