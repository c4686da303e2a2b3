/*
 * Three load modes with no fields, methods or behavior of their own.
 */
package unnamed;

public enum LoadMode {

    IO,

    TIME_SENSITIVE,

    LIGHT_WEIGHT,
}
