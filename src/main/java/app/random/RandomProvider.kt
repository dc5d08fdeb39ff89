/*
 * Gives kotlin.random the java.util.Random that randomHolder returns, looked up again on every
 * impl access.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.random

import java.util.Random
import kotlin.random.AbstractPlatformRandom as RandomBase

internal class RandomProvider : RandomBase() {
    val randomHolder = RandomLocal(0)

    override val impl: Random get() {
        return this.randomHolder.get() as Random
    }
}
