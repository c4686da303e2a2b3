/*
 * Empty marker class; its HIDDEN deprecation level makes it unresolvable from Kotlin source.
 */
package unnamed

@Deprecated(
	message = "Inserted into generated code and should not be used directly",
	level = DeprecationLevel.HIDDEN
)
class GeneratedCodeMarker {
}
