/*
 * Exposes a channel string, fixed at construction, through the ChannelProvider interface.
 */
package unnamed

class ChannelHolder(override val channel: String) : ChannelProvider
