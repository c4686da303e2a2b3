package unnamed

/**
 * 日志服务接口
 * 提供统一的日志记录功能
 */
interface Logger6 {
    /**
     * 输出verbose级别日志
     */
    fun v(tag: String, message: String, throwable: Throwable?)

    /**
     * 输出debug级别日志
     */
    fun d(tag: String, message: String, throwable: Throwable?)

    /**
     * 输出info级别日志
     */
    fun i(tag: String, message: String, throwable: Throwable?)

    /**
     * 输出warn级别日志
     */
    fun w(tag: String, message: String, throwable: Throwable?)

    /**
     * 输出error级别日志
     */
    fun e(tag: String, message: String, throwable: Throwable?)

    /**
     * 检查日志系统是否已准备好
     * @return 日志系统是否已准备好
     */
    fun isLoggerReady(): Boolean

    /**
     * 设置DEBUG模式
     * @param isDebug 是否DEBUG模式
     */
    fun setDebugMode(isDebug: Boolean)

    /**
     * 按场景和时间范围处理日志，结果交给回调
     */
    fun reportScene(startTime: Long, endTime: Long, scene: String, callback: SceneCallback)
}
