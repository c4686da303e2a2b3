package unnamed

/** The type SettingsCacheBase names; it uses no member of it. */
interface SettingsCacheValue
