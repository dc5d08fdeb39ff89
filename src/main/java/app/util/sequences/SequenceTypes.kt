package app.util.sequences

/** The sequences of this package are Kotlin's own. */
typealias Sequence<T> = kotlin.sequences.Sequence<T>

/** A sequence that folds a further drop into itself instead of nesting. */
interface DroppableSequence<T> {
    fun drop(n: Int): Sequence<T>
}
