/*
 * Holds a tab's title and numeric type, defaulting to an empty title and 0.
 */
package app.callbacks

data class TabItemData(
    var title: String = "",
    var tabType: Int = 0
)
