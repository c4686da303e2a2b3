/*
 * Extends TypeQualifier with the same type parameter, adding no members.
 */
package unnamed

interface TypedQualifier<T> : TypeQualifier<T>
