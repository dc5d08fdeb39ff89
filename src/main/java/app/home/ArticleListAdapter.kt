package app.home

/** The article list callbacks' name for NewsListAdapter. */
typealias ArticleListAdapter = NewsListAdapter
