/*
 * Iterates a generated sequence: the first value comes from the source's first function, and each
 * later one comes from step applied to the previous value. The first null ends it.
 */
package app.util.sequences

import java.util.NoSuchElementException

class GeneratorIterator(generator: SequenceSource) : Iterator<Any?> {

    var nextValue: Any? = null
    var nextState: Int = -2 // -2 for not computed yet, -1 for unknown, 0 for done, 1 for continue
    val generator: SequenceSource = generator

    fun computeNext() {
        nextValue = if (nextState == -2) (generator.first as () -> Any?).invoke()
            else (generator.step as (Any) -> Any?).invoke(nextValue!!)

        // Because null marks the end, a null is never returned as an element.
        nextState = if (nextValue == null) 0 else 1
    }

    override fun next(): Any? {
        if (nextState < 0) computeNext()

        if (nextState == 0) throw NoSuchElementException()
        val result: Any? = nextValue
        // Setting -1 makes the next hasNext or next call compute the following value from the one
        // just returned.
        nextState = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (nextState < 0) computeNext()
        return nextState == 1
    }
}
