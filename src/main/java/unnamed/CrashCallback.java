/*
 * Abstract hook that lets a subclass handle a throwable raised on a thread and pick an integer
 * action code for it.
 */
package unnamed;

public abstract class CrashCallback {

    /**
     * 异常发生时回调
     */
    public abstract void handleException(Throwable ex,
            Thread thread);

    /**
     * 返回对该异常需要执行的处理类型
     */
    public abstract int getExceptionAction(
            Throwable ex, Thread thread);
}
