package unnamed

/**
 * Subclasses must give a symbol and a precedence. Operators that do not override evaluate yield
 * null.
 */
abstract class Operator {
    /**
     * Returns the symbol that represents this operator in String form.<br></br>
     * <br></br>
     * Example: '+' for the add operator.
     *
     * @return The character that represents this operator.
     */
    abstract fun symbol(): String

    /**
     * Returns the precedence of the operator.<br></br>
     * <br></br>
     * Larger values indicate higher precedence.
     *
     * @return The precedence.
     */
    abstract fun precedence(): Int

    /**
     * 执行运算, 如果没有实现, 即没有值.
     *
     * @param leftParam  左值
     *
     * @param rightParam 右值
     *
     * @return 计算结果
     */
    open fun evaluate(leftParam: Any?, rightParam: Any?): Any? = null
}
