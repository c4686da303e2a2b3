/*
 * A three-valued qualifier: forced flexibility, nullable or not-null.
 */
package unnamed

enum class NullabilityQualifier {
    FORCE_FLEXIBILITY,
    NULLABLE,
    NOT_NULL
}
