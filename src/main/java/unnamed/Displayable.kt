package unnamed

/** The type that NotificationReadyListener names; it uses no member of it. */
interface Displayable
