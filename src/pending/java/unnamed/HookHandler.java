/*
 * Base dynamic-proxy handler that installs a hook through the subclass's doHook. Once hooked, it
 * notifies every registered callback of each proxied call before forwarding the call to target.
 * Forwarding first asks HeliosHookDispatcher, whose result replaces the reflective call when
 * flagged.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

public abstract class HookHandler implements InvocationHandler {
    protected Object target;
    protected boolean hooked = false;
    /**
     * getTag runs during base construction, before subclass field initializers, so implementations
     * must not read subclass fields.
     */
    protected String tag = getTag();
    private final Set<HookCallback> callbacks = new HashSet<>();

    private static Object invokeOriginal(Method method, Object obj, Object[] objArr) throws Throwable {
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{obj, objArr}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        return result.isFlag() ? result.getValue() : method.invoke(obj, objArr);
    }

    /**
     * Calls doHook again on each add until it succeeds; a null callback returns false without
     * hooking, and callbacks are stored only while hooked.
     */
    public boolean addCallback(HookCallback hookCallback) {
        if (hookCallback == null) {
            return false;
        }
        if (this.hooked) {
            HookLogger.debugWithTag(this.tag, "has hook success,needn't hook");
        } else {
            HookLogger.debugWithTag(this.tag, "not hook success,star hook");
            this.hooked = doHook();
        }
        if (this.hooked) {
            this.callbacks.add(hookCallback);
        }
        return this.hooked;
    }

    @Override // java.lang.reflect.InvocationHandler
    public Object invoke(Object obj, Method method, Object[] objArr) throws Throwable {
        Object[] array;
        synchronized (this.callbacks) {
            // Copying under the lock lets the callbacks below run without holding it.
            array = this.callbacks.toArray();
        }
        for (Object obj2 : array) {
            ((HookCallback) obj2).onInvoke(this.target, method, objArr);
        }
        Object currentTarget = this.target;
        if (currentTarget != null) {
            return invokeOriginal(method, currentTarget, objArr);
        }
        return null;
    }

    protected abstract boolean doHook();

    protected abstract String getTag();
}
