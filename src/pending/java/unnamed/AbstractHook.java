package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

/**
 * Base hook that passes intercepted calls to the registered callbacks and then
 * to the original target.
 */
public abstract class AbstractHook implements InvocationHandler {

    /**
     * Object the intercepted calls are forwarded to
     */
    protected Object target;

    /**
     * Whether the hook has been installed
     */
    protected boolean hooked;

    /**
     * Log tag
     */
    protected String tag = getLogTag();


    /**
     * Registered callbacks
     */
    private final Set<MethodInvoker> callbacks = new HashSet<MethodInvoker>();

    /**
     * Invokes the method on the target through the Helios dispatcher, which may
     * supply the result instead.
     */
    private static Object invokeOriginal(final Method method,
                                         final Object param,
                                         final Object[] params) throws Throwable {

        // A flagged result is returned in place of calling the method.
        FlaggedValue flaggedValue = new HeliosHookDispatcher()
                .dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke",
                        method, new Object[]{param, params}, "java.lang.Object",
                        new InvokeDescriptor(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        if (flaggedValue.isFlag()) {
            return flaggedValue.getValue();
        }
        return method.invoke(param, params);
    }


    /**
     * Installs the hook if needed and registers the callback once it is installed.
     *
     * @return whether the hook is installed
     */
    public boolean addCallback(final MethodInvoker callback) {
        // A null callback is rejected without installing the hook.
        if (callback == null) {
            return false;
        }
        if (!hooked)
        {
            PushLogFacade.logDebugWithTag(tag, "not hook success,star hook");
            // Installation is retried on each addCallback until doHook succeeds; callbacks are
            // kept only once installed.
            hooked = doHook();
        } else {
            PushLogFacade.logDebugWithTag(tag, "has hook success,needn't hook");
        }

        if (hooked) {
            // A HashSet keeps an equal callback only once.
            callbacks.add(callback);
        }

        return hooked;
    }

    @Override
    public Object invoke(final Object proxy,
                         final Method method,
                         final Object[] param) throws Throwable {

        Object[] invokers;
        // The copy lets callbacks run without holding the lock.
        synchronized (callbacks) {
            invokers = callbacks.toArray();
        }

        // Callbacks see each call before the target; an exception from one skips the target.
        for (Object call : invokers) {
            ((MethodInvoker) call).invoke(target, method, param);
        }
        Object realTargetObj = target;
        Object resultObj = null;
        // With no target the call yields null.
        if (realTargetObj != null) {
            resultObj = invokeOriginal(method, realTargetObj, param);
        }
        return resultObj;
    }


    protected abstract boolean doHook();

    protected abstract String getLogTag();
}
