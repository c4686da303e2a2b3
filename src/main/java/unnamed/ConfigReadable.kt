package unnamed

/** The type SettingsSource names; it uses no member of it. */
interface ConfigReadable
