package app.home

/** The response handlers' name for TabCancelListener. */
typealias DialogCancelListener = TabCancelListener
