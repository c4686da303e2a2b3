/*
 * Presents a descriptor-based type as a KType, with classifier and arguments each computed lazily
 * through lazySoft. The Java type comes from an optional supplier. Each argument becomes a new
 * ReflectTypeReference whose own supplier derives that argument's Java type from this one's, so
 * Java reflection work is deferred until a caller asks for it. Classifiers map class descriptors
 * to Java classes, with special handling for arrays and non-null wrapper types. Type parameters
 * map to ReflectTypeParameter.
 */
package unnamed

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.KClassifier
import kotlin.reflect.KTypeProjection
import kotlin.reflect.jvm.jvmErasure
import unnamed.SoftProperties.lazySoft

class ReflectTypeReference(
    val type: CallableMemberDescriptor,
    javaTypeSupplier: Function0<out Type>? = null,
) : KTypeImpl {

    // Reuses an already soft-cached supplier, otherwise wraps the given one
    @Suppress("UNCHECKED_CAST")
    private val javaTypeSupplier: SoftProperties.LazySoftValue<Type>? =
        javaTypeSupplier as? SoftProperties.LazySoftValue<Type> ?: javaTypeSupplier?.let { lazySoft(it) }

    /**
     * Null when the instance was built without a supplier.
     */
    override val javaType: Type?
        get() = javaTypeSupplier?.invoke()

    /**
     * Classifier of the underlying type, or null when it cannot be determined.
     */
    override val classifier: KClassifier? by lazySoft { classifierFor(type) }

    override val arguments: List<KTypeProjection> by lazySoft {
        val argumentTypes = type.getTypeArguments()
        // A type without arguments returns an empty list without touching the Java type.
        if (argumentTypes.isEmpty()) {
            return@lazySoft emptyList<KTypeProjection>()
        }

        // Type arguments of the Java type, resolved only when an argument's Java type is requested
        val parameterizedTypeArguments by lazy(LazyThreadSafetyMode.PUBLICATION) {
            // The !! holds because this is read only from argument suppliers, which exist only
            // when javaTypeSupplier is non-null, and only after javaType matched
            // ParameterizedType.
            parameterizedArgumentsOf(javaType!!)
        }

        argumentTypes.mapIndexed { i, typeProjection ->
            if (typeProjection.isStarProjection()) {
                KTypeProjection.STAR
            } else {
                val argumentType = ReflectTypeReference(
                    typeProjection.getType(),
                    if (javaTypeSupplier == null) null else Function0<Type> {
                        when (val javaType = javaType) {
                            is Class<*> -> {
                                // Element type for arrays, Object otherwise
                                if (javaType.isArray) javaType.componentType else Any::class.java
                            }
                            is GenericArrayType -> {
                                // A generic array has a single argument, its element type, so only
                                // index 0 is valid.
                                if (i != 0) {
                                    throw ReflectionInternalError("Array type has been queried for a non-0th argument: $this")
                                }
                                javaType.genericComponentType
                            }
                            is ParameterizedType -> {
                                // For Map<String, ? super Integer>, index 1 resolves to Integer
                                // through the lower bound. For ? extends Number, the result would
                                // be Number.
                                val argument = parameterizedTypeArguments[i]
                                // A wildcard stands for its lower bound, or its first upper bound if it has none
                                if (argument is WildcardType) {
                                    argument.lowerBounds.firstOrNull() ?: argument.upperBounds.first()
                                } else {
                                    argument
                                }
                            }
                            else -> throw ReflectionInternalError("Non-generic type has been queried for arguments: $this")
                        }
                    }
                )
                // The descriptor's variance chooses the matching KTypeProjection factory.
                when (typeProjection.getProjectionKind()) {
                    TypeVariance.INVARIANT -> KTypeProjection.invariant(argumentType)
                    TypeVariance.IN_VARIANCE -> KTypeProjection.contravariant(argumentType)
                    TypeVariance.OUT_VARIANCE -> KTypeProjection.covariant(argumentType)
                }
            }
        }
    }

    private fun classifierFor(type: CallableMemberDescriptor): KClassifier? {
        when (val descriptor = type.getTypeConstructor().getDescriptor()) {
            is ClassDeclaration -> {
                // Yields no classifier when the descriptor has no Java class.
                val jClass = toJavaClass(descriptor) ?: return null
                if (jClass.isArray) {
                    // Arrays are classified through their element type
                    val elementType = type.getTypeArguments().firstOrNull()?.getType() ?: return ReflectClass(jClass)
                    val elementClassifier = classifierFor(elementType)
                        ?: throw ReflectionInternalError("Cannot determine classifier for array element type: $this")
                    return ReflectClass(createArrayType(elementClassifier.jvmErasure.java))
                }
                // Non-null types use primitiveByWrapper's result when it is non-null; nullable
                // types keep jClass unchanged.
                if (!isNullableType(type)) {
                    return ReflectClass(primitiveByWrapper(jClass) ?: jClass)
                }
                return ReflectClass(jClass)
            }
            is TypeParameterDeclaration -> return ReflectTypeParameter(null, descriptor)
            is TypeAliasDeclaration -> TODO("Type alias classifiers are not yet supported")
            else -> return null
        }
    }

    /**
     * Comparing classifier and arguments forces both lazy computations on each side.
     */
    override fun equals(other: Any?): Boolean =
        other is ReflectTypeReference &&
                type == other.type &&
                classifier == other.classifier &&
                arguments == other.arguments

    /**
     * Combines the same three parts as equals using multiplier 31; a null classifier counts as 0.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (classifier?.hashCode() ?: 0)
        result = 31 * result + arguments.hashCode()
        return result
    }

    /**
     * The text is rendered from the descriptor by the shared renderer, not from the Java type.
     */
    override fun toString(): String = RendererHolder.renderer.renderType(type)
}
