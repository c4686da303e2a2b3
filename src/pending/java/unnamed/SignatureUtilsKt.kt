/*
 * Passes classDescriptor's internal class name, with jvmDescriptor, to qualifiedMemberName.
 */
package unnamed

fun JvmSignatures.mapMethodSignature(classDescriptor: FunctionDescriptor, jvmDescriptor: String)
        = qualifiedMemberName(JvmClassNames.internalName(classDescriptor), jvmDescriptor)
