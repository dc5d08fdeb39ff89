/*
 * Starts a system DownloadManager download when a WebView reports a file, saving it to the public
 * Downloads folder under a name read from the hosting activity. The action number picks which
 * activity type target is cast to and which name property is used: 0 uses pdfFileName, 1 uses
 * pdfName, and any other value uses pdfTitle. The one-argument constructor fixes action to 2,
 * which lands in that last branch. Each branch reports the outcome with a long toast.
 */
package app.callbacks

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.DownloadListener
import android.widget.Toast
import base.WebHost
import jp.velsalor.kachimainewsweb.TabAddWebViewActivity
import jp.velsalor.kachimainewsweb.WebViewActivity
import jp.velsalor.kachimainewsweb.WebViewNewViewerActivity

class PdfDownloadListener(private val target: WebHost, private val action: Int) : DownloadListener {
    constructor(activity: WebViewNewViewerActivity) : this(activity, 2)

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        when (action) {
            0 -> {
                // The cast sits outside the try, so a target of another type throws
                // ClassCastException instead of showing the error toast.
                val activity = target as TabAddWebViewActivity
                try {
                    // A null url makes !! throw inside the try. That, like any failure while
                    // building or enqueueing the request, ends in the error toast rather than a
                    // crash.
                    val request = DownloadManager.Request(Uri.parse(url!!)).apply {
                        setMimeType(mimetype)
                        addRequestHeader("User-Agent", userAgent)
                        setDescription("紙面PDFをダウンロードします。")
                        // Title and file name both append .pdf to the stored name, so "abc" is
                        // saved as abc.pdf in Downloads. The mimetype is passed through unchanged.
                        setTitle(activity.pdfFileName + ".pdf")
                        // The notification is shown while the download runs and stays after it
                        // completes.
                        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            activity.pdfFileName + ".pdf"
                        )
                    }
                    val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // enqueue only queues the request and returns, so the following toast means
                    // the download was queued, not that it finished.
                    dm.enqueue(request)
                    Toast.makeText(
                        activity.applicationContext,
                        "紙面PDFをダウンロードしています。",
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: Exception) {
                    Toast.makeText(
                        activity.applicationContext,
                        "ダウンロードエラー",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            1 -> {
                // Same steps as action 0, but the name comes from WebViewActivity.pdfName.
                val activity = target as WebViewActivity
                try {
                    val request = DownloadManager.Request(Uri.parse(url!!)).apply {
                        setMimeType(mimetype)
                        addRequestHeader("User-Agent", userAgent)
                        setDescription("紙面PDFをダウンロードします。")
                        setTitle(activity.pdfName + ".pdf")
                        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            activity.pdfName + ".pdf"
                        )
                    }
                    val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    dm.enqueue(request)
                    Toast.makeText(
                        activity.applicationContext,
                        "紙面PDFをダウンロードしています。",
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: Exception) {
                    Toast.makeText(
                        activity.applicationContext,
                        "ダウンロードエラー",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            else -> {
                // Reached by action 2 from the secondary constructor and by any other unlisted
                // value. The name comes from pdfTitle.
                val activity = target as WebViewNewViewerActivity
                try {
                    val request = DownloadManager.Request(Uri.parse(url!!)).apply {
                        setMimeType(mimetype)
                        addRequestHeader("User-Agent", userAgent)
                        setDescription("紙面PDFをダウンロードします。")
                        setTitle(activity.pdfTitle + ".pdf")
                        setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        setDestinationInExternalPublicDir(
                            Environment.DIRECTORY_DOWNLOADS,
                            activity.pdfTitle + ".pdf"
                        )
                    }
                    val dm = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    dm.enqueue(request)
                    Toast.makeText(
                        activity.applicationContext,
                        "紙面PDFをダウンロードしています。",
                        Toast.LENGTH_LONG
                    ).show()
                } catch (e: Exception) {
                    // Only failures up to and including enqueue land here. Anything that happens
                    // after enqueue returns is not seen by this listener.
                    Toast.makeText(
                        activity.applicationContext,
                        "ダウンロードエラー",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }

    }

}
