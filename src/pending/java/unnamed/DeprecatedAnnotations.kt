/*
 * Builds a Deprecated annotation descriptor by hand. An inner ReplaceWith annotation holds the
 * replacement expression and an empty imports array. It is nested as the replaceWith argument,
 * next to the message and the deprecation level.
 */
package unnamed

private val MESSAGE_KEY = Name.identifier("message")
private val REPLACE_WITH_KEY = Name.identifier("replaceWith")
private val LEVEL_KEY = Name.identifier("level")
private val EXPRESSION_KEY = Name.identifier("expression")
private val IMPORTS_KEY = Name.identifier("imports")

fun BuiltIns.createDeprecatedAnnotation(
  message: String,
  replaceWith: String = "",
  level: String = "WARNING",
  isSynthetic: Boolean = false
): AnnotationDescriptor {
  // The imports array is empty, but its type is still built from the module's built-ins as an
  // invariant array of strings.
  val replaceWithMap = mapOf(
    EXPRESSION_KEY to StringValue(replaceWith),
    IMPORTS_KEY to ArrayValue(
    emptyList()
    ) { module -> module.builtIns.getArrayType(Variance.INVARIANT, stringType) })
  val replaceWithAnnotation: AnnotationDescriptor = AnnotationImpl(this, StandardNames.FqNames.replaceWith, replaceWithMap)

  // level is stored as a deprecation-level enum entry looked up by name. The default is WARNING.
  val annotationArguments = mapOf(
    MESSAGE_KEY to StringValue(message),
    REPLACE_WITH_KEY to AnnotationValue(replaceWithAnnotation),
  LEVEL_KEY to EnumValue(RawEvent.create(StandardNames.FqNames.deprecationLevel), Name.identifier(level))
  )

  return AnnotationImpl(this, StandardNames.FqNames.deprecated, annotationArguments, isSynthetic)
}
