package jp.velsalor.kachimainewsweb.ui.option

import app.binding.SettingsMenuBase

// The rows of option_menu under the names the menu code reads them by. SettingsMenuBase keeps the
// field order in which DataBinderMapperImpl passes the views: contact, display, etc, favourite,
// login/name row, login name, ya icon, logout blank, logout text, mail delivery, notification (mente),
// close frame, root, progress, push, q&a (faq), tab add, tab sort.
val SettingsMenuBase.OptionMenuReadBookmarkRL get() = loginOrNameRow
val SettingsMenuBase.OptionDisplaySettingsRL get() = displayConfigureRow
val SettingsMenuBase.OptionMenuCommentRL get() = commentArticleRow
val SettingsMenuBase.OptionNotificationSettingsRL get() = pushNotificationRow
val SettingsMenuBase.loginButton get() = mailDeliveryRow
val SettingsMenuBase.OptionMailDeliverySettingsRL get() = mailDeliveryRow
val SettingsMenuBase.settingsLabel get() = headerText
val SettingsMenuBase.OptionMenuAddRL get() = tabAddRow
val SettingsMenuBase.OptionTabSwipeRL get() = tabSortRow
val SettingsMenuBase.settingsMenuBase get() = menuFrame
val SettingsMenuBase.optionContainer get() = root
val SettingsMenuBase.optionMenuProgress get() = progressBar
val SettingsMenuBase.OptionBookmarkSettingsRL get() = favoriteArticleRow
val SettingsMenuBase.OptionNotificationRL get() = notificationRow
val SettingsMenuBase.OptionMenuAlignUpdateRL get() = contactRow
val SettingsMenuBase.OptionExplanationRL get() = qAndARow
