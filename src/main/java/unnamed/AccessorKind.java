/*
 * Four constants distinguishing function and property accessors, including getter and setter.
 */
package unnamed;

public enum AccessorKind {
    FUNCTION,
    PROPERTY,
    PROPERTY_GETTER,
    PROPERTY_SETTER
}
