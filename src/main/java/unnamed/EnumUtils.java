/*
 * Looks up an enum constant by its exact name using a raw-typed Enum.valueOf call.
 */
package unnamed;

class EnumUtils {
    public static Object valueOf(Class<? extends Enum<?>> type, String name) {
        return Enum.valueOf((Class) type, name);
    }
}
