package app.matcher

/** text が suffix で終わるかどうか */
fun endsWithText(text: String, suffix: String): Boolean = text.endsWith(suffix)

/** URL が motto（別冊）の PDF を指すかどうか */
fun isMottoUrl(url: String, motto: String): Boolean = url.contains(motto)

/** 共有ボタン表示判定に使う URL パターン */
typealias UrlMatcher = kotlin.text.Regex
