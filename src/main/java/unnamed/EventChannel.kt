package unnamed

/** The type that ChannelCallback names; it uses no member of it. */
interface EventChannel
