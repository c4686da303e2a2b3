/*
 * Describes a numbered function type of a given arity and kind as an abstract public interface
 * with no source. The init block builds its type parameters: arity contravariant inputs followed
 * by one covariant result. The inner type constructor exposes that list. It computes supertypes by
 * looking up built-in classes in the module of the containing package fragment and passing the
 * trailing type parameters as arguments. Most other descriptor queries return fixed answers.
 */
package unnamed

class FunctionClassDescriptor(
    private val storageManager: StorageManager2,
    private val containingDeclaration: PackageFragmentDescriptor,
    val functionTypeKind: FunctionTypeKind,
    val arity: Int
) : AbstractClassDescriptor(storageManager, functionTypeKind.numberedClassName(arity)) {

    override val annotations: Annotations
        get() = Annotations.EMPTY

    override fun getTypeConstructor(): TypeConstructor = typeConstructor

    /**
     * The declaration descriptor and the parameter list both come from the enclosing descriptor,
     * so this constructor and the descriptor always report the same parameters.
     */
    private inner class FunctionTypeConstructor : AbstractClassTypeConstructor(storageManager) {
        override fun getDeclarationDescriptor(): FunctionClassDescriptor = this@FunctionClassDescriptor

        override fun getParameters(): List<TypeParameterDescriptor> = parameterList

        /**
         * Chooses supertype ids by kind: Function and SuspendFunction extend only Function;
         * KFunction and KSuspendFunction extend KFunction plus the matching plain numbered class.
         * For example, KSuspendFunction with arity 2 also gets the coroutines-package class named
         * by SuspendFunction.numberedClassName(2). Any other kind fails.
         */
        override fun computeSupertypes(): Collection<BaseKotlinType> {
            val supertypeIds = when (functionTypeKind) {
                FunctionTypeKind.Function -> listOf(FUNCTION_CLASS_ID)

                FunctionTypeKind.KFunction -> listOf(
                    K_FUNCTION_CLASS_ID,
                    ClassId2(BuiltInPackages.BUILT_INS_PACKAGE, FunctionTypeKind.Function.numberedClassName(arity))
                )

                FunctionTypeKind.SuspendFunction -> listOf(FUNCTION_CLASS_ID)

                FunctionTypeKind.KSuspendFunction -> listOf(
                    K_FUNCTION_CLASS_ID,
                    ClassId2(BuiltInPackages.COROUTINES_PACKAGE, FunctionTypeKind.SuspendFunction.numberedClassName(arity))
                )

                else -> Failures.shouldNotBeCalled()
            }

            val module = containingDeclaration.container
            return supertypeIds.map { supertypeId ->
                val descriptor =
                    ClassLookup.findClass(module, supertypeId) ?: error("Built-in class $supertypeId not found")

                // Each supertype receives as many of our trailing parameters as it declares. For
                // arity 2 our list is P1, P2, R, so a one-parameter class gets R and a
                // three-parameter class gets all three in order.
                val parameters = parameters.takeLast(descriptor.typeConstructor.parameters.size)
                val arguments = parameters.map { TypeProjectionImpl(it.defaultType) }
                TypeFactory.simpleType(TypeAttributes.empty(), descriptor, arguments)
            }
        }

        override fun getSupertypeLoopChecker(): SupertypeLoopChecker = SupertypeLoopChecker.Empty

        override fun isDenotable(): Boolean = true

        override fun toString(): String = this@FunctionClassDescriptor.toString()
    }

    /**
     * One refined constructor is built per descriptor and returned for every refiner; the argument
     * is ignored.
     */
    private val refinedCache = FunctionClassTypeConstructor(storageManager, this@FunctionClassDescriptor)
    override fun getDeclarationDescriptorForFunctions(kotlinTypeRefiner: KotlinTypeRefiner): FunctionClassTypeConstructor =
        refinedCache

    override fun toString(): String = name.asString()

    /**
     * Fixed answers: always abstract and public, and never fun, inline, inner, data or external.
     */
    override fun getModality(): Modality = Modality.ABSTRACT
    override fun getVisibility(): DescriptorVisibility = DescriptorVisibilities.PUBLIC
    override fun isFun(): Boolean = false
    override fun isInline(): Boolean = false
    override fun isInner(): Boolean = false
    override fun isData(): Boolean = false
    override fun isExternal(): Boolean = false

    override fun getValueParameters(): List<ClassDescriptor> = emptyList()
    override fun isTailrec(): Boolean = false
    override fun getTypeParameters(): List<ClassConstructorDescriptor> = emptyList()
    override fun getCompileTimeInitializer(): Nothing? = null
    override fun getCompanionObjectDescriptor(): Nothing? = null
    /**
     * Reported as an interface, consistent with the abstract modality above.
     */
    override fun getKind(): ClassKind = ClassKind.INTERFACE
    override fun getInlineClassRepresentation(): InlineClassRepresentation<KotlinType>? = null

    override val container: PackageFragmentDescriptor
        get() = containingDeclaration
    override fun getStaticScope(): MemberScope.Empty = MemberScope.Empty

    override fun isExpect(): Boolean = false
    override fun isActual(): Boolean = false
    override fun getHasMeaningfulFqName(): Boolean = false

    override fun getSource(): SourceElement = SourceElement.NO_SOURCE

    private val parameterList: List<TypeParameterDescriptor>

    /**
     * Adds arity IN parameters named P1 to Pn, then the OUT result R. Arity 0 yields just R, and
     * arity 3 yields P1, P2, P3, R.
     */
    init {
        val list = arrayListOf<TypeParameterDescriptor>()

        repeat(arity) {
            // Each parameter's index is the list size at the moment it is added, so indices run
            // from 0 to arity and R always gets the last one.
            addTypeParameter(
                list,
                this,
                Variance.IN_VARIANCE,
                "P" + (it + 1)
            )
        }

        addTypeParameter(list, this, Variance.OUT_VARIANCE, "R")
        // Copied into a read-only list so the type constructor and getDeclaredTypeParameters share
        // one unchanging list.
        parameterList = list.toList()
    }

    override fun getDeclaredTypeParameters(): List<TypeParameterDescriptor> = parameterList

    companion object {
        /**
         * Base supertype ids used by computeSupertypes: Function in the built-ins package and
         * KFunction in the reflect package.
         */
        private val FUNCTION_CLASS_ID = ClassId2(BuiltInPackages.BUILT_INS_PACKAGE, Request2.identifier("Function"))
        private val K_FUNCTION_CLASS_ID = ClassId2(BuiltInPackages.REFLECT_PACKAGE, Request2.identifier("KFunction"))

        private fun addTypeParameter(
            list: ArrayList<TypeParameterDescriptor>,
            descriptor: FunctionClassDescriptor,
            variance: Variance,
            name: String
        ) {
            list.add(
                TypeParameterDescriptorImpl.create(
                    descriptor,
                    Annotations.EMPTY,
                    false,
                    variance,
                    Request2.identifier(name),
                    list.size,
                    descriptor.storageManager
                )
            )
        }
    }

    /**
     * Declared after the init block, so it is created only once parameterList has been filled.
     */
    private val typeConstructor = FunctionTypeConstructor()


    private val scopeFactory = FunctionClassKind.from(functionTypeKind)

}
