/*
 * Lazily obtains and caches the raw notification service and the current user identifier through
 * reflection routed via the hook dispatcher, and reports the keyguard state on each call. The
 * dispatcher may supply a substitute result before each reflective call. Exceptions are rethrown
 * unchecked for the callers' catch blocks to log. After a failure the cached value stays unset, so
 * the next call tries again.
 */
package unnamed;

import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.content.Context;
import android.os.UserHandle;

import java.lang.reflect.Method;

public class SystemServiceProxy implements PluginFactory {
    private int currentUid;
    private final String tag = "SystemServiceImpl";

    /**
     * sneakyThrow lets checked reflection exceptions such as InvocationTargetException escape
     * without a throws clause.
     */
    private static Object invokeMethod(Method method, Object obj, Object[] objectArr) {
        try {
            FlaggedValue hookResult = new HeliosHookDispatcher()
                    .dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{obj, objectArr}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            if (hookResult.isFlag()) {
                return hookResult.getValue();
            }
            return method.invoke(obj, objectArr);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private KeyguardManager keyguardManager;
    private Object notificationService = null;

    public SystemServiceProxy(Context context) {
        this.currentUid = -1;
        // "keyguard" is the Context.KEYGUARD_SERVICE name.
        this.keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
    }

    @Override
    public Object create() {
        if (notificationService == null) {
            // getService is static on NotificationManager, so it is invoked with a null receiver.
            Method declaredMethod = DoubleReflector.getDeclaredMethodRaw(NotificationManager.class, "getService");
            try {
                notificationService = invokeMethodSafely(declaredMethod, null, new Object[0]);
            } catch (Throwable th) {
                Logger8.logErrorWithThrowable(tag, "error when get mNotificationService ", th);
            }
        }
        return notificationService;
    }

    private static Object invokeMethodSafely(Method method, Object obj, Object[] objectArr) {
        try {
            FlaggedValue hookResult = new HeliosHookDispatcher()
                    .dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{obj, objectArr}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            if (hookResult.isFlag()) {
                return hookResult.getValue();
            }
            return method.invoke(obj, objectArr);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int getVersion(Context context) {
        // -1 marks the identifier as not yet resolved; once a value is cached, the context passed
        // to later calls is ignored.
        if (this.currentUid == -1) {
            Method declaredMethod = DoubleReflector.getDeclaredMethodRaw(Context.class, "getUser");
            try {
                Object invokeMethod = invokeMethod(declaredMethod, context, new Object[0]);
                // getUser returns the context's UserHandle, whose getIdentifier gives the numeric
                // user ID; any failure on either step leaves currentUid at -1.
                this.currentUid = (Integer) invokeMethod(DoubleReflector.getDeclaredMethodRaw(UserHandle.class, "getIdentifier"), invokeMethod, new Object[0]);
            } catch (Throwable th) {
                Logger8.logErrorWithThrowable(this.tag, "error when get mCurUid ", th);
            }
        }
        return this.currentUid;
    }

    @Override
    public boolean isEnabled() {
        // Read fresh on every call, not cached.
        return this.keyguardManager.inKeyguardRestrictedInputMode();
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
