package app.matcher

/**
 * 文字列の判定・置換ヘルパー
 */
object StringUtils {
    /** text が other を含むかどうか */
    fun containsText(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)

    /** text が other を含むかどうか */
    fun contains(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean =
        text.contains(other, ignoreCase)

    /** text が prefix で始まるかどうか */
    fun startsWith(text: String, prefix: String, ignoreCase: Boolean): Boolean =
        text.startsWith(prefix, ignoreCase)

    /** text 中の oldValue をすべて newValue に置き換える */
    fun replaceText(text: String, oldValue: String, newValue: String): String =
        text.replace(oldValue, newValue)
}
