/*
 * Wraps a no-argument lambda so that callers can pass it around as a function value.
 */
package unnamed

/**
 * 任务包装类，只是简单的包装一层，任务在调用方的线程直接执行，不做任何线程切换
 * 定义成一个Lambda表达式
 *  */
class TaskWrapper(private val task: () -> Unit) : () -> Unit {

    override fun invoke() {
        task()
    }
}
