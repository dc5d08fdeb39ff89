package app.matcher

/**
 * 文字列の部分判定・切り出しヘルパー
 */
object StringExtensions {
    /** text が segment を含むかどうか */
    fun containsSegment(text: CharSequence, segment: CharSequence): Boolean = text.contains(segment)

    /** text が other を含むかどうか */
    fun contains(text: CharSequence, other: CharSequence): Boolean = text.contains(other)

    /** text の先頭から length 文字を切り出す */
    fun substringFrom(length: Int, text: String): String = text.take(length)
}
