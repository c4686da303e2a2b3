package unnamed

/** The type ConfigListener, LogSyncContract name; they use no member of it. */
interface BaseConfigListener
