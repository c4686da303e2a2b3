/*
 * Wraps a java.lang.reflect.Method and exposes its type parameters, value parameters, return type
 * and annotation default through the descriptor interfaces. Each getter reads the Method again on
 * every call and wraps the result in this program's types. Nothing is cached between calls.
 */
package unnamed

import java.lang.reflect.Method

class ReflectedMethod(private val member: Method) : ReflectedMember(), FunctionDescriptor2 {
    override
    fun getMember(): Method {
        return member
    }
    override
    fun getTypeParameters(): List<JavaMethodOwner> {
        // Builds one JavaMethodOwner per declared type variable, in declaration order; a
        // non-generic method gives an empty list.
        val typeVariables = member.typeParameters
        val typeParameters =
            ArrayList<JavaMethodOwner>(
                typeVariables.size
            )
        for (typeVariable in typeVariables) {
            typeParameters.add(
                JavaMethodOwner(
                    typeVariable
                )
            )
        }
        return typeParameters
    }
    override
    fun isSuspend(): Boolean {
        return ((getExtensionReceiverParameter() != null))
    }

    override
    fun getValueParameters(): List<TypedNamedElement> {
        val genericParameterTypes =
            member.genericParameterTypes
        val parameterAnnotations =
            member.parameterAnnotations
        // isVarArgs is passed along so the last parameter can be built as a vararg.
        return buildValueParameters(
            genericParameterTypes,
            parameterAnnotations,
            member.isVarArgs
        )
    }
    override
    fun getExtensionReceiverParameter(): AnnotationArgument? {
        // Method.defaultValue is null unless the method is an annotation member with a default, so
        // for ordinary methods this returns null.
        val parameterAnnotations =
            member.defaultValue
        if (parameterAnnotations == null) {
            return null
        }
        return ReflectAnnotationArgument.create(
            parameterAnnotations,
            null
        )
    }

    override
    fun getReturnType(): ReflectedType {
        // Uses the generic return type, so type arguments such as List<String> are kept rather
        // than erased.
        return ReflectedType.wrap(
            member.genericReturnType
        )
    }

}
