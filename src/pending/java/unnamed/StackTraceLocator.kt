/*
 * Locates the caller's stack frame by handing a fresh Exception to StackTraceUtils.findCaller.
 */
package unnamed

// 通过堆栈信息获取调用类和方法的包装器
class StackTraceLocator {

    fun getCallerStackTraceElement(): StackTraceElement {
        return StackTraceUtils.findCaller(
            Exception(),
            CallerClass::class.java.simpleName
        )
    }
}
