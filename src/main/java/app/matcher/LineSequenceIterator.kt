/*
 * Splits a character sequence into lines lazily, with \n, \r or \r\n as separators. hasNext finds
 * the next separator and caches its position, and next cuts the text up to it, then moves past it.
 */
package app.matcher

class LineSequenceIterator(val input: CharSequence) : Iterator<String> {

    /**
     * 0 means the next line is not yet found, 1 that it is cached, and 2 that iteration has ended.
     */
    var state = 0

    // Start index of the next line
    var nextSearchIndex = 0

    // Properties valid when state == 1
    var itemEnd = 0
    var separatorLength = 0

    override fun hasNext(): Boolean {
        when (this.state) {
            0 -> {}
            1 -> return true
            else -> return false
        }

        var separatorPosition = -1
        var separatorLength = 2

        // A negative length means the last returned line was the final one.
        if (this.separatorLength < 0) {
            this.state = 2
            return false
        } else {
            // Defaults treat the rest as a final line, so "a\n" gives "a" then "", and empty input
            // gives one "".
            separatorPosition = input.length
            separatorLength = -1
            for (index in nextSearchIndex until input.length) {
                val char = input[index]
                if (char == '\n' || char == '\r') {
                    separatorPosition = index
                    val nextIndex = separatorPosition + 1
                    separatorLength = if (char == '\r' && nextIndex < input.length && input[nextIndex] == '\n')
                        2
                    else
                        1
                    break
                }
            }
        }

        this.state = 1
        this.separatorLength = separatorLength
        itemEnd = separatorPosition

        return true
    }

    override fun next(): String {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val result = input.substring(nextSearchIndex, itemEnd)
        // Next search start after separator
        nextSearchIndex = itemEnd + separatorLength
        state = 0
        return result
    }
}
