package unnamed

/**
 * 极值类型枚举
 */
enum class Extremum {
    /** 最小值 */
    Min,
    /** 最大值 */
    Max
}
