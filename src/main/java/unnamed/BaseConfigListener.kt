package unnamed

/** The type that ConfigListener and LogSyncContract name; they use no member of it. */
interface BaseConfigListener
