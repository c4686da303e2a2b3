package unnamed;

/**
 * 无参函数实现
 * 将调用转发到SupplierHost.supplyValue
 */
class SupplierInvoker2 implements NoArgFunction {

    /**
     * 目标SupplierHost实例
     */
    private final SupplierHost target;

    /**
     * 构造函数
     *
     * @param params 目标SupplierHost实例
     */
    public SupplierInvoker2(SupplierHost params) {
        this.target = params;
    }

    /**
     * 以目标实例调用SupplierHost的supplyValue方法
     *
     * @return 方法执行结果
     */
    @Override
    public Object invoke() {
        // Passes the stored instance to the static SupplierHost.supplyValue on every invoke.
        return SupplierHost.supplyValue(this.target);
    }

}
