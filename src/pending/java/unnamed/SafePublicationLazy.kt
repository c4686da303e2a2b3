package unnamed

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * 延迟初始化一个对象，初始化器可能被多个线程并发执行，但只采用最先写入的值
 */
private class SafePublicationLazy<T>(initializer: () -> T) : Lazy<T>, Serializable {
    /**
     * Volatile, so a thread that reads null here also sees the value already written.
     */
    @Volatile
    private var initializer: (() -> T)? = initializer

    @Volatile
    private var _value: Any? = UNINITIALIZED_VALUE

    // final field is required to enable safe publication of constructed instance
    private val finalValue: Any? = UNINITIALIZED_VALUE

    override val value: T
        get() {
            // Reads the volatile field once, so the check and the return use the same value.
            val value = _value
            /*
            value存在且已初始化（_value 是 Any? 类型,非泛型 T,编译器无法推断其类型,因此需要显式转换为 T）
             */
            if (value !== UNINITIALIZED_VALUE) {
                // The sentinel, not null, marks "unset", so an initializer may legitimately return
                // null.
                @Suppress("UNCHECKED_CAST")
                return value as T
            }

            // 读取初始化器到局部变量
            val initializerValue = initializer
            // if we see null in initializer here, it means that the value is already set by another thread
            if (initializerValue != null) {
                // 计算新值（可能被多个线程同时执行）
                val newValue = initializerValue()
                // 仅当 _value 仍未初始化时原子地写入新值
                if (VALUE_UPDATER.compareAndSet(this, UNINITIALIZED_VALUE, newValue)) {
                    // 释放初始化器以便其被垃圾回收
                    initializer = null
                    // Only the compareAndSet winner clears the initializer. Losing threads drop
                    // their result and return the winner's value.
                    return newValue
                }
            }

            // 其他线程已先写入值，返回该值
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    /**
     * Never runs the initializer.
     */
    override fun isInitialized(): Boolean = _value !== UNINITIALIZED_VALUE

    /**
    序列化时以包含已初始化值的对象替换自身。
     */
    private fun writeReplace(): Any = SerializedLazy(value)

    /**
     * Checks isInitialized first, so printing never triggers initialization.
     */
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * newUpdater needs _value to stay a volatile reference field under that exact name.
     */
    companion object {
    //使用 AtomicReferenceFieldUpdater.newUpdater() 创建更新器，绑定到 _value 字段。
        private val VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            SafePublicationLazy::class.java,
            Any::class.java,
            SafePublicationLazy<*>::_value.name
        )
    }
}
