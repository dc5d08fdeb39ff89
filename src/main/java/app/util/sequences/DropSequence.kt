/*
 * Lazily skips the first count elements of source. Dropping again folds both counts into one
 * DropSequence over the same source instead of nesting.
 */
package app.util.sequences

public class DropSequence<T>(
    public val source: app.util.sequences.Sequence<T>,
    public val count: Int
) : app.util.sequences.Sequence<T>, DroppableSequence<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    override fun iterator(): Iterator<T> = SequenceIterator<T>(this)

    override fun drop(n: Int): app.util.sequences.Sequence<T> {
        val count = count + n
        return when {
            // A sum that overflowed past Int.MAX_VALUE turns negative, so then the new drop wraps
            // this sequence instead.
            count < 0 -> DropSequence(this, n)
            else -> DropSequence(source, count)
        }
    }
}
