package unnamed

interface TeenModeController {
    /**
     * 初始化
     */
    fun init()

    /**
     * The enabled state arrives through callback rather than as a return value, so callers must
     * not expect it on return.
     */
    fun getTeenModeEnable(callback: (result: Boolean) -> Unit)

    /**
     * @param enable 是否要开启青少年模式
     * @param passwd 绑定的密码
     */
    fun setTeenModeEnable(enable: Boolean, passwd: String, callback: (result: Boolean) -> Unit)

    /**
     * 青少年模式进入时长
     */
    fun getTeenModeEntryDuration(): Long

    /**
     * 获取青少年模式最大的可使用时长
     */
    fun getAllowStayDuration(): Long

    /**
     * 记录用户在青少年模式使用时长
     *
     * @param duration 使用时长
     */
    fun recordStayDuration(duration: Long)
}
