package unnamed

/**
 * 支持拷贝的接口。
 *
 * 泛型参数：
 * - Self：实现该接口的类型
 */
interface Copyable<Self> {
    /**
     * 创建当前对象的拷贝。
     */
    fun copy(): Self
}
