/*
 * Reads an identifier string by reflectively calling getOAID(Context) on a platform provider
 * class. The static initializer resolves the class, an instance and the method once. If any step
 * throws, the remaining fields stay null, so isAvailable, and through it isSupported, report
 * false. getOaid routes the call through invokeHooked, which lets a hook dispatcher supply the
 * result before the real reflective invoke.
 */
package unnamed;

import android.content.Context;

import java.lang.reflect.Method;

final class XiaomiOaidHelper implements IdSupplier {
    private static Class<?> providerClass;

    private static Object provider;

    private static Method getOaidMethod;

    static {
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            provider = providerClass.newInstance();
            getOaidMethod = providerClass.getMethod("getOAID", Context.class);
        } catch (Exception e) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Oaid#static reflect exception! ");
            stringBuilder.append(e.getMessage());
            InstallLogFacade.error(stringBuilder.toString());
        }
    }

    // Lets the hook dispatcher answer the reflective call first; invokes the method directly otherwise.
    private static Object invokeHooked(Method param1Method, Object param1Object, Object[] param1ArrayOfObject) {
        HeliosHookDispatcher heliosHookDispatcher = new HeliosHookDispatcher();
        try {
            FlaggedValue flaggedValue;
            boolean bool;
            OptionItem optionItem = new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
            // When the dispatcher's result is flagged, its value replaces the real call entirely
            // and the method is never invoked.
            if (!(flaggedValue = heliosHookDispatcher.dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", param1Method, new Object[] { param1Object, param1ArrayOfObject }, "java.lang.Object", optionItem)).isFlag()) {
                bool = true;
            } else {
                bool = false;
            }
            if (!bool) {
                Object object = flaggedValue.getValue();
                return object;
            }
            return param1Method.invoke(param1Object, param1ArrayOfObject);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows checked exceptions such as InvocationTargetException unchanged,
            // without declaring them.
            throw sneakyThrow(throwable);
        }
    }

    private static String readOaid(Context paramContext, Method paramMethod) {
        Object object = provider;
        if (object == null || paramMethod == null)
            return null;
        try {
            object = invokeHooked(paramMethod, object, new Object[] { paramContext });
            // A non-String result makes the cast throw ClassCastException, which the catch below
            // turns into null like every other failure.
            if (object != null)
                return (String)object;
        } catch (Exception exception) {}
        return null;
    }

    static boolean isAvailable() {
        return (providerClass != null && provider != null && getOaidMethod != null);
    }

    @Override
    public IdSupplier.OaidResult getOaid(Context paramContext) {
        try {
            IdSupplier.OaidResult OaidResult = new IdSupplier.OaidResult();
            // The result object comes back with oaid null when the provider is missing or the call
            // fails; the method returns null only if building the result throws.
            OaidResult.oaid = readOaid(paramContext, getOaidMethod);
            return OaidResult;
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isSupported(Context paramContext) {
        return isAvailable();
    }

    @Override
    public String getName() {
        return "Xiaomi";
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
