package unnamed

/** The type MessageCallback names; it uses no member of it. */
interface CloudMessage
