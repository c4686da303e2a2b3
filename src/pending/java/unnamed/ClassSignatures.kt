/*
 * Collects method signatures through a builder DSL. addFunction runs a MethodBuilder block,
 * renders the class name, method name, parameter types and return type into a full descriptor, and
 * stores it as a key. The value holds the return and per-parameter qualifier sets. All
 * ClassBuilders of one instance share the map, so a repeated descriptor overwrites the earlier
 * entry, and signatures() hands out the live map rather than a copy.
 */
package unnamed

internal class ClassSignatures {
    // Full method descriptors mapped to their parameter and return type qualifiers
    private val classes: MutableMap<String, MethodDescriptor> = mutableMapOf()

    fun signatures(): Map<String, MethodDescriptor> = classes

    inner class ClassBuilder(val className: String) {
        fun addFunction(name: String, block: MethodBuilder.() -> Unit) {
            val builder = MethodBuilder(name)
            builder.block()
            val signature = builder.build()
            classes[signature.first] = signature.second
        }

        inner class MethodBuilder(private val functionName: String) {
            private val parameters: MutableList<Pair<String, TypeQualifierSet?>> = mutableListOf()
            /**
             * The return type defaults to V with no qualifiers until a setter replaces it.
             */
            private var returnType: Pair<String, TypeQualifierSet?> = "V" to null

            fun build(): Pair<String, MethodDescriptor> {
                return DescriptorRenderer.createFullDesc(
                    className,
                    DescriptorRenderer.createMethodDesc(functionName, parameters.map { it.first }, returnType.first)
                ) to MethodDescriptor(returnType.second, parameters.map { it.second })
            }

            fun addParameter(type: String, vararg qualifiers: TypeQualifier) {
                parameters.add(
                    type to if (qualifiers.isEmpty()) {
                        null
                    } else {
                        TypeQualifierSet(
                            qualifiers.withIndex().associate { it.index to it.value }
                        )
                    }
                )
            }

            fun setReturnTypeFromDesc(type: TypeDescriptor) {
                // Takes the descriptor's string and drops any qualifiers.
                returnType = type.desc to null
            }

            fun setReturnType(type: String, vararg qualifiers: TypeQualifier) {
                // Unlike addParameter, zero qualifiers here give an empty set, not null.
                returnType = type to TypeQualifierSet(
                    qualifiers.withIndex().associate { it.index to it.value }
                )
            }
        }
    }
}
