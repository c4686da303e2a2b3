package unnamed;

/**
 * Checks one value for a component; true means it passes.
 */
public interface ValueValidator<T> {

    /**
     * 校验方法
     *
     * @param value            待校验的值
     * @param component        当前组件
     * @param validationContext 和校验相关的上下文
     * @return 是否通过校验
     */
    boolean isValid(T value, Component component, ValidationContext<T> validationContext);

}
