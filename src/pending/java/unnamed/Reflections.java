/*
 * Declares a generic newInstance helper taking a class and a SettingsFactory.
 */
package unnamed;

class Reflections {

    public static <T>T newInstance(final Class<T> symbol, final SettingsFactory settings) {

        return null;
    }
}
