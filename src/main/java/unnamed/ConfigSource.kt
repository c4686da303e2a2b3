package unnamed

/** The type that SettingsHolder names; it uses no member of it. */
interface ConfigSource
