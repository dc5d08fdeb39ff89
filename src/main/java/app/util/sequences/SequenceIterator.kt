/*
 * One iterator class that walks four shapes of source, picked by kind and cast on every call: a
 * wrapped iterator with a pending skip, an array, an AbstractList or an ArraySet. For the indexed
 * kinds, position is the next index. For kind 0 it is the number of elements still to skip, and
 * the skip is done on the first hasNext or next call.
 */
package app.util.sequences

import androidx.collection.ArraySet

// kind 0: iterator that first skips `position` elements; 1: array; 2 and others: indexed collections
public open class SequenceIterator<T> : Iterator<T> {
    val kind: Int
    val source: Any
    var position: Int = 0

    constructor(source: Any, kind: Int) {
        this.source = source
        this.kind = kind
    }

    constructor(array: Array<T>) : this(array, 1)

    /**
     * The drop count is copied into position here and consumed on first access rather than in the
     * constructor.
     */
    constructor(sequence: DropSequence<T>) : this((sequence.source.iterator()), 0) {
        position = sequence.count
    }

    final override fun hasNext(): Boolean {
        return when (kind) {
            0 -> {
                val iterator = source as Iterator<T>
                // skip beginning of the iterator
                while (position > 0 && iterator.hasNext()) {
                    iterator.next()
                    position--
                }
                iterator.hasNext()
            }
            1 -> position < (source as Array<T>).size
            2 -> position < (source as AbstractList<*>).size
            else -> position < (source as ArraySet<*>).size
        }
    }

    final override fun next(): T {
        return when (kind) {
            0 -> {
                val iterator = source as Iterator<T>
                // skip beginning of the iterator
                while (position > 0 && iterator.hasNext()) {
                    iterator.next()
                    position--
                }
                // Running past the end is handled by the wrapped iterator's own next.
                iterator.next()
            }
            1 ->
                try {
                    (source as Array<T>)[position++]
                } catch (e: ArrayIndexOutOfBoundsException) {
                    // This undoes the increment so a failed call leaves position unchanged before
                    // the error is rethrown as NoSuchElementException.
                    position--
                    throw NoSuchElementException(e.message)
                }
            2 -> {
                // Checking first turns an out-of-range index into NoSuchElementException instead
                // of a list index error.
                if (!hasNext()) {
                    throw NoSuchElementException()
                } else {
                    return (source as AbstractList<*>).get(position++) as T
                }
            }
            else -> (source as ArraySet<*>).valueAt(position++) as T
        }
    }
}
