/*
 * Gives each calling thread its own Random, created lazily on that thread's first getRandom.
 */
package unnamed

import java.util.Random

/**
 * 基于线程局部变量的Random提供者实现
 */
class ThreadLocalRandomProvider : RandomBase() {
    private val randomHolder = RandomThreadLocal()

    /**
     * 获取当前线程的Random实例
     */
    override fun getRandom(): Random {
        // The first get on a thread runs initialValue; later calls on that thread reuse the same
        // instance.
        return randomHolder.get()
    }

    /**
     * Random的ThreadLocal持有者
     * 惰性初始化
     */
    private class RandomThreadLocal : ThreadLocal<Random>() {
        /**
         * 初始化Random
         */
        override fun initialValue(): Random {
            return Random()
        }
    }
}
