/*
 * One Sequence class whose kind picks the iterator. Kind 1 is a generator built from first and
 * step, and kind 2 is a CharSequence with a two-argument step handed to MatcherIterator. A
 * directory uses kind 3 with step BOTTOM_UP.
 */
package app.util.sequences

import java.io.File

public class SequenceSource : Sequence<Any?> {
    val kind: Int
    val first: Any
    val step: Any

    constructor(first: Any, step: (Any) -> Any?, kind: Int) {
        this.first = first
        this.step = step
        this.kind = kind
    }

    /**
     * Kind 3 falls to the else branch of iterator(), which builds FlatIterator with its extra byte
     * argument.
     */
    constructor(directory: File) {
        this.kind = 3
        this.first = directory
        this.step = w6.f_2.BOTTOM_UP
    }

    constructor(input: CharSequence, step: (Any?, Any?) -> Any?) {
        this.kind = 2
        this.first = input
        this.step = step
    }

    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> FlatIterator(this)
        // GeneratorIterator casts first to a no-argument function and step to a one-argument one,
        // so kind 1 needs both.
        1 -> GeneratorIterator(this)
        2 -> app.matcher.MatcherIterator(this)
        else -> FlatIterator(this, 0.toByte())
    }
}
