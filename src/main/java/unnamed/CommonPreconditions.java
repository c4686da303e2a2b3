package unnamed;

/**
 * 前置条件检查工具类
 * 提供常用的前置条件检查方法，用于参数校验
 */
public final class CommonPreconditions {

    /**
     * 检查引用不能为null
     *
     * @param obj 要检查的对象
     * @param name 对象的名字，用于错误消息
     * @param <T> 对象类型
     * @return 原对象
     * @throws NullPointerException 如果对象为null
     */
    public static <T> T requireNonNull(T obj, String name) {
        // Returns the same reference, so the check can be used inline in assignments.
        if (obj == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return obj;
    }

    /**
     * 检查状态条件
     *
     * @param expression 条件表达式
     * @param message 条件为false时抛出异常的消息
     * @throws IllegalStateException 如果表达式为false
     */
    public static void checkState(boolean expression, String message) {
        // The message is passed through unchanged.
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

}
