package base

import androidx.activity.OnBackPressedDispatcher
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity

/**
 * WebView 画面・タブ追加画面などのアクティビティ共通の基底クラス
 */
open class WebHost : AppCompatActivity() {

    /** 戻るボタンのディスパッチャーを取得 */
    fun getBackDispatcher(): OnBackPressedDispatcher = onBackPressedDispatcher

    /** 戻るボタンのディスパッチャーを取得 */
    fun backPressedDispatcher(): OnBackPressedDispatcher = onBackPressedDispatcher

    /** アクティビティ結果ランチャーを登録 */
    fun <I, O> registerLauncher(
        contract: ActivityResultContract<I, O>,
        callback: ActivityResultCallback<O>
    ): ActivityResultLauncher<I> = registerForActivityResult(contract, callback)
}
