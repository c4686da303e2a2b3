/*
 * Turns Java annotation meta-arguments into Kotlin constant values. Java element-type names such
 * as TYPE or METHOD become sets of Kotlin AnnotationTarget entries, and retention names become
 * AnnotationRetention entries. mapTargets flattens the targets of each enum argument into one
 * array, and the array's element type is resolved later from a module. mapRetention gives a single
 * enum entry, or null.
 */
package unnamed

import java.util.EnumSet

object JavaAnnotationTargetMapper {

    /**
     * PACKAGE maps to an empty set, so a package target adds nothing, while METHOD expands to
     * three Kotlin targets.
     */
    private val targetNamesToKotlinTargets =
        mapOf(
                "PACKAGE" to EnumSet.noneOf(AnnotationTarget::class.java),
                "TYPE" to EnumSet.of(AnnotationTarget.CLASS, AnnotationTarget.FILE),
                "ANNOTATION_TYPE" to EnumSet.of(AnnotationTarget.ANNOTATION_CLASS),
                "TYPE_PARAMETER" to EnumSet.of(AnnotationTarget.TYPE_PARAMETER),
                "FIELD" to EnumSet.of(AnnotationTarget.FIELD),
                "LOCAL_VARIABLE" to EnumSet.of(AnnotationTarget.LOCAL_VARIABLE),
                "PARAMETER" to EnumSet.of(AnnotationTarget.VALUE_PARAMETER),
                "CONSTRUCTOR" to EnumSet.of(AnnotationTarget.CONSTRUCTOR),
                "METHOD" to EnumSet.of(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER,
                        AnnotationTarget.PROPERTY_SETTER),
                "TYPE_USE" to EnumSet.of(AnnotationTarget.TYPE),
        )

    /**
     * Java CLASS retention corresponds to Kotlin BINARY.
     */
    private val retentionNamesToRetention =
        mapOf(
                "RUNTIME" to AnnotationRetention.RUNTIME,
                "CLASS" to AnnotationRetention.BINARY,
                "SOURCE" to AnnotationRetention.SOURCE,
        )

    internal fun resolveAnnotationTargetType(module: ModuleDescriptor): SimpleType {
        val targetParameter = DescriptorResolverUtils.getAnnotationParameterByName(
            JavaAnnotationMapper.targetAnnotationAllowedTargets,
            module.builtIns.getBuiltInClassByFqName(StandardNames.FqNames.target)
        )
        // If the built-in Target class has no allowed-targets parameter, an error type is returned
        // so the array still has a type.
        return targetParameter?.type ?: ErrorUtils.createErrorType(
            ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE
        )
    }

    fun mapRetention(retentionArgument: AnnotationValue?): ConstantValue<*>? {
        // A non-enum argument, or a name outside the three keys, gives null and not a default
        // retention.
        val retentionValue = retentionArgument as? EnumValue ?: return null
        val retentionName = retentionValue.enumEntryName?.identifier
        val kotlinRetention = retentionNamesToRetention[retentionName] ?: return null

        val enumClassId = ClassId.topLevel(StandardNames.FqNames.annotationRetention)
        return EnumEntryValue(enumClassId, Name.identifier(kotlinRetention.name))
    }

    /**
     * A null or unknown name yields an empty set, so that argument is dropped without error.
     */
    fun targetsFor(name: String?) = targetNamesToKotlinTargets[name].orEmpty()

    fun mapTargets(arguments: List<AnnotationValue>): ConstantValue<*> {
        val enumEntryTargets = arguments.filterIsInstance<EnumValue>()
        // Example: the arguments TYPE and METHOD give CLASS, FILE, FUNCTION, PROPERTY_GETTER and
        // PROPERTY_SETTER in enum order, and duplicates across arguments are kept.
        val mappedTargets = enumEntryTargets.flatMapTo(mutableListOf()) { targetValue ->
            targetsFor(targetValue.enumEntryName?.identifier)
        }
        // The lambda lets the element type be computed from a module only when it is needed.
        return ArrayValue(mappedTargets.mapTo(mutableListOf()) { target ->
            val name = Name.identifier(target.name)
            val classId = ClassId.topLevel(StandardNames.FqNames.annotationTarget)
            EnumEntryValue(classId, name)
        }) { module -> resolveAnnotationTargetType(module) }
    }
}
