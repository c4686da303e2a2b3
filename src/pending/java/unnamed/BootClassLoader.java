package unnamed;

import androidx.annotation.RequiresApi;

import dalvik.system.PathClassLoader;

import java.lang.invoke.MethodHandle;
import java.lang.reflect.Executable;

/**
 * Class loader over the first boot class path entry.
 *
 * <p>Classes it cannot find itself are replaced by stubs for Executable, MethodHandle and
 * Class, and otherwise delegated to the default lookup.
 */
@RequiresApi(28)
final class BootClassLoader extends PathClassLoader {
    BootClassLoader() {
        super(getBootClassPath(), null);
    }

    /**
     * Only the first colon-separated entry of java.boot.class.path is used.
     */
    private static String getBootClassPath() {
        String bcp = System.getProperty("java.boot.class.path", "");
        return bcp.split(":", 2)[0];
    }

    @Override public Class<?> loadClass(String name) throws ClassNotFoundException {
        // Object is returned as is, so classes from this loader share the caller's Object.
        if (Object.class.getName().equals(name)) {
            return Object.class;
        }
        try {
            // findClass comes before parent delegation, so classes on the boot path are defined by
            // this loader.
            return findClass(name);
        } catch (ClassNotFoundException ignored) {
            // fall back to the stubs below
        }

        if (Executable.class.getName().equals(name)) {
            return ReflectStubs.ExecutableStub.class;
        } else if (MethodHandle.class.getName().equals(name)) {
            return ReflectStubs.MethodHandleStub.class;
        } else if (Class.class.getName().equals(name)) {
            return ReflectStubs.ClassStub.class;
        }

        // Names other than the three stubbed ones use normal delegation.
        return super.loadClass(name);
    }
}
