package unnamed;

/**
 * 无参函数实现
 * 将调用转发到Utils.supplyValue
 */
class SupplierInvoker implements NoArgFunction {

    /**
     * 目标Utils实例
     */
    private final Utils target;

    /**
     * 构造函数
     *
     * @param params 目标Utils实例
     */
    public SupplierInvoker(Utils params) {
        this.target = params;
    }

    /**
     * 以目标实例调用Utils的supplyValue方法
     *
     * @return 方法执行结果
     */
    @Override
    public Object invoke() {
        // Passes the stored instance to the static Utils.supplyValue on every invoke.
        return Utils.supplyValue(this.target);
    }

}
