/*
 * Builds a class descriptor for a Java class. The constructor works out kind, modality, visibility
 * and inner-ness from the JavaClass flags right away. Type parameters, record components,
 * constructor parameters and member scopes are deferred to lazy values or scopes built on a child
 * context. That child context is created first, and the descriptor registers itself in the
 * context's resolver cache before anything else reads it. The nested type constructor computes
 * supertypes from the Java supertypes, plus an outer class type and a purely implemented built-in
 * interface. withResolverCache makes a copy bound to another resolver cache.
 */
package unnamed

import java.util.Comparator

class LazyJavaClassDescriptor(
    outerContext: LoadRequest,
    containingDeclaration: Descriptor,
    jClass: JavaClass,
    outerClass: ClassDescriptor? = null
) : ClassDescriptorBase(
    outerContext.storageManager(), containingDeclaration, jClass.name, outerContext.components().sourceFactory().sourceFor(
        jClass
    ), false
), JavaClassDescriptor {
    private val outerContext: LoadRequest
    private val javaClass: JavaClass
    private val outerClass: ClassDescriptor?
    private val innerContext: LoadRequest
    private val recordComponentsLazy: Lazy<List<RecordComponent>?>
    private val kind: ClassKind
    private val modality: Modality
    private val visibility: Visibility
    private val hasOuterGenerics: Boolean
    private val typeConstructor: LazyJavaClassTypeConstructor
    /**
     * Base member scope: getConstructors uses it directly, staticScope wraps it, and
     * createMemberScope passes it into every scope it builds.
     */
    private val memberScope: ConfigLoader
    private val memberScopeCache: ScopesHolder<ConfigLoader>
    private val staticScope: InnerClassesScope
    private val classifierScope: ProfileMapper
    private val annotations: Annotations
    private val typeParametersLazy: LazyValue<List<TypeParameterDescriptor>>

    init {
        this.outerContext = outerContext
        this.javaClass = jClass
        this.outerClass = outerClass
        // Must be assigned before typeConstructor, memberScope and the lazy values below, since
        // each of them reads innerContext.
        innerContext = ContextChildren.childForClass(outerContext, this, jClass)
        // Registers this descriptor for jClass in the inner context's resolver cache while init is
        // still running.
        innerContext.components().resolverCache().recordClass(jClass, this)
        jClass.valueClassRepresentation()
        // Record components are looked up on the first call to recordComponents(), not here.
        recordComponentsLazy = lazy { loadRecordComponents(this) }
        // Annotation types are checked before interfaces because a Java annotation type is also an
        // interface; with the order reversed, annotation types would come out as INTERFACE.
        kind = if (jClass.isAnnotationType()) {
            ClassKind.ANNOTATION_CLASS
        } else if (jClass.isInterface()) {
            ClassKind.INTERFACE
        } else if (jClass.isEnum()) {
            ClassKind.ENUM_CLASS
        } else {
            ClassKind.CLASS
        }
        // Annotation and enum classes are always FINAL. For other classes the flags are: sealed;
        // then sealed, abstract or interface; then not final. A plain abstract non-final class
        // gives (false, true, true).
        modality = if (!jClass.isAnnotationType() && !jClass.isEnum()) {
            Modality.Companion.fromFlags(
                jClass.isSealed(),
                jClass.isSealed() || jClass.isAbstract || jClass.isInterface(),
                !jClass.isFinal
            )
        } else {
            Modality.FINAL
        }
        visibility = jClass.visibility
        // True only for a nested class that is not static, and this is what isInner reports.
        this.hasOuterGenerics =
            jClass.outerClass() != null && !jClass.isStatic()
        typeConstructor = LazyJavaClassTypeConstructor()
        memberScope = ConfigLoader(innerContext, this, jClass, outerClass != null)
        // The factory reads memberScope, so memberScope must already be assigned on the line
        // above.
        memberScopeCache = ScopesHolder.Companion.create(
            this, innerContext.storageManager(), innerContext.components().kotlinTypeChecker().kotlinTypeRefiner()
        ) { kotlinTypeRefiner: KotlinTypeRefiner ->
            createMemberScope(
                this,
                kotlinTypeRefiner
            )
        }
        staticScope = InnerClassesScope(memberScope)
        classifierScope = ProfileMapper(innerContext, jClass, this)
        annotations = AnnotationsLoader.load(
            innerContext, jClass
        )
        // Type parameters are resolved on the first call to getDeclaredTypeParameters, and that
        // call throws if any Java type parameter fails to resolve.
        typeParametersLazy = innerContext.storageManager().createLazyValue {
            loadTypeParameters(
                this
            )
        }
    }

    override fun getModality(): Modality {
        return modality
    }

    override fun getTypeConstructor(): TypeConstructor {
        return typeConstructor
    }

    override fun isExpect(): Boolean {
        return false
    }

    override fun getDeclaredTypeParameters(): List<TypeParameterDescriptor> {
        return typeParametersLazy.invoke()
    }

    override fun isInner(): Boolean {
        return hasOuterGenerics
    }

    override fun getUnsubstitutedPrimaryConstructor(): ConstructorDescriptor? {
        return null
    }

    override fun getUnsubstitutedInnerClassesScope(): MemberScope {
        return staticScope
    }

    /**
     * Returns empty unless the modality is SEALED. Each permitted Java type is converted in COMMON
     * mode and kept only when its classifier is a ClassDescriptor. The result is sorted by fully
     * qualified name string, so permitted types b.B then a.A come back as a.A, b.B.
     */
    override fun getSealedSubclasses(): Collection<ClassDescriptor> {
        if (modality != Modality.SEALED) {
            return emptyList()
        }
        val attributes = JavaTypeAttributes.toAttributes(SupertypeMode.COMMON)
        val subclasses = ArrayList<ClassDescriptor>()
        for (permittedType in javaClass.permittedTypes()) {
            val classifier = innerContext.typeResolver().transformJavaType(permittedType, attributes)
                .typeConstructor().declarationDescriptor()
            val subclass = classifier as? ClassDescriptor
            if (subclass != null) {
                subclasses.add(subclass)
            }
        }
        return subclasses.sortedWith(ClassNameComparator<ClassDescriptor>())
    }

    override fun getValueClassRepresentation(): ValueClassRepresentation<SimpleType>? {
        return null
    }

    override fun isCompanionObject(): Boolean {
        return false
    }

    override fun isData(): Boolean {
        return false
    }

    override fun isFun(): Boolean {
        return false
    }

    override fun getAnnotations(): Annotations {
        return annotations
    }

    override fun getKind(): ClassKind {
        return kind
    }

    /**
     * A package-private top-level class maps to the Java-specific package visibility; a nested
     * package-private class, and every other visibility, goes through the general conversion.
     */
    override fun getVisibility(): DescriptorVisibility {
        return if (visibility == Visibilities.PACKAGE_VISIBILITY && javaClass.outerClass() == null) {
            JavaDescriptorVisibilities.PACKAGE_VISIBILITY!!
        } else {
            VisibilityUtils.toDescriptorVisibility(visibility)
        }
    }

    override fun isInline(): Boolean {
        return false
    }

    /**
     * Returns the base class result cast to ConfigLoader; the refiner-specific overload below
     * takes its scope from memberScopeCache.
     */
    override fun getUnsubstitutedMemberScope(): ConfigLoader {
        return super.getUnsubstitutedMemberScope() as ConfigLoader
    }

    protected override fun getUnsubstitutedMemberScope(kotlinTypeRefiner: KotlinTypeRefiner): ConfigLoader {
        return memberScopeCache.scopeFor(kotlinTypeRefiner)
    }

    override fun isValue(): Boolean {
        return false
    }

    /**
     * The new context is this descriptor's inner context with only the resolver cache replaced.
     * The new descriptor builds its own child context from it in init and registers itself in the
     * new cache. The containing declaration and Java class stay the same.
     */
    fun withResolverCache(javaResolverCache: ResolverCache, outerClass: ClassDescriptor?): LazyJavaClassDescriptor {
        val outerContext = ContextChildren.replaceComponents(
            innerContext, innerContext.components().replaceResolverCache(javaResolverCache)
        )
        return LazyJavaClassDescriptor(
            outerContext, getContainingDeclaration(), javaClass, outerClass
        )
    }

    /**
     * Taken from the base memberScope, not from a refiner-specific scope.
     */
    override fun getConstructors(): List<ConstructorDescriptor> {
        return memberScope.constructors().invoke() as List<ConstructorDescriptor>
    }

    fun recordComponents(): List<RecordComponent>? {
        return recordComponentsLazy.value
    }

    fun getJClass(): JavaClass {
        return javaClass
    }

    /**
     * The static scope is classifierScope, while the inner classes scope is staticScope; these are
     * two different objects.
     */
    override fun getStaticScope(): MemberScope {
        return classifierScope
    }

    override fun getCompanionObjectDescriptor(): ClassDescriptor? {
        return null
    }

    override fun isActual(): Boolean {
        return false
    }

    override fun toString(): String {
        return "Lazy Java class " + ConfigUtils.fqNameOf(this)
    }

    /**
     * Type constructor whose parameters and supertypes are computed lazily. It is built during the
     * outer init, so innerContext must already be assigned.
     */
    private inner class LazyJavaClassTypeConstructor :
        AbstractClassTypeConstructor(
            getInnerContext(this@LazyJavaClassDescriptor).storageManager()
        ) {
        private val parametersLazy: LazyValue<List<TypeParameterDescriptor>>

        init {
            parametersLazy = getInnerContext(this@LazyJavaClassDescriptor).storageManager()
                .createLazyValue { getParametersOf(this@LazyJavaClassDescriptor) }
        }

        override fun declarationDescriptor(): ClassDescriptor {
            return this@LazyJavaClassDescriptor
        }

        override fun isDenotable(): Boolean {
            return true
        }

        override fun getParameters(): List<TypeParameterDescriptor> {
            return parametersLazy.invoke()
        }

        override fun toString(): String {
            return this@LazyJavaClassDescriptor.name.asString()
        }

        protected override fun supertypeLoopChecker(): SupertypeLoopChecker {
            return innerContext.components().supertypeLoopChecker()
        }

        /**
         * Each Java supertype is converted in SUPERTYPE mode and then enhanced. Unresolved ones
         * (MockClass) are collected for an incomplete-hierarchy report but are still kept unless
         * skipped. Types matching the purely implemented supertype's constructor are skipped, and
         * so are Any and Any?. The outer class type and the purely implemented supertype are then
         * appended. If nothing remains, the built-in Any type is returned, so the result is never
         * empty.
         */
        override fun computeSupertypes(): Collection<KotlinType> {
            val javaTypes = this@LazyJavaClassDescriptor.getJClass().supertypes()
            val superTypes = ArrayList<KotlinType>(javaTypes.size)
            val incompleteTypes = ArrayList<JavaType>(0)
            // Read once here because the getter recomputes its value on every access.
            val purelyImplemented = purelyImplementedSupertype
            for (javaType in javaTypes) {
                val kotlinType = innerContext.typeResolver().transformJavaType(
                    javaType, JavaTypeAttributes.toAttributes(SupertypeMode.SUPERTYPE)
                )
                val enhancedType = innerContext.components().signatureEnhancement().enhanceSuperType(
                    kotlinType, innerContext
                )
                if (enhancedType.typeConstructor().declarationDescriptor() is NotFoundClasses.MockClass) {
                    incompleteTypes.add(javaType)
                }
                // Skipping a match here keeps the purely implemented type from appearing twice,
                // since it is appended after the loop.
                if (enhancedType.typeConstructor() == purelyImplemented?.typeConstructor() ||
                    BuiltInTypes.isAnyOrNullableAny(enhancedType)
                ) {
                    continue
                }
                superTypes.add(enhancedType)
            }

            // Non-null only when an outer class was passed to this descriptor's constructor. Its
            // default type is substituted through a MappedTypeParameters substitution built for
            // the outer class and this class before being added.
            val outerClass = getOuterClassDescriptor(this@LazyJavaClassDescriptor)
            NullableCollections.addIfNotNull(
                superTypes,
                outerClass?.let {
                    MappedTypeParameters.substitutionFor(it, this@LazyJavaClassDescriptor).buildSubstitutor()
                        .substitute(it.defaultType(), Variance.INVARIANT)
                }
            )
            NullableCollections.addIfNotNull(superTypes, purelyImplemented)

            if (incompleteTypes.isNotEmpty()) {
                innerContext.components().errorReporter().reportIncompleteHierarchy(
                    declarationDescriptor(),
                    incompleteTypes.map { (it as JavaClassifierType).presentableText() }
                )
            }

            return if (superTypes.isNotEmpty()) {
                superTypes.toList()
            } else {
                listOf(innerContext.module().builtIns().anyType())
            }
        }

        // Fully qualified name given by the purely-implements annotation, if it is present and valid
        private fun purelyImplementsFqName(): FqName? {
            // Returns null when the annotation is absent, its first argument is not a string
            // constant, or the string is not a valid Java qualified name.
            val annotation = this@LazyJavaClassDescriptor.getAnnotations()
                .findAnnotation(JavaAnnotationNames.PURELY_IMPLEMENTS_ANNOTATION) ?: return null
            val value = (annotation.allValueArguments().values.firstOrNull() as? StringValue)?.value() as String?
                ?: return null
            if (!FqNameUtils.isValidJavaFqName(value)) {
                return null
            }
            return FqName(value)
        }

        // Built-in interface this class purely implements, taken from the annotation or the known pure implementations
        private val purelyImplementedSupertype: KotlinType?
            get() {
                // An annotated name counts only if it is non-root and lies under the built-in
                // package. Otherwise PureImplementations supplies a name from this class's fully
                // qualified name, and without either the result is null.
                var annotatedFqName = purelyImplementsFqName()
                if (annotatedFqName == null || annotatedFqName.isRoot() ||
                    !annotatedFqName.startsWith(BuiltInNames.PACKAGE_NAME)
                ) {
                    annotatedFqName = null
                }
                val fqName = annotatedFqName
                    ?: PureImplementations.interfaceFor(ConfigUtils.fqNameSafe(this@LazyJavaClassDescriptor))
                    ?: return null
                // Returns null when the named class does not resolve as a top-level class in the
                // module.
                val classDescriptor = ConfigUtils.resolveTopLevelClass(
                    innerContext.module(), fqName, LookupLocation.FROM_JAVA_LOADER
                ) ?: return null
                val supertypeParameterCount = classDescriptor.getTypeConstructor().getParameters().size
                val parameters = this@LazyJavaClassDescriptor.getTypeConstructor().getParameters()
                val typeParameterCount = parameters.size
                val arguments: List<TypeProjection>
                // Equal counts pass this class's parameters one-to-one as invariant arguments.
                // Otherwise only one case is accepted: a single-parameter class mapped through
                // PureImplementations onto a supertype with two or more parameters, where the one
                // parameter is repeated. E against a two-parameter supertype gives arguments E, E,
                // while counts 2 and 3 give null.
                if (typeParameterCount == supertypeParameterCount) {
                    arguments = parameters.map { TypeProjection(Variance.INVARIANT, it.defaultType()) }
                } else {
                    if (typeParameterCount != 1 || supertypeParameterCount <= 1 || annotatedFqName != null) {
                        return null
                    }
                    val projection = TypeProjection(Variance.INVARIANT, parameters.single().defaultType())
                    arguments = (1..supertypeParameterCount).map { projection }
                }
                return KotlinTypeFactory.simpleNotNullType(TypeAttributes.Companion.empty(), classDescriptor, arguments)
            }
    }

    companion object {
        private val OBJECT_METHOD_NAMES: Set<String> = setOf(
            "equals", "hashCode", "getClass", "wait", "notify", "notifyAll", "toString"
        )

        private fun getOuterClassDescriptor(descriptor: LazyJavaClassDescriptor): ClassDescriptor? {
            return descriptor.outerClass
        }

        private fun getInnerContext(descriptor: LazyJavaClassDescriptor): LoadRequest {
            return descriptor.innerContext
        }

        /**
         * Resolves each Java type parameter through the inner context; a failure raises
         * AssertionError, since a class's own parameters are expected to resolve.
         */
        private fun loadTypeParameters(descriptor: LazyJavaClassDescriptor): List<TypeParameterDescriptor> {
            return descriptor.javaClass.typeParameters.map { parameter: JavaTypeParameter ->
                descriptor.innerContext.typeParameterResolver().resolveTypeParameter(parameter)
                    ?: throw AssertionError("Parameter $parameter surely belongs to class ${descriptor.javaClass}, so it must be resolved")
            }
        }

        /**
         * Returns null when the descriptor has no class id; otherwise it queries the record
         * component finder of outerContext, not innerContext.
         */
        private fun loadRecordComponents(descriptor: LazyJavaClassDescriptor): List<RecordComponent>? {
            val classId = ConfigUtils.classIdOf(descriptor)
            return if (classId != null) {
                descriptor.outerContext.components().recordComponentFinder().find(classId)
            } else {
                null
            }
        }

        /**
         * Builds a member scope for a refiner, passing the base memberScope as the last argument.
         */
        private fun createMemberScope(
            descriptor: LazyJavaClassDescriptor, kotlinTypeRefiner: KotlinTypeRefiner
        ): ConfigLoader {
            return ConfigLoader(
                descriptor.innerContext, descriptor, descriptor.javaClass, descriptor.outerClass != null, descriptor.memberScope
            )
        }

        private fun getParametersOf(descriptor: LazyJavaClassDescriptor): List<TypeParameterDescriptor> {
            return TypeParameterUtils.allTypeParametersOf(descriptor)
        }

        /**
         * Orders class descriptors by fully qualified name string; both arguments are cast to
         * ClassDescriptor, so any other element type throws ClassCastException.
         */
        class ClassNameComparator<T> : Comparator<Any?> {
            override fun compare(o1: Any?, o2: Any?): Int {
                return compareValues(
                    ConfigUtils.fqNameSafe(o1 as ClassDescriptor).asString(),
                    ConfigUtils.fqNameSafe(o2 as ClassDescriptor).asString()
                )
            }
        }
    }
}
