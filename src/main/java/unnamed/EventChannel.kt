package unnamed

/** The type ChannelCallback names; it uses no member of it. */
interface EventChannel
