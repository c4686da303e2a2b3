/*
 * Converts Java type references into the type model built from CallableMemberDescriptor,
 * SimpleType and TypeProjection. convertType dispatches on the kind of reference. A class
 * reference usually becomes a flexible type: convertClassifierType calls convertClassType twice,
 * for the lower and upper bound, passing different Flexibility flags in ServiceOwner.
 * convertClassType resolves the classifier and may replace a read-only mapped class with its
 * mutable counterpart. It then derives the type arguments, using erased upper bounds for raw
 * references. Unresolvable references become error types; only a classifier of unknown kind or a
 * class without an FQ name throws.
 */
package unnamed

class JavaTypeConverter(
    private val context: Binding,
    private val typeParameterResolver: TypeParameterResolver,
) {
    private val typeEnhancer = RawProjectionComputer()
    /**
     * The eraser wraps the same RawProjectionComputer, and convertTypeParameters hands both to
     * computeProjection together.
     */
    private val typeArgumentMapper = UpperBoundEraser(typeEnhancer)

    /**
     * An invariant parameter never conflicts; otherwise any difference counts. For example, a
     * super wildcard (IN) against an out parameter returns true, and convertTypeArgument then
     * makes a star projection.
     */
    private fun hasVarianceConflict(
        sourceVariance: DeclarationRef,
        typeParameter: TypeParameterRef
    ): Boolean {
        if (typeParameter.getVariance() == DeclarationRef.INVARIANT) {
            return false
        }
        return sourceVariance != typeParameter.getVariance()
    }

    /**
     * True only when the reference's last argument is a super-wildcard, and the mutable
     * counterpart's last type parameter has a non-null variance other than out.
     */
    private fun needsRawTypeBounds(
        annotationOwner: TreeItem,
        baseContext: ContextInfo,
    ): Boolean {
        if (!JavaWildcards.isSuperWildcard(
                annotationOwner.getTypeArguments().lastOrNull()
            )
        ) {
            return false
        }

        val typeParameter = JavaClassMapper.convertReadOnlyToMutable(baseContext).getTypeConstructor().parameters.lastOrNull()

        // With no type parameters the left side is null, so the result is false.
        return typeParameter?.getVariance() != null && typeParameter.getVariance() != DeclarationRef.OUT_VARIANCE
    }

    /**
     * Takes one of three paths. A raw reference (expanded, or written without arguments for a
     * classifier that has parameters) gets a projection per parameter. An argument count that
     * differs from the parameter count gives one error projection per parameter: 1 argument for 2
     * parameters yields 2 errors, while arguments on a parameterless classifier yield an empty
     * list. Otherwise each argument is paired with the parameter at its index.
     */
    private fun computeTypeArguments(
        javaType: TreeItem,
        attr: ServiceOwner,
        classifier: FunctionDescriptor3,
    ): List<TypeProjection> {
        val isRaw = javaType.isExpanded() || (javaType.getTypeArguments().isEmpty() && classifier.parameters.isNotEmpty())
        val typeParameters = classifier.parameters

        return if (isRaw) // Raw type
            convertTypeParameters(javaType, typeParameters, classifier, attr)
        else if (typeParameters.size != javaType.getTypeArguments().size) {
            // either we don't have enough type arguments in Java code
            // or type declaration differs from type reference in Java
            typeParameters.map { parameter ->
                BasicTypeProjection(
                    ErrorTypes.createErrorType(
                        ErrorKind.MISSED_TYPE_ARGUMENT_FOR_TYPE_PARAMETER, parameter.getName().asString()
                    )
                )
            }
        } else {
            javaType.getTypeArguments().withIndex().map { (index, typeArgument) ->
                val parameter = typeParameters[index]
                // Each argument gets fresh COMMON attributes rather than the caller's attr, so
                // flexibility and annotation-parameter flags do not reach arguments.
                val argumentAttributes = ContentSourceKt.create(TypeUsage.COMMON)
                convertTypeArgument(typeArgument, argumentAttributes, parameter)
            }
        }
    }

    /**
     * A parameter with recursive bounds, checked against the visited parameters held in attr,
     * becomes a star projection. Every other parameter gets a projection from computeProjection,
     * which receives a RefinableLazyType wrapping the erased upper bound.
     */
    private fun convertTypeParameters(
        contextTreeItem: TreeItem,
        typeParameters: List<TypeParameterRef>,
        classifier: FunctionDescriptor3,
        attr: ServiceOwner,
    ): List<TypeProjection> = typeParameters.map { parameter ->
        if (EventConverter.hasRecursiveBounds(parameter, null, attr.getVisitedTypeParameters())) StarProjections.makeStarProjection(
            parameter, attr
        )
        else {
            val refinementSource = RefinableLazyType(context.getStorageManager()) {
                typeArgumentMapper.getErasedUpperBound(
                    parameter,
                    attr.withDefaultType(classifier.getDeclarationDescriptor()?.getDefaultType())
                        .markIsRaw(contextTreeItem.isExpanded())
                )
            }

            val mappedTypeParameterProjection = typeEnhancer.computeProjection(
                parameter, attr.markIsRaw(contextTreeItem.isExpanded()), typeArgumentMapper, refinementSource
            )

            mappedTypeParameterProjection
        }
    }

    /**
     * Attributes come from rawType when one is given, otherwise from the reference's annotations.
     * Returns null only when resolveClassifier does, which happens when a type parameter is
     * unknown to typeParameterResolver.
     */
    private fun convertClassType(
        javaType: TreeItem, attr: ServiceOwner, rawType: SimpleType?,
    ): SimpleType? {
        val convertedClass = rawType?.getAttributes()
            ?: TypeAttributeUtils.toDefaultAttributes(EventHandler2(context, javaType))

        // Resolve classifier
        val classifier = resolveClassifier(javaType, attr) ?: return null

        val shouldIgnoreRawProjection = allowsRawProjection(attr)

        // This branch applies only to the upper-bound call, where rawType is the lower bound. A
        // non-raw lower bound with the same constructor is reused as a nullable copy instead of
        // being rebuilt.
        return if (rawType != null && rawType.getConstructor() == classifier && !javaType.isExpanded() && shouldIgnoreRawProjection)
            rawType.makeNullableAsSpecified(true)
        else
            ListProcessor.simpleType(
                convertedClass,
                classifier,
                computeTypeArguments(javaType, attr, classifier),
                shouldIgnoreRawProjection,
            )
    }

    /**
     * A missing classifier gets a not-found constructor. A class tries resolveMappedClass, then
     * the module class resolver, then the not-found constructor. A type parameter resolves through
     * typeParameterResolver and is the only case that can give null. Unknown kinds throw
     * IllegalStateException through error.
     */
    private fun resolveClassifier(
        javaType: TreeItem,
        attr: ServiceOwner,
    ) = when (val classifier = javaType.getClassifier()) {
        null -> createErrorConstructor(javaType)

        is Marker2Class -> {
            val fqName = classifier.getFqName() ?: throw AssertionError("Class type should have a FQ name: $classifier")
            val resolvedClass = resolveMappedClass(javaType, attr, fqName)
                ?: context.getComponents().getModuleClassResolver().resolveClass(classifier)
            resolvedClass?.getTypeConstructor()
                ?: createErrorConstructor(javaType)
        }

        is TypeParameterMarker -> {
            typeParameterResolver.resolveTypeParameter(classifier)?.getTypeConstructor()
        }

        else -> error("Unknown classifier kind: $classifier")
    }

    /**
     * Asks the not-found-classes registry for a top-level class named by the reference's qualified
     * name, so an unresolved reference still has a constructor.
     */
    private fun createErrorConstructor(javaType: TreeItem) =
        context.getComponents().getDescriptorResolver()
            .getComponents().getNotFoundClasses()
            .getClass(RawEvent.topLevel(FqName(javaType.getClassifierQualifiedName())), listOf(0))
            .getTypeConstructor()

    /**
     * False for the lower bound of a flexible pair, for annotation parameters and for supertypes;
     * true for an upper-bound COMMON usage.
     */
    private fun allowsRawProjection(attr: ServiceOwner): Boolean {
        val projectionMode = attr.getFlexibility() != Flexibility.FLEXIBLE_LOWER_BOUND
        val excludeFlexibility = !attr.isForAnnotationParameter() && attr.getTypeUsage() != TypeUsage.SUPERTYPE
        return projectionMode && excludeFlexibility
    }

    /**
     * In an annotation parameter, the type equal to ClassTypes.getClassType maps to the reflection
     * KClass. Otherwise a read-only mapped class is swapped for its mutable counterpart when
     * building a lower bound or a supertype, or when needsRawTypeBounds holds. Null means there is
     * no mapping, and resolveClassifier falls back to the module class resolver.
     */
    private fun resolveMappedClass(
        javaType: TreeItem,
        attr: ServiceOwner,
        fqName: FqName,
    ): ContextInfo? {
        if (attr.isForAnnotationParameter() && fqName == ClassTypes.getClassType()) {
            return context.getComponents().getReflectionTypes().getKClass()
        }

        return JavaClassMapper.mapJavaToKotlin(fqName, context.getModule().getBuiltIns())?.let { mappedClass ->
            if (JavaClassMapper.isReadOnly(mappedClass) && (attr.getFlexibility() == Flexibility.FLEXIBLE_LOWER_BOUND
                        || attr.getTypeUsage() == TypeUsage.SUPERTYPE
                        || needsRawTypeBounds(javaType, mappedClass))
            ) {
                JavaClassMapper.convertReadOnlyToMutable(mappedClass)
            } else {
                mappedClass
            }
        }
    }

    /**
     * Non-raw references in annotation parameters or supertypes get a single non-flexible type.
     * Raw references are always made flexible, as a RawFlexibleType, even there. The lower bound
     * must be built first because the upper-bound call receives it for reuse. If either conversion
     * fails, the result is an UNRESOLVED_JAVA_CLASS error type showing the reference's presentable
     * text.
     */
    private fun convertClassifierType(javaType: TreeItem, attr: ServiceOwner): CallableMemberDescriptor {
        val allowFlexible = !attr.isForAnnotationParameter() && attr.getTypeUsage() != TypeUsage.SUPERTYPE
        val isRaw = javaType.isExpanded()
        if (!isRaw && !allowFlexible) {
            return convertClassType(javaType, attr, null) ?: unresolvedClassType(javaType)
        }

        val lowerBound = convertClassType(
            javaType,
            attr.withFlexibility(Flexibility.FLEXIBLE_LOWER_BOUND),
            null
        )
            ?: return unresolvedClassType(javaType)
        val upperBound = convertClassType(
            javaType,
            attr.withFlexibility(Flexibility.FLEXIBLE_UPPER_BOUND),
            lowerBound
        )
            ?: return unresolvedClassType(javaType)

        return if (isRaw) RawFlexibleType(lowerBound, upperBound) else ListProcessor.flexibleType(lowerBound, upperBound)
    }

    private fun unresolvedClassType(javaType: TreeItem) =
        ErrorTypes.createErrorType(
            ErrorKind.UNRESOLVED_JAVA_CLASS, javaType.getPresentableText()
        )

    /**
     * For a wildcard, extends maps to OUT and super maps to IN. An unbounded wildcard, or one
     * whose variance conflicts with the parameter, becomes a star projection. A bounded one
     * converts its bound with fresh COMMON attributes, adds any annotation resolved for the
     * wildcard, and is projected with the wildcard's variance. A non-wildcard becomes an invariant
     * projection converted with the caller's attr.
     */
    private fun convertTypeArgument(
        javaType: Marker2,
        attr: ServiceOwner,
        typeParameter: TypeParameterRef,
    ): TypeProjection {
        return if (javaType is WildcardMarker) {
            val typeArgument = javaType.getBound()
            val projectionKind = if (javaType.isExtends()) DeclarationRef.OUT_VARIANCE else DeclarationRef.IN_VARIANCE

            if (typeArgument == null || hasVarianceConflict(projectionKind, typeParameter))
                StarProjections.makeStarProjection(typeParameter, attr)
            else {
                var annotation = TypeParameterHelper1.resolveAnnotation(context, javaType)

                var typeArgumentType: CallableMemberDescriptor = convertType(
                    typeArgument,
                    ContentSourceKt.create(TypeUsage.COMMON)
                )

                if (annotation != null) {
                    typeArgumentType = EventConverter.replaceAnnotations(
                        typeArgumentType,
                        Annotations.from(typeArgumentType.getAnnotations() + annotation)
                    )
                }

                EventConverter.createProjection(typeArgumentType, projectionKind, typeParameter)
            }
        } else {
            BasicTypeProjection(DeclarationRef.INVARIANT, convertType(javaType, attr))
        }
    }

    /**
     * A NullableMarker component with a type gives a primitive array type, with the array's
     * annotations merged in. A NullableMarker without a type falls through: convertType then turns
     * the component into Unit. Annotation parameters get one non-flexible array, out-projected for
     * varargs. Elsewhere the result is flexible, from an invariant array up to a nullable
     * out-projected array.
     */
    fun convertArrayType(
        arrayType: ArrayMarker,
        attr: ServiceOwner,
        isVararg: Boolean = false,
    ): CallableMemberDescriptor {
        val componentType = arrayType.getComponentType()

        val nullableArrayType = (componentType as? NullableMarker)?.getType()
        val annotation = EventHandler2(context, arrayType, true)

        if (nullableArrayType != null) {
            val primitiveType = context.getModule().getBuiltIns().getPrimitiveArrayKotlinType(nullableArrayType)
            val primitiveArrayType = EventConverter.replaceAnnotations(primitiveType, MergedAnnotations(primitiveType.getAnnotations(), annotation)) as SimpleType;

            return if (attr.isForAnnotationParameter()) primitiveArrayType
            else ListProcessor.flexibleType(
                primitiveArrayType,
                primitiveArrayType.makeNullableAsSpecified(true)
            )
        }

        val componentKotlinType = convertType(
            componentType, ContentSourceKt.create(
                TypeUsage.COMMON,
                attr.isForAnnotationParameter()
            )
        )

        return if (attr.isForAnnotationParameter()) context.getModule().getBuiltIns().getArrayType(
            if (isVararg) DeclarationRef.OUT_VARIANCE else DeclarationRef.INVARIANT,
            componentKotlinType,
            annotation
        )
        else {
            val headType = context.getModule().getBuiltIns().getArrayType(DeclarationRef.INVARIANT, componentKotlinType, annotation)
            val tailType = context.getModule().getBuiltIns().getArrayType(DeclarationRef.OUT_VARIANCE, componentKotlinType, annotation)
            ListProcessor.flexibleType(headType, tailType.makeNullableAsSpecified(true))
        }
    }

    /**
     * A NullableMarker with a type gives a primitive type, and without one gives Unit. Class
     * references and arrays go to their converters; arrays here are never treated as varargs. A
     * wildcard converts its bound with the same attr. Null and unbounded wildcards give the
     * default bound. Any other kind throws UnsupportedOperationException.
     */
    fun convertType(javaType: Marker2?, attr: ServiceOwner): CallableMemberDescriptor {
        val result: CallableMemberDescriptor
        when {
            javaType is NullableMarker -> {
                val bound = javaType.getType()

                result = if (bound != null) context.getModule().getBuiltIns().getPrimitiveKotlinType(bound)
                else context.getModule().getBuiltIns().getUnitType()
            }

            javaType is TreeItem -> result = convertClassifierType(javaType, attr)

            javaType is ArrayMarker -> result = convertArrayType(javaType, attr)

            javaType is WildcardMarker -> {
                val bound = javaType.getBound()

                result = if (bound != null) convertType(bound, attr)
                else context.getModule().getBuiltIns().getDefaultBound()
            }

            javaType == null -> result = context.getModule().getBuiltIns().getDefaultBound()

            else -> throw UnsupportedOperationException("Unsupported type: $javaType")
        }

        return result
    }
}
