package app.random

/** Holds one java.util.Random per thread for RandomProvider. */
class RandomLocal(val kind: Int) : ThreadLocal<Any>() {
    override fun initialValue(): Any = java.util.Random()
}
