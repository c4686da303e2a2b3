/*
 * Reads a device identifier through a platform class found by reflection, serving it as a
 * ShareProvider. The static block finds the class, makes one instance and looks up its
 * getOAID(Context) method once at load; a failure is logged and leaves the later fields null.
 * isSupported and isAvailable need all three fields to be set. getState calls the method through
 * invokeMethod, where a hook dispatcher may answer the call instead, and puts the string into a
 * fresh ProviderState.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

final class XiaomiOaidProvider implements ShareProvider {
    private static Method mMethodgetoAID;
    private static Object mObject;
    private static Class<?> providerClass;

    static {
        try {
            Class<?> cls = Class.forName("com.android.id.impl.IdProviderImpl");
            providerClass = cls;
            // If the class is found but creating the instance fails, providerClass stays set while
            // mObject is null, so isSupported still returns false.
            mObject = cls.newInstance();
            mMethodgetoAID = providerClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            AppLogger.logError("Oaid#static reflect exception! " + e.getMessage());
        }
    }

    XiaomiOaidProvider() {
    }

    // Lets the interceptor answer the reflective call; otherwise invokes the method directly.
    private static Object invokeMethod(Method method, Object obj, Object[] objArr) {
        try {
            FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{obj, objArr}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            // A flagged result from the dispatcher is returned as is, and the real method is not
            // invoked.
            if (result.isFlag()) {
                return result.getValue();
            }
            return method.invoke(obj, objArr);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    private static String readOaid(Context context, Method method) {
        Object obj = mObject;
        if (obj != null && method != null) {
            try {
                Object value = invokeMethod(method, obj, new Object[]{context});
                if (value != null) {
                    // A non-String result makes this cast throw ClassCastException, which the
                    // catch below turns into null.
                    return (String) value;
                }
            } catch (Exception unused) {
            }
        }
        return null;
    }

    static boolean isSupported() {
        return providerClass != null && mObject != null && mMethodgetoAID != null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override // unnamed.ShareProvider
    public boolean isAvailable(Context context) {
        return isSupported();
    }

    @Override // unnamed.ShareProvider
    public ShareProvider.ProviderState getState(Context context) {
        try {
            ShareProvider.ProviderState providerState = new ShareProvider.ProviderState();
            // token is null when the method was not found, the call throws an Exception or the
            // method returns null.
            providerState.token = readOaid(context, mMethodgetoAID);
            return providerState;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override // unnamed.ShareProvider
    public String getName() {
        return "Xiaomi";
    }
}
