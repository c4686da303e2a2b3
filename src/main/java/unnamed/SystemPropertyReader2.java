/*
 * Reads an Android system property by key by calling SystemProperties.get directly. If that
 * throws, it retries through reflection on a lazily created instance that all readers share. When
 * both paths fail it returns an empty string, except that an IllegalArgumentException from the
 * reflective path is rethrown.
 */
package unnamed;

import android.os.SystemProperties;

import java.lang.reflect.Method;

public class SystemPropertyReader2 {
    /**
     * volatile so that the double-checked creation publishes a fully built instance to other
     * threads.
     */
    private static volatile Object systemPropertiesInstance;

    private Object getSystemPropertiesInstance() {
        if (systemPropertiesInstance == null) {
            synchronized (SystemPropertyReader2.class) {
                if (systemPropertiesInstance == null ){
                    try {
                        systemPropertiesInstance = Class.forName("android.os.SystemProperties").newInstance();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return systemPropertiesInstance;
    }

    public String getProperty(String key) throws IllegalArgumentException {
        String value = "";
        try {
            value = SystemProperties.get(key);
        } catch (Throwable t) {
            t.printStackTrace();
            // fall back to reflection when the hidden API is not directly reachable
            try {
                Object systemPropertiesInstance = getSystemPropertiesInstance();
                // If the instance could not be created it is null here; the resulting exception is
                // swallowed and the empty string is returned.
                Method getMethod = systemPropertiesInstance.getClass().getMethod("get", new Class[] { String.class });
                value = (String)getMethod.invoke(systemPropertiesInstance, new Object[]{ key });

            } catch (IllegalArgumentException e) {
                throw e;
            } catch (Throwable t2) {}
            return value;
        }
        return value;
    }
}
