package jp.velsalor.kachimainewsweb.ui.home

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding.AddTabBinding
import app.callbacks.ActionDispatcher
import app.callbacks.MultiActionClickListener
import app.home.TabAddClickListener
import jp.velsalor.kachimainewsweb.BaseApplication
import jp.velsalor.kachimainewsweb.R
import org.json.JSONException
import org.json.JSONObject
import util.AppUtils
import util.NetworkUtils
import java.io.File

/**
 * ホーム画面の最後の「+」タブ。タブ追加画面と同じく、おすすめタグとカテゴリーの一覧を表示する
 */
class TabAddFragment : Fragment() {

    var binding: AddTabBinding? = null
    val application: BaseApplication = AppUtils.application

    /** タブに追加済みのタイトル */
    val attentionTitles = ArrayList<String>()

    /** 追加画面から OK が返ったらホーム画面を作り直す */
    val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), ActionDispatcher(this, 5)
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_add, container, false)

        attentionTitles.clear()
        for (tab in application.tabs) {
            attentionTitles.add(tab.title)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // おすすめタグ（フラグ1のもの）
        binding!!.titleText.visibility = View.GONE
        val file = File(requireContext().cacheDir, "recommend_tab_json")
        if (file.exists()) {
            try {
                val list = JSONObject(file.readText()).getJSONObject("recommend_tab").getJSONArray("list")
                for (i in 0 until list.length()) {
                    val item = list.getJSONObject(i)
                    if (item.getInt("flag") == 1) {
                        binding!!.titleText.visibility = View.VISIBLE
                        val row = View.inflate(context, R.layout.attention_tag_layout, null)
                        val title = row.findViewById<TextView>(R.id.attention_tag_title)
                        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.textSize + application.textSizeOffset)
                        title.text = item.getString("name")
                        if (NetworkUtils.isAlreadyAdded(item.getString("name"), attentionTitles)) {
                            row.findViewById<ImageView>(R.id.attention_tag_true_icon).visibility = View.VISIBLE
                        }
                        row.findViewById<LinearLayout>(R.id.attention_tag_line).setOnClickListener(
                            MultiActionClickListener(this, launcher, item, 2)
                        )
                        binding!!.tabLayout.addView(row)
                    }
                }
            } catch (e: JSONException) {
                binding!!.titleText.visibility = View.GONE
                Log.d("app_recommend_tab", "recommend_tab_json error")
            }
        }

        // カテゴリー一覧。並び順は TabAddClickListener の分岐番号と同じ
        val menuList = arrayListOf<Map<String, Any>>(
            mapOf("title" to "ニュース", "url" to "", "tabType" to "100", "icon" to R.drawable.ic_tab_category_news),
            mapOf("title" to "スポーツ", "url" to "", "tabType" to "100", "icon" to R.drawable.ic_tab_category_sports),
            mapOf("title" to "新着", "url" to getString(R.string.url_breakingnews), "tabType" to "7", "icon" to R.drawable.ic_tab_category_new),
            mapOf("title" to "主要", "url" to getString(R.string.url_headline), "tabType" to "1", "icon" to R.drawable.ic_tab_category_major),
            mapOf("title" to "おくやみ", "url" to getString(R.string.url_add_tab_category, "A23"), "tabType" to "4", "icon" to R.drawable.ic_tab_category_sad),
            mapOf("title" to "くらし", "url" to "", "tabType" to "100", "icon" to R.drawable.ic_tab_category_living),
            mapOf("title" to "市町村", "url" to "", "tabType" to "3", "icon" to R.drawable.ic_tab_category_city),
            mapOf("title" to "電子版ジャーナル", "url" to getString(R.string.url_journal), "tabType" to "2", "icon" to R.drawable.ic_tab_category_journal),
            mapOf("title" to "ランキング", "url" to getString(R.string.url_ranking_more), "tabType" to "2", "icon" to R.drawable.ic_tab_category_ranking),
            mapOf("title" to "日別", "url" to getString(R.string.url_day_article_list_tab), "tabType" to "5", "icon" to R.drawable.ic_tab_category_date),
            mapOf("title" to "記者一覧", "url" to "", "tabType" to "2", "icon" to R.drawable.ic_tab_category_author),
            mapOf("title" to "学校", "url" to "", "tabType" to "3", "icon" to R.drawable.ic_tab_category_school),
            mapOf("title" to "WSJ", "url" to getString(R.string.url_wsj_app), "tabType" to "2", "icon" to R.drawable.ic_tab_category_wsj)
        )
        for (i in menuList.indices) {
            val row = View.inflate(context, R.layout.add_category_layout, null)
            val title = row.findViewById<TextView>(R.id.add_category_title)
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, title.textSize + application.textSizeOffset)
            title.text = menuList[i]["title"] as String
            row.findViewById<ImageView>(R.id.add_category_icon).setImageResource(menuList[i]["icon"] as Int)
            // タブ追加画面と同じく、グループ（ニュース・スポーツ・くらし）と記者一覧にはチェックを付けない
            if (menuList[i]["tabType"] != "100" && i != 10 &&
                NetworkUtils.isAlreadyAdded(menuList[i]["title"] as String, attentionTitles)
            ) {
                row.findViewById<ImageView>(R.id.add_category_check_icon).setImageResource(R.drawable.ic_check2)
            }
            row.findViewById<LinearLayout>(R.id.add_category_line).setOnClickListener(
                TabAddClickListener(this, launcher, menuList, i, i)
            )
            binding!!.categoryLiner.addView(row)
        }
    }
}
