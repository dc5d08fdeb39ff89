package app.matcher

import util.ResponseCallback
import java.io.Serializable
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Wrapper around java.util.regex.Pattern that returns matches as ResponseCallback.
 */
class Regex : Serializable {
    val pattern: Pattern

    /**
     * Returns `true` if this char sequence contains any match of the regular expression.
     */
    fun containsMatchIn(input: CharSequence): Boolean = pattern.matcher(input).find()

    /**
     * Attempts to match the pattern at the specified [startIndex] of [input], without requiring the match to reach the end.
     * @return A [ResponseCallback] if the pattern matches at [startIndex] or `null` otherwise.
     * @throws IndexOutOfBoundsException if [startIndex] is less than zero or greater than the length of [input].
     */
    fun matchAt(startIndex: Int, input: String): ResponseCallback? {
        // Transparent bounds let lookbehind see text before startIndex. Non-anchoring bounds stop
        // ^ from matching at startIndex. lookingAt needs the match to start at startIndex but not
        // to reach the end.
        return pattern
                .matcher(input)
                .useAnchoringBounds(false)
                .useTransparentBounds(true)
                .region(startIndex, input.length)
                .takeIf { it.lookingAt() }
                ?.toMatchResult(input)
    }

    private fun Matcher.toMatchResult(input: String): ResponseCallback = ResponseCallback(this, input)

    /**
     * Returns a result only when the whole input matches.
     */
    fun matchEntire(input: String): ResponseCallback? {
        return pattern
            .matcher(input)
            .takeIf { it.matches() }
            ?.toMatchResult(input)
    }

    /**
     * Indicates whether the regular expression matches the entire [input] CharSequence.
     */
    fun matches2(input: CharSequence): Boolean = pattern.matcher(input).matches()

    override fun toString(): String = pattern.toString()

    constructor(pattern: String) {
        val pattern1: String = pattern
        val pattern: Pattern = Pattern.compile(pattern1)
        this.pattern = pattern
    }

    /**
     * 0b1000010 is 66, which is 2 (CASE_INSENSITIVE) plus 64 (UNICODE_CASE).
     */
    constructor(pattern: String, option: Int) {
        // option holds Pattern flags, e.g. CASE_INSENSITIVE | UNICODE_CASE
        this.pattern = Pattern.compile(pattern, option)
    }
    companion object {
        @JvmStatic
        fun Regex.find2(
            input: String
        ): ResponseCallback? {
            // find(0) resets the matcher and searches from the start. The matcher itself is handed
            // on so that its groups stay readable.
            val matcher = pattern.matcher(input)
            if (!matcher.find(0)) {
                return null
            }
            return ResponseCallback(matcher, input)
        }
    }
}
