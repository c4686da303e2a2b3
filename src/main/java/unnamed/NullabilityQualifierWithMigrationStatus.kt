/*
 * Pairs a nullability qualifier with a flag marking it as warning-only, which defaults to false.
 */
package unnamed

data class NullabilityQualifierWithMigrationStatus(
    val qualifier: NullabilityQualifier,
    val isForWarningOnly: Boolean = false
)
