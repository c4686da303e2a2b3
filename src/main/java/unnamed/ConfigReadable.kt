package unnamed

/** The type that SettingsSource names; it uses no member of it. */
interface ConfigReadable
