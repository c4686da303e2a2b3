/*
 * Resolves a class name inside a package to a ClassKind and a numeric arity, for names made of a
 * kind's classNamePrefix followed by decimal digits. The constructor groups the given kinds by
 * packageFqName once. findKindWithArity looks up the group for a package and tries its kinds in
 * list order, and findKind returns only the kind. A shared default registry holds four kinds.
 */
package unnamed

class ClassKindRegistry(
    kinds: List<ClassKind>
) {

    private val kinds: List<ClassKind> = kinds

    /**
     * Filled once in init. Kinds that share a package keep their constructor order, and that order
     * decides which prefix is tried first.
     */
    private val kindsByPackage: Map<QualifiedName, List<ClassKind>>

    companion object {

        private val DEFAULT = ClassKindRegistry(
            listOf(
                ClassKind.Primary,
                ClassKind.Quaternary,
                ClassKind.Secondary,
                ClassKind.Tertiary,
            )
        )

        fun getDefault() = DEFAULT
    }

    init {
        val kindsByPackage: MutableMap<QualifiedName, MutableList<ClassKind>> = mutableMapOf()
        for (kind in this.kinds) {
            kindsByPackage.getOrPut(kind.packageFqName, ::mutableListOf).add(kind)
        }
        this.kindsByPackage = kindsByPackage
    }

    fun findKind(packageFqName: QualifiedName, className: String): ClassKind? {
        return findKindWithArity(packageFqName, className)?.kindValue
    }

    fun findKindWithArity(packageFqName: QualifiedName, className: String): KindWithArity? {
        val kinds: List<ClassKind> = this.kindsByPackage[packageFqName] ?: return null
        for (kind in kinds) {
            if (!className.startsWith(kind.classNamePrefix)) continue
            // If the rest of the name is not all digits, the search goes on to the next kind in
            // the package. For example, prefix "F" with "F12" gives arity 12, while with "Foo" the
            // next kind is tried.
            val arity = parseArity(className.substring(kind.classNamePrefix.length)) ?: continue
            return KindWithArity(kind, arity)
        }
        return null
    }

    /**
     * Returns null for an empty string or for any character outside '0'..'9'; otherwise the digits
     * build up in base 10, so "07" gives 7. Digit runs beyond Int range wrap around, as plain Int
     * arithmetic does.
     */
    private fun parseArity(s: String): Int? {
        if (s.isEmpty()) return null
        var i = 0
        for (j in s.indices) {
            val digit = s[j] - '0'
            if (digit !in 0..9) return null
            i = i * 10 + digit
        }
        return i
    }

    /**
     * Pair of a kind and its arity, returned by findKindWithArity. kindValue returns the same kind
     * that findKind passes back.
     */
    class KindWithArity
    constructor(
        val kind: ClassKind,
        val arity: Int
    ) {
        val kindValue: ClassKind
            get() = kind

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is KindWithArity) return false

            if (kind != other.kind) return false
            if (arity != other.arity) return false

            return true
        }

        override fun hashCode(): Int {
            var result = kind.hashCode()
            result = 31 * result + arity
            return result
        }

        override fun toString(): String {
            return "KindWithArity(kind=$kind, arity=$arity)"
        }
    }
}
