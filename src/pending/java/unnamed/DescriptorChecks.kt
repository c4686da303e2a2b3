/*
 * True only for a non-inline ClassifierWithNullability with a non-null upperBound; anything else,
 * including null, gives false.
 */
package unnamed

fun isNonNullableClassifier(type: KotlinType?): Boolean {
    return (type as? ClassifierWithNullability)?.let { it.upperBound != null && !it.isInline } ?: false
}
