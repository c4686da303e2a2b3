package unnamed

/**
 * 状态常量
 */
object StateConstants {
    /**
     * 默认初始状态
     */
    val INITIAL: FlagState = FlagState(false)

    /**
     * 完成状态
     */
    private val FINISHED: NamedState = NamedState("FINISHED", StateValues.defaultValue())
}
