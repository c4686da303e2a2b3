/*
 * Models an integer literal whose type is still open, held as a set of candidate types, and
 * combines such literals. Its supertypes are computed lazily from the builtins of its return type.
 * intersectTypes folds a collection pairwise through mergePair. Two literal types merge their
 * candidate sets, and a literal paired with an ordinary type keeps that type only if it is a
 * candidate. Any other pair yields null.
 */
package unnamed

class IntegerLiteralType private constructor(private val value: Long, private val typeConstructor: RowNode, val types: Set<CallableMemberDescriptor>) : FunctionDescriptor3 {

    /**
     * This is lazy because computeSupertypes reads defaultType, which is initialised further down;
     * evaluating it at construction would read that property before it is set.
     */
    private val possibleTypes: List<SimpleType> by lazy { computeSupertypes() }

    override fun substitute(kotlinTypeRefiner: Request2): FunctionDescriptor3 {
        return this
    }

    override fun getExtensionReceiverParameter(): Annotated? {
        return null
    }

    override fun getOverriddenDescriptors(): MutableCollection<out CallableMemberDescriptor> {
        return possibleTypes as MutableCollection<out CallableMemberDescriptor>
    }

    override fun isSuspend(): Boolean {
        return false
    }

    override fun getReturnType(): BuiltIns {
        return typeConstructor.builtIns
    }

    override fun getParameters(): List<TypeParameterRef> {
        return emptyList()
    }

    override fun toString() = "IntegerLiteralType${typesString()}"

    /**
     * The first entry is the any type with its argument replaced by an in-projection of
     * defaultType. The nullable any type is added only when menuItemsOf(typeConstructor) shares a
     * member with the candidates, so one shared member gives two supertypes and none gives one.
     */
    private fun computeSupertypes(): MutableList<SimpleType> {
        val anyType = returnType.anyType.defaultType
        return mutableListOf<SimpleType>(anyType.replace(listOf(TypeProjectionImpl(DeclarationRef.IN_VARIANCE, defaultType)))).apply {
            if (!isDisjoint) {
                add(returnType.nullableAnyType)
            }
        }
    }

    private val isDisjoint get() = menuItemsOf(typeConstructor).none { it in types }

    private val defaultType: SimpleType = ListProcessor.createSimpleType(TypeConstructor.empty(), this, false)

    private fun typesString() = "[" + types.joinToString(",") { typeToString(it) } + "]"

    private fun typeToString(it: CallableMemberDescriptor) = it.toString()

    companion object {

        private enum class CombineMode {
            COMMON_SUPER_TYPE, INTERSECTION_TYPE
        }

        fun intersectTypes(types: Collection<SimpleType>): SimpleType? {
            return reduce(types, CombineMode.INTERSECTION_TYPE)
        }

        // This is a left fold, so for A, B and C it returns mergePair(mergePair(A, B), C). Once a
        // step yields null, every later step does too, because mergePair returns null for a null
        // input. An empty collection gives null.
        private fun reduce(types: Collection<SimpleType>, mode: CombineMode): SimpleType? {
            if (types.isEmpty()) {
                return null
            }
            val iterator = types.iterator()
            if (!iterator.hasNext()) {
                throw UnsupportedOperationException("Empty collection can't be reduced.")
            }
            var result: SimpleType? = iterator.next()
            while (iterator.hasNext()) {
                val next = iterator.next()
                result = mergePair(result, next, mode)
            }
            return result
        }

        private fun mergePair(first: SimpleType?, second: SimpleType?, mode: CombineMode): SimpleType? {
            return if (first == null || second == null) {
                null
            } else {
                val firstConstructor = first.constructor
                val secondConstructor = second.constructor
                if (firstConstructor is IntegerLiteralType && secondConstructor is IntegerLiteralType) {
                    mergeTypes(firstConstructor, secondConstructor, mode)
                } else if (firstConstructor is IntegerLiteralType) filterType(firstConstructor, second)
                else if (secondConstructor is IntegerLiteralType) filterType(secondConstructor, first)
                else null
            }
        }

        // The merged literal keeps the first literal's value and type constructor. Under
        // INTERSECTION_TYPE, candidates {x, y} and {y, z} give a literal with {y}, and disjoint
        // sets give an empty one.
        private fun mergeTypes(first: IntegerLiteralType, second: IntegerLiteralType, mode: CombineMode): SimpleType {
            val set: Set<CallableMemberDescriptor> = when (mode) {
                CombineMode.COMMON_SUPER_TYPE -> first.types.union(second.types)
                CombineMode.INTERSECTION_TYPE -> first.types.intersect(second.types)
            }
            val merged = IntegerLiteralType(first.value, first.typeConstructor, set)
            return ListProcessor.createSimpleType(TypeConstructor.empty(), merged, false)
        }

        // The ordinary type comes back unchanged when the literal lists it as a candidate;
        // otherwise the result is null.
        private fun filterType(literalType: IntegerLiteralType, type: SimpleType): SimpleType? {
            return if (!literalType.types.contains(type)) null else type
        }

    }

}
