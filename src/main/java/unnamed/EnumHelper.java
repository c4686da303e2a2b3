/*
 * Looks up an enum constant by name; Enum.valueOf throws IllegalArgumentException when no constant
 * matches.
 */
package unnamed;

class EnumHelper {

    public static Object valueOf(Class<? extends Enum<?>> clazz, String name) {
        return Enum.valueOf((Class) clazz, name);
    }
}
