/*
 * Presents the groups of the Matcher held in a ResponseCallback as a lazy collection. Group 0 is
 * the whole match, so size is groupCount plus one.
 */
package app.matcher

import util.ResponseCallback
import java.util.regex.Matcher

class MatchGroupCollection(val matchResult: ResponseCallback) : AbstractCollection<MatchGroup?>() {
    override val size: Int get() = (matchResult.first as Matcher).groupCount() + 1

    override fun isEmpty(): Boolean = false

    fun getGroup(index: Int): MatchGroup? {
        val matcher = matchResult.first as Matcher
        val range = matcher.start(index) until matcher.end(index)
        // A group that did not take part has start -1, so it comes back as null.
        return if (range.first >= 0) MatchGroup(matcher.group(index), range) else null
    }

    override fun iterator(): Iterator<MatchGroup?> =
        indices.asSequence().map { getGroup(it) }.iterator()
}
