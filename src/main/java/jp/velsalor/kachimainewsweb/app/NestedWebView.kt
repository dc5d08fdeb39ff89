package jp.velsalor.kachimainewsweb.app

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** WebView of the web-page tabs and the web screens (layouts name it by this class). */
class NestedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr)
