/*
 * Looks up a class by name with Class.forName and maps ClassNotFoundException to null, which
 * classExists turns into a boolean.
 */
package unnamed;

public class ClassUtils {
    public static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public static boolean classExists(String className) {
        return findClass(className) != null;
    }
}
