/*
 * Uses reflection on hidden Activity methods to switch an activity to translucent. It first checks
 * that convertFromTranslucent is declared, then finds the nested interface whose simple name
 * contains TranslucentConversionListener and builds a dynamic proxy for it. It then reads the
 * activity's options through getActivityOptions and calls convertToTranslucent with the proxy and
 * those options. Any reflection failure returns false instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TranslucentActivityHelper {
    /**
     * Only probes whether the method is declared on Activity; the activity argument is not
     * consulted.
     */
    private static boolean supportsTranslucentConversion(Activity activity) {
        boolean flag = false;
        try {
            Activity.class.getDeclaredMethod("convertFromTranslucent");
            flag = true;
            return flag;
        } catch (Throwable ignored) {
        }
        return false;
    }

    public static boolean convertToTranslucent(Activity activity) {
        if (!supportsTranslucentConversion(activity)) {
            return false;
        }
        boolean ret;

        try {
            Class<?>[] classes = Activity.class.getDeclaredClasses();

            Class<?> translucentConversionListenerClazz = null;

            // The loop keeps the last match; if none matches, the class stays null, proxy creation
            // throws, and the catch below returns false.
            for (Class<?> clazz : classes) {
                if(clazz.getSimpleName().contains("TranslucentConversionListener")){
                    translucentConversionListenerClazz = clazz;
                }
            }

            TranslucentHandler translucentHandler = new TranslucentHandler(null);
            Object convertToTranslucentCallback  = Proxy.newProxyInstance(
                    Activity.class.getClassLoader(),new Class[]{translucentConversionListenerClazz},translucentHandler);
            Method getOptionsMethod = Activity.class.getDeclaredMethod("getActivityOptions");
            // setAccessible lets invoke reach the method even if it is not public; the same holds
            // for convertToTranslucent below.
            getOptionsMethod.setAccessible(true);
            Object options = getOptionsMethod.invoke(activity);

            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClazz, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, convertToTranslucentCallback, options);


            ret = true;
        } catch (Throwable t) {
            ret = false;
        }

        return ret;
    }

    /**
     * Invocation handler behind the listener proxy; every call made through the proxy returns
     * null.
     */
    private static class TranslucentHandler implements InvocationHandler{

        TranslucentHandler(Callback2 callback2) {
        }

        @Override
        public Object invoke(Object o, Method method, Object[] objects) throws Throwable {

                try {
                    ((Boolean) objects[0]).booleanValue();
                } catch (Exception e) {
                }
                return null;
        }
    }

    public interface Callback2{

    }

}
