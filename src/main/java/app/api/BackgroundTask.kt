/*
 * Runs one of several unrelated jobs chosen by kind, and casts argument to whatever type that job
 * needs. Kind 0 builds a one-field form body, sends it synchronously through ApiHttp.sharedClient,
 * and stores the response text, or "ERROR", in the ApiClient's appJson. Kind 1 writes a log
 * message naming the constraints. Kind 2 calls two steps on the argument while holding its lock
 * and records each step's failure in its flags. Any other kind clears the argument's c reference
 * after unhooking the listeners held there.
 */
package app.api

import android.util.Log

import androidx.lifecycle.u_2

import java.io.IOException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.ArrayList

/**
 * The type that argument must have depends on kind; a mismatch throws ClassCastException when
 * run() casts it, before any work is done.
 */
class BackgroundTask(val argument: Any, val kind: Int) {

    fun run() {
        when (kind) {
            0 -> { // api request
                val queryCharset = Charset.forName("UTF-8")
                val mQueryNamesAndValues = ArrayList<String>()
                val mQueryNamesAndValues2 = ArrayList<String>()
                val hm = URLEncoder.encode("loading", "UTF-8")
                val hm3 = "json"

                // The names list and the values list are paired by index, so "json" here lines up
                // with the "loading" value added next.
                mQueryNamesAndValues.add(h8.a_2.b(hm3, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, queryCharset, 91))
                mQueryNamesAndValues2.add(h8.a_2.b(hm, 0, 0, " !\"#$&'()+,/:;<=>?@[\\]^`{|}~", false, false, false, false, queryCharset, 91))

                val formBody = s7.k_2(mQueryNamesAndValues, mQueryNamesAndValues2)
                val url = "https://news.example/app/api/app/api_get_appjson.php"

                val builder = e4.c_2(5)
                val api = argument as ApiClient
                builder.z(url)
                builder.r(formBody)
                val request = NavBadgeState(builder)

                // Any failure in the call or the body read, including a null body hitting !!, is
                // logged and turned into the literal "ERROR", so appJson is still assigned and
                // callers never see an exception from this branch.
                val data = try {
                    val response = ApiHttp.sharedClient.a(request).d()
                    response.g!!.e()
                } catch (err: Exception) {
                    Log.d("app_Exception", err.toString())
                    "ERROR"
                }
                api.appJson = data
            }

            1 -> {
                val tag = e3.g_2.a
                val constraints = argument as b3.n_2
                s2.s.e().a(tag, "Constraints changed for $constraints")
            }

            2 -> {
                val retry = argument as j3.e_2
                synchronized(retry) {
                    // Does nothing unless l is set and m is not; this return leaves run() entirely
                    // and releases the lock.
                    if (!retry.l || retry.m) return
                    // A failure in y() only sets n; it does not stop the threshold check that
                    // follows.
                    try {
                        retry.y()
                    } catch (e: IOException) {
                        retry.n = true
                    }
                    try {
                        // J() runs only once i reaches 2000; if it fails, o is set and j is
                        // replaced.
                        if (retry.i >= 2000) {
                            retry.J()
                        }
                    } catch (e: IOException) {
                        retry.o = true
                        retry.j = b3.f_2.c(i8.f_2())
                    }
                }
            }

            else -> {
                fun detachFromContainer(r: r3.s) {
                    val container = r.c
                    if (container != null) {
                        val lifecycleOwner = container.d
                        container.e.c(null)
                        val listener = container.c
                        if (listener is u_2) {
                            lifecycleOwner.c(listener)
                        }
                        lifecycleOwner.c(container)
                    }
                    // r.c is cleared even when it was already null, so detaching twice does
                    // nothing the second time.
                    r.c = null
                }
                detachFromContainer(argument as r3.s)
            }
        }
    }
}
