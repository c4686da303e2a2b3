/*
 * Builds a debug label of a class name plus the object's identity hash as seven-or-more lowercase
 * hex digits.
 */
package unnamed

internal fun toStringWithIdentity(obj: Any, name: String?): String {
    val clazz = obj.javaClass
    val classSimpleName = name ?: if (clazz.isAnonymousClass) {
        clazz.name
    } else {
        clazz.simpleName
    }
    return "$classSimpleName@${String.format("%07x", System.identityHashCode(obj))}"
}
