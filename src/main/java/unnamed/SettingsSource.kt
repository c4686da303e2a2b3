package unnamed

/**
 * A source for reading and writing config values.
 */
interface SettingsSource : ConfigReadable, ConfigWritable
