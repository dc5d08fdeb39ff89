package app.content

/** The adapters' name for WebLinkClickListener. */
typealias FeatureTabClickListener = WebLinkClickListener
