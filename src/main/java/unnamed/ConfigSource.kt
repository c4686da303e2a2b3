package unnamed

/** The type SettingsHolder names; it uses no member of it. */
interface ConfigSource
