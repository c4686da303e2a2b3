package unnamed

/** The type NotificationShower names; it uses no member of it. */
interface OnNotificationShowListener
