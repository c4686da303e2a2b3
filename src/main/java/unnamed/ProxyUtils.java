/*
 * Helpers for creating a typed dynamic proxy, and for membership checks that also accept a key
 * with a ":dev" suffix on eng or userdebug builds.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collection;

public class ProxyUtils {
    @Nullable
    public static <T> T createProxy(@NonNull Class<T> cls, @Nullable InvocationHandler handler) {
        if (handler == null) {
            return null;
        }
        // The proxy implements only cls and uses this class's loader, so cls must be an interface
        // visible to that loader.
        return cls.cast(Proxy.newProxyInstance(
                ProxyUtils.class.getClassLoader(),
                new Class[]{cls},
                handler
        ));
    }

    public static boolean containsOrDebugVariant(Collection<String> collection, String key) {
        // For example, with a collection holding only "a:dev", key "a" matches on a userdebug
        // build but not on a user build.
        return collection.contains(key) || (isDebugBuild() && collection.contains(key + ":dev"));
    }

    private static boolean isDebugBuild() {
        String buildType = Build.TYPE;
        return "eng".equals(buildType) || "userdebug".equals(buildType);
    }
}
