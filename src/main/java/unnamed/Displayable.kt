package unnamed

/** The type NotificationReadyListener names; it uses no member of it. */
interface Displayable
