/*
 * Builds sequences from an iterator or from a seed and step function, and collects any sequence
 * into a list.
 */
package app.util.sequences

public fun <T> Iterator<T>.asSequence(): Sequence<T> = SequenceWrapper(IteratorSequence(this, 0))

/**
 * A null seed gives the empty sequence, and nextFunction is never called.
 */
public fun generateSequence(seed: Any?, nextFunction: (Any) -> Any?): Sequence<Any?> =
    if (seed == null) EmptySequence
    else SequenceSource(a2.f_2(seed, 2), nextFunction, 1)

public fun <T> Sequence<T>.toList(): List<T> {
    return this.iterator().let {
        if (!it.hasNext()) emptyList()
        else {
            val first = it.next()
            // A single element gives a one-item list, while two or more fill an ArrayList in
            // order.
            if (!it.hasNext()) listOf(first)
            else {
                val list = ArrayList<T>()
                list.add(first)
                while (it.hasNext()) {
                    list.add(it.next())
                }
                return list
            }
        }
    }
}
