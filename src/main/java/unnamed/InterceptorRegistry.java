/*
 * Returns the values of a static name-to-interceptor map as a list, or null while the map has not
 * been set.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

public class InterceptorRegistry {
    private static Map<String, Interceptor> interceptors;

    public static List<Interceptor> getInterceptors() {
        if (interceptors == null) {
            return null;
        }
        return (List) interceptors.values();
    }
}
