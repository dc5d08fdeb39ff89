package app.callbacks

/** One tab of the tab list (title and tab type), as the tab screens name it. */
typealias CategoryItem = TabItemData
