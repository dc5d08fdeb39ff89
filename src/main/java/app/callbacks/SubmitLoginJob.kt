/*
 * Runs one of three jobs picked by mode, casting the untyped constructor arguments differently for
 * each. Mode 0 reads the id and password fields, RSA-encrypts each with the public key of an X.509
 * certificate from assets, and Base64-encodes both. It then posts them as a form and returns the
 * response body or the string ERROR. The other modes send a push token through
 * ApiClient.sendPushTokenWithParams with the calling activity's url_re string and return Unit.
 */
package app.callbacks

import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import com.google.android.material.textfield.TextInputEditText
import jp.velsalor.kachimainewsweb.LoginFormActivity
import jp.velsalor.kachimainewsweb.R
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationActivity
import jp.velsalor.kachimainewsweb.ui.option.OptionPushNotificationAnderOreoActivity
import app.api.ApiClient
import app.api.ApiHttp
import okhttp3.FormBody
import okhttp3.Request
import java.io.BufferedInputStream
import java.security.cert.CertificateFactory
import javax.crypto.Cipher

// mode 0: ログイン処理, 1: OptionPushNotificationActivity, それ以外: OptionPushNotificationAnderOreoActivity からの呼び出し
class SubmitLoginJob(private val input: Any, private val source: KeyEvent.Callback, private val target: Any, private val mode: Int) {
    /**
     * The result is a String in mode 0 and Unit otherwise, so callers must cast it. Arguments of
     * the wrong type for the mode throw ClassCastException before any work starts.
     */
    suspend operator fun invoke(): Any {
        when (mode) {
            0 -> {
                val tag_id = (input as TextInputEditText).text.toString()
                val tag_pass = (source as TextInputEditText).text.toString()
                val context = (target as LoginFormActivity).applicationContext
                //assets内の「uid/passwdのRSA暗号化に利用するX.509証明書」を取得する
                val certificate = context.assets.open("kachimaiweb1rsa.crt").use { stream ->
                    BufferedInputStream(stream).use { bis ->
                        CertificateFactory.getInstance("X.509").generateCertificate(bis)
                    }
                }
                //uid/passwdに対して証明書をもとにした暗号化を行う
                val encrypt_cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                // The cipher is initialised with the certificate's public key. One instance
                // encrypts both values because each doFinal resets it for reuse.
                encrypt_cipher.init(Cipher.ENCRYPT_MODE, certificate) //暗号化モードを指定
                //idの暗号化
                val encrypt_log_id_bytes =
                        encrypt_cipher.doFinal(tag_id.toByteArray(charset("UTF-8")))
                // With PKCS1 padding, doFinal throws if the UTF-8 input is longer than the key
                // size minus 11 bytes. This runs outside the try below, so such an exception
                // reaches the caller.
                val encrypt_log_id = Base64.encodeToString(encrypt_log_id_bytes, Base64.DEFAULT)
                //passwordの暗号化
                val encrypt_log_pass_bytes =
                        encrypt_cipher.doFinal(tag_pass.toByteArray(charset("UTF-8")))
                // Base64.DEFAULT wraps the output with newlines, and FormBody percent-encodes
                // those along with any plus and slash characters.
                val encrypt_log_pass = Base64.encodeToString(encrypt_log_pass_bytes, Base64.DEFAULT)
                //サーバーにリクエストするためのPOST用データ本体を生成
                val body = FormBody.Builder(charset ("UTF-8"))
                        .add("id", encrypt_log_id)
                        .add("pass",encrypt_log_pass)
                        .build()
                val request = Request.Builder().apply {
                    url("https://newsapp.example/app/api/service2/api_login.php")
                    post(body)
                }.build()
                // A thrown exception and a non-success status both yield the same ERROR string.
                return try {
                    //APIにてログイン処理を実行
                    val callResponse = ApiHttp.sharedClient.newCall(request).execute()
                    // execute blocks the current thread until the reply arrives, and use closes
                    // the response once the body has been read.
                    callResponse.use { if (it.isSuccessful) it.body!!.string() else "ERROR" }
                } catch (e: Exception) {
                    Log.d("app_Exception", e.toString())
                    "ERROR"
                }
            }
            // Sends the token held in input to the url_re address, with target as the parameter
            // map. The map cast is unchecked, so wrong entry types only fail later.
            1 -> {
                ApiClient.sendPushTokenWithParams(input as String, ((source as
                        OptionPushNotificationActivity).getString(R.string.url_re)), target as MutableMap<String, String>)
                return Unit
            }
            else -> {
                ApiClient.sendPushTokenWithParams(input as String, ((source as
                        OptionPushNotificationAnderOreoActivity).getString(R.string.url_re)), target as MutableMap<String, String>)
                return Unit
            }
        }
    }
}
