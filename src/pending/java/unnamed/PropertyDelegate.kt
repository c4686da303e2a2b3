package unnamed

/**
 * 可变属性的委托接口。 相比于 [ReadOnlyPropertyDelegate]，它提供了存储器功能。
 *
 * @param T 拥有委托的类的类型。
 * @param V 委托的值的类型。
 */
public interface PropertyDelegate<T, V> : ReadOnlyPropertyDelegate<T, V> {
    /**
     * 获取当前对象的属性值。
     *
     * @param thisRef 拥有属性的对象。
     * @param property 属性的描述
     * @return 属性值。
     */
    public override fun getValue(thisRef: T, property: Property2<*>): V

    /**
     * 将该值设置为当前对象的属性。
     *
     * @param thisRef 拥有属性的对象。
     * @param property 属性的描述
     * @param value 要设置的属性的新值。
     */
    public operator fun setValue(thisRef: T, property: Property2<*>, value: V)
}
