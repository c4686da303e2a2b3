/*
 * Defines a shared qualified-name constant for the java.lang.Class type.
 */
package unnamed

val classType = FqName("java.lang.Class")
