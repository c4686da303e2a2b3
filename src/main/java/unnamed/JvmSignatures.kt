/*
 * Builds JVM internal class names and descriptor strings as plain text. Class names get a
 * java/util, java/util/function or java/lang prefix, and each member descriptor is qualified as
 * owner.descriptor; the member-signature helpers all funnel into memberSignatures.
 */
package unnamed

internal object JvmSignatures {

    private fun toObjectDescriptor(internalJVMType: String): String {
        return if (internalJVMType.length > 1) "L$internalJVMType;" else internalJVMType
    }

    fun utilClassName(className: String): String {
        return "java/util/$className";
    }

    fun constructorSignatures(vararg signatures: String): Array<String> {
        // The void constructor form, so "I" becomes <init>(I)V.
        return signatures.map { paramsSig ->
            "<init>($paramsSig)V"
        }.toTypedArray()
    }

    fun memberSignatures(internalJVMType: String, vararg signatures: String): Set<String> {
        // A LinkedHashSet keeps the input order and drops repeated signatures:
        // memberSignatures("java/util/List", "size()I") gives java/util/List.size()I.
        return LinkedHashSet<String>().apply {
            signatures.map { paramsSig ->
                add(qualifiedMemberName(internalJVMType, paramsSig))
            }
        }
    }

    fun javaUtilMemberSignatures(className: String, vararg signatures: String): Set<String> {
        val internalJVMType = utilClassName(className)
        return memberSignatures(internalJVMType, *signatures)
    }

    fun javaLangMemberSignatures(className: String, vararg signatures: String): Set<String> {
        val internalJVMType = javaLangName(className)
        return memberSignatures(internalJVMType, *signatures)
    }

    fun javaUtilFunctionName(className: String): String {
        return "java/util/function/$className"
    }

    fun javaLangName(className: String): String {
        return "java/lang/$className"
    }

    /**
     * 签名字符串
     */
    fun methodDescriptor(name: String, parameters: List<String>, returnType: String): String {
        val parametersStr = parameters.joinToString("") { type ->
            toObjectDescriptor(type)
        }
        // For example, methodDescriptor("get", listOf("I"), "java/lang/Object") yields
        // get(I)Ljava/lang/Object;.
        return "${name}($parametersStr)${toObjectDescriptor(returnType)}"
    }

    fun qualifiedMemberName(internalJVMType: String, jvmDescriptor: String): String {
        return "$internalJVMType.$jvmDescriptor"
    }
}
