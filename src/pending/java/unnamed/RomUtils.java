/*
 * Lazily created singleton that reports whether the device runs MIUI 12 or later. It reads the
 * "ro.miui.ui.version.name" system property through reflection on android.os.SystemProperties.get
 * and caches the parsed number in miuiVersion after the first lookup. Reflective calls go through
 * invokeMethod, where HeliosHookDispatcher may supply the result before Method.invoke runs.
 */
package unnamed;

import java.lang.reflect.Method;

public class RomUtils { private String tag = "RomUtils";
    private double cachedDouble1 = -1;
    private double cachedDouble2 = -1;
    private double cachedDouble3 = -1;
   
    public final String oppoVersionProp = "ro.build.version.opporom";

    private final String vivoVersionProp = "ro.vivo.os.build.display.id";
    private final String emuiVersionProp = "ro.build.version.emui";

    private final String oppoBrand = "oppo";

    private ReflectLookup reflector = ReflectHelperFactory.create();

    /**
     * volatile is needed for the double-checked locking in getInstance, so that other threads
     * never see a partly constructed instance.
     */
    private static volatile RomUtils instance;
    /*
    *   miuiVersion = 0: non-miui phone
    *   miuiVersion = -1: initial value
     */
    private int miuiVersion = -1;

    private RomUtils() {
    }

    public static RomUtils getInstance() {
        if (instance == null) {
            synchronized (RomUtils.class) {
                if (instance == null) {
                    instance = new RomUtils();
                }
            }
        }
        return instance;
    }

    private void loadMiuiVersion() {
        // Both 0 and a parsed version count as loaded, so the property is looked up only while the
        // value is still -1.
        if (miuiVersion != -1) {
            return;
        }
        try {
            Method method_get;
            Class cls_SystemProperties = reflector.findClass("android.os.SystemProperties");
            method_get = ReflectHelperFactory.create()
                                               .findMethod(cls_SystemProperties,
                                                           "get",
                                                           new Class[]{String.class,
                                                                       String.class});
            // default: miuiVersionName = ""
            String miuiVersionName = (String)invokeMethod(method_get,
                                                          null,
                                                          new Object[]{
                                                              "ro.miui.ui.version.name", ""});

            // A missing or empty name, or one that does not start with "V", marks the device as
            // non-MIUI.
            if (miuiVersionName == null || miuiVersionName.length() <= 0 || !miuiVersionName.startsWith(
                "V")) {
                miuiVersion = 0;
                return;
            }
            // For example, "V125" parses "12", "V9" parses "9", and a bare "V" parses "", which
            // throws NumberFormatException and falls to the catch.
            miuiVersion = Integer.parseInt(miuiVersionName.length() > 3
                                           ? miuiVersionName.substring(1, 3)
                                           : miuiVersionName.substring(1));
        } catch (Exception e) {
            // Any reflection or parse failure leaves miuiVersion at 0, so isMiui12OrLater returns
            // false.
            miuiVersion = 0;
        }
    }

    public boolean isMiui12OrLater() {
        this.loadMiuiVersion();
        return miuiVersion >= 12;
    }

    /**
     * Because T is erased, the cast never fails, so a checked Throwable propagates unwrapped even
     * though invokeMethod declares none; the return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable exception) throws T {
        //noinspection unchecked
        throw (T)exception;
    }

    private static Object invokeMethod(Method method, Object param, Object[] params) {

        try {
            FlaggedValue flaggedValue = new HeliosHookDispatcher()
                    .dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke",
                            method, new Object[]{param, params}, "java.lang.Object",
                            new InvokeDescriptor(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            // A flagged value means the dispatcher supplies the result, and the real Method.invoke
            // is skipped.
            if (flaggedValue.isFlag()) {
                return flaggedValue.getValue();
            }
            return method.invoke(param, params);
        } catch (Throwable throwable) {
            // Exceptions from Method.invoke, such as InvocationTargetException, propagate as they
            // are rather than being wrapped.
            throw rethrow(throwable);
        }
    }

}
