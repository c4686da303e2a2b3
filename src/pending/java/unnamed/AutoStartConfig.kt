/*
 * Fixed channel settings: key, display name and two event codes.
 */
package unnamed

object AutoStartConfig : ChannelConfig {
    override val channelKey: String = "as"
    override val channelName: String = "AutoStart"
    override val eventCodes: IntArray = intArrayOf(102700, 102701)
}
