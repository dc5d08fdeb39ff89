package app.random

import java.util.Random

class RandomProvider : RandomBase() {
    val randomHolder = RandomLocal(0)

    override fun getRandom(): Random {
        // The cast fails with ClassCastException if the holder yields a non-Random value.
        return this.randomHolder.get() as Random
    }
}
