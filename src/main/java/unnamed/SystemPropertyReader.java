/*
 * Reads an Android system property by key. The direct SystemProperties call is tried first. If it
 * throws, the code falls back to reflection: it lazily creates a SystemProperties instance and
 * invokes its get(String) method.
 */
package unnamed;

import android.os.SystemProperties;

import java.lang.reflect.Method;

class SystemPropertyReader {
    private Object systemPropertiesInstance;

    /**
     * Double-checked creation under the ReflectionLock class monitor, so concurrent callers create
     * at most one instance. On failure the field stays null.
     */
    private Object getSystemPropertiesInstance() {
        if (systemPropertiesInstance == null) {
            synchronized (ReflectionLock.class) {
                if (systemPropertiesInstance == null) {
                    try {
                        systemPropertiesInstance = Class.forName("android.os.SystemProperties")
                                .newInstance();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
        return systemPropertiesInstance;
    }

    public String getProperty(String key) throws IllegalArgumentException {
        try {
            // Any throwable here is printed and the reflective path is tried instead.
            return SystemProperties.get(key);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        String ret = "";
        try {
            Object instance = getSystemPropertiesInstance();
            Class[] paramTypes = {String.class};
            Method method = instance.getClass().getMethod("get", paramTypes);
            Object[] params = {key};
            ret = (String) method.invoke(instance, params);
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Throwable th) {}
        return ret;
    }
}
