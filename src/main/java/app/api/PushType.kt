package app.api

/**
 * SharedPreferences keys. [key] is the name stored in the file; keys marked [encrypted] are kept
 * in the encrypted store once BaseApplication has migrated them.
 */
enum class PushType(val key: String, val encrypted: Boolean = false) {
    DEVICE_UUID("DEVICE-UUID"),
    PERMISSION_ID("PERMISSION-ID"),
    PERMISSION_TOKEN("PERMISSION-TOKEN"),
    SKIP_ID("SKIP-ID", true),
    SKIP_PASS("SKIP-PASS", true),
    PUSH_PUSH("PUSH-PUSH"),
    PUSH_MAIN("PUSH-MAIN"),
    PUSH_GOGAI("PUSH-GOGAI"),
    PUSH_BASEBALL("PUSH-BASEBALL"),
    PUSH_CONDOLENCE("PUSH-CONDOLENCE"),
    PUSH_PAPER("PUSH-PAPER"),
    PUSH_WEATHER("PUSH-WEATHER"),
    PUSH_INFO("PUSH-INFO"),
    PUSH_SOUND("PUSH-SOUND"),
    PUSH_VIBRATE("PUSH-VIBRATE"),
    PUSH_LED("PUSH-LED"),
    PUSH_BOOT("PUSH-BOOT"),
    PUSH_MESSAGE_ID("PUSH-MESSAGE-ID_"),
    MINI_INFO_ID("MINI-INFO-ID"),
    TEXT_SIZE("TEXT-SIZE"),
    TEXT_SIZE_TIME("TEXT-SIZE-TIME"),
    TAB_LIST("TAB-LIST"),
    BADGE_CONTENTS("BADGE-CONTENTS"),
    BADGE_MOVIE("BADGE-MOVIE"),
    BADGE_PAPER("BADGE-PAPER")
}
