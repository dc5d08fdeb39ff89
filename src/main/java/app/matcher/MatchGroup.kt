/*
 * Pairs one matched group's text with its index range in the input.
 */
package app.matcher

data class MatchGroup(
    val value: String,
    val range: IntRange,
)
