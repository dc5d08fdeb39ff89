package listeners

/** The option menu's row listener (kind 12 account screen, 13 login) as TaskCoroutine names it. */
typealias OptionClickListener = app.option.listener.OptionMenuClickListener
