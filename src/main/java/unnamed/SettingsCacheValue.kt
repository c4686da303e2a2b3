package unnamed

/** The type that SettingsCacheBase names; it uses no member of it. */
interface SettingsCacheValue
