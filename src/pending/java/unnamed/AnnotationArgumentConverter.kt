/*
 * Converts Java annotation arguments into Kotlin constant values. A retention name becomes an
 * annotation-retention enum value, and a list of element-type names becomes an array of
 * annotation-target enum values. Both paths accept only PayInfoProvider elements, look up their
 * userInfo string in a fixed map and drop anything without a match. The array's element type is
 * resolved lazily for each module by resolveTargetType.
 */
package unnamed

import java.util.EnumSet

internal object AnnotationArgumentConverter {
  /**
   * "PACKAGE" maps to an empty set, so it adds no target, while "METHOD" expands to three targets.
   */
  private val kotlinTargetMap = hashMapOf(
    "PACKAGE" to EnumSet.noneOf(KotlinTarget::class.java),
    "TYPE" to EnumSet.of(KotlinTarget.CLASS, KotlinTarget.FILE),
    "ANNOTATION_TYPE" to EnumSet.of(KotlinTarget.ANNOTATION_CLASS),
    "TYPE_PARAMETER" to EnumSet.of(KotlinTarget.TYPE_PARAMETER),
    "FIELD" to EnumSet.of(KotlinTarget.FIELD),
    "LOCAL_VARIABLE" to EnumSet.of(KotlinTarget.LOCAL_VARIABLE),
    "PARAMETER" to EnumSet.of(KotlinTarget.VALUE_PARAMETER),
    "CONSTRUCTOR" to EnumSet.of(KotlinTarget.CONSTRUCTOR),
    "METHOD" to EnumSet.of(
      KotlinTarget.FUNCTION,
      KotlinTarget.PROPERTY_GETTER,
      KotlinTarget.PROPERTY_SETTER,
    ),
    "TYPE_USE" to EnumSet.of(KotlinTarget.TYPE),
  )

  /**
   * Java CLASS retention maps to Kotlin BINARY; names without an entry make toAnnotationValue
   * return null.
   */
  private val retentionMap = hashMapOf(
    "RUNTIME" to KotlinRetention.RUNTIME,
    "CLASS" to KotlinRetention.BINARY,
    "SOURCE" to KotlinRetention.SOURCE,
  )

  internal fun resolveTargetType(module: ModuleDescriptor): KotlinType {
    val target = findAnnotation(
      AnnotationTargetMapper.TARGET_ANNOTATION_ID,
      module.builtIns.getBuiltInClassByFqName(StandardNames.FqNames.target),
    )
    // When findAnnotation yields null, an error type of kind UNMAPPED_ANNOTATION_TARGET_TYPE is
    // returned.
    return target?.type ?: createErrorType(ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE)
  }

  fun toAnnotationValue(value: Element2?): ConstantValue<*>? {
    return (value as? PayInfoProvider)?.let {
      // A non-PayInfoProvider value, a null userInfo or an unmapped name each give null; "CLASS"
      // gives the BINARY enum value.
      retentionMap[it.userInfo?.asString()]
    }?.let { retentionEnum ->
      EnumValue(ClassId.topLevel(StandardNames.FqNames.annotationRetention), Name.identifier(retentionEnum.name))
    }
  }

  fun getTargetsFor(str: String?): Set<KotlinTarget> {
    // Null or unknown names give an empty set, so callers never get null.
    return kotlinTargetMap[str] ?: emptySet()
  }

  /**
   * For arguments named "METHOD" and "PACKAGE" the result holds three values, FUNCTION,
   * PROPERTY_GETTER and PROPERTY_SETTER, in argument order and then enum ordinal order.
   */
  fun convertArrayValue(arguments: List<Element2>): ConstantValue<*> {
    return arguments
      .mapNotNull { it as? PayInfoProvider }
      .flatMap { payInfoProvider ->
        getTargetsFor(payInfoProvider.userInfo?.asString())
      }
      .map { target ->
        EnumValue(
          ClassId.topLevel(StandardNames.FqNames.annotationTarget),
          Name.identifier(target.name),
        )
      }
      .let {
        // The element type is supplied as a lambda, so it is resolved only once a module is given.
        ArrayValue(it) { module -> resolveTargetType(module) }
      }
  }
}
