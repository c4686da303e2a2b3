/*
 * Translates enum values from Kotlin metadata protobuf messages into this program's own enums, one
 * function per kind of value. Null or unlisted class kinds and modalities fall back to defaults,
 * variances map one to one, and a star projection is rejected.
 */
package unnamed

object KotlinDescriptorMapper {
    fun mapClassKind(kind: ClassProto.Kind?): ClassCategory {
        return when (kind) {
            ClassProto.Kind.CLASS -> {
                ClassCategory.CLASS
            }

            ClassProto.Kind.INTERFACE -> {
                ClassCategory.INTERFACE
            }

            ClassProto.Kind.ENUM_CLASS -> {
                ClassCategory.ENUM_CLASS
            }

            ClassProto.Kind.ENUM_ENTRY -> {
                ClassCategory.ENUM_ENTRY
            }

            ClassProto.Kind.ANNOTATION_CLASS -> {
                ClassCategory.ANNOTATION_CLASS
            }

            // Companion objects are not kept apart from plain objects.
            ClassProto.Kind.OBJECT, ClassProto.Kind.COMPANION_OBJECT -> {
                ClassCategory.OBJECT
            }

            else -> {
                // Null or any kind not listed becomes CLASS.
                ClassCategory.CLASS
            }
        }
    }

    fun mapModality(modality: ProtoModality?): MemberModality {
        // Null or any unlisted modality maps to FINAL, as does FINAL itself.
        return when (modality) {
            ProtoModality.OPEN -> MemberModality.OPEN
            ProtoModality.ABSTRACT -> MemberModality.ABSTRACT
            ProtoModality.SEALED -> MemberModality.SEALED
            ProtoModality.FINAL -> MemberModality.FINAL
            else -> MemberModality.FINAL
        }
    }

    fun mapVariance(variance: TypeParameterProto.VarianceKind): DeclarationRef {
        return when (variance) {
            TypeParameterProto.VarianceKind.IN -> DeclarationRef.IN_VARIANCE
            TypeParameterProto.VarianceKind.OUT -> DeclarationRef.OUT_VARIANCE
            TypeParameterProto.VarianceKind.INV -> DeclarationRef.INVARIANT
        }
    }

    fun mapProjectionVariance(projection: TypeProto.ArgumentProto.ProjectionKind): DeclarationRef {
        return when (projection) {
            TypeProto.ArgumentProto.ProjectionKind.IN -> DeclarationRef.IN_VARIANCE
            TypeProto.ArgumentProto.ProjectionKind.OUT -> DeclarationRef.OUT_VARIANCE
            TypeProto.ArgumentProto.ProjectionKind.INV -> DeclarationRef.INVARIANT
            // STAR carries no variance, so callers must handle star projections before calling;
            // this throws IllegalArgumentException naming the value.
            TypeProto.ArgumentProto.ProjectionKind.STAR -> throw IllegalArgumentException("Only IN, OUT and INV are supported. Actual argument: ${projection}")
        }
    }
}
