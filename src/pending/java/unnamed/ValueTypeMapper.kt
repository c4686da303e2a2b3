/*
 * Maps the integer codes 0 to 8 to ValueType constants. Any other code, negative or above 8,
 * yields UNSUPPORTED instead of throwing.
 */
package unnamed

/**
 * @brief 值类型映射
 */
object ValueTypeMapper {
    /**
     * @brief 根据值类型码映射值类型
     * @return 值类型
     */
    @JvmStatic
    fun fromCode(code: Int): ValueType {
        return when (code) {
            0 -> ValueType.NULL
            1 -> ValueType.BOOL
            2 -> ValueType.INT
            3 -> ValueType.LONG
            4 -> ValueType.FLOAT
            5 -> ValueType.DOUBLE
            6 -> ValueType.CHAR
            7 -> ValueType.STRING
            8 -> ValueType.COLLECTION
            else -> ValueType.UNSUPPORTED
        }
    }
}
