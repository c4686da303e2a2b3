package unnamed;

/**
 * 单参数函数实现
 * 将调用转发到MessageDispatcher.handleMethodBuilder
 */
class TokenInvoker2 implements SingleArgFunction {

    /**
     * 传给目标方法的字符串
     */
    private final String name;

    /**
     * 构造函数
     *
     * @param params 传给目标方法的字符串
     */
    public TokenInvoker2(String params) {
        this.name = params;
    }

    /**
     * 将调用转发到MessageDispatcher的handleMethodBuilder方法
     *
     * @param param 方法参数
     * @return 调用结果
     */
    @Override
    public Object invoke(Object param) {
        // The argument must be a ClassSignatures.ClassBuilder.MethodBuilder; any other type throws
        // ClassCastException.
        return MessageDispatcher.handleMethodBuilder(this.name, (ClassSignatures.ClassBuilder.MethodBuilder) param);
    }

}
