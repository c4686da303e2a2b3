package unnamed

/** The type that NotificationShower names; it uses no member of it. */
interface OnNotificationShowListener
