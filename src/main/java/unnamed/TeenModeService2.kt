/*
 * Contract for teen-mode state: enable checks and changes report through callbacks, while stay
 * duration is read and set directly.
 */
package unnamed

interface TeenModeService2 {

    val teenModeEntryDuration: Long

    fun getTeenModeEnable(callback: (enable: Boolean) -> Unit)

    fun setTeenModeEnable(enable: Boolean, passwd: String, callback: (enable: Boolean) -> Unit)

    fun getAllowStayDuration(): Long

    fun setTeenModeAllowStayDuration(duration: Long)
}
