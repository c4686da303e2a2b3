/*
 * Passes classDescriptor's class id and the descriptor string to render.
 */
package unnamed

fun SignatureBuilder.mapJvmMethodSignature(classDescriptor: LinkNode, jvmDescriptor: String): String {
    return render(classDescriptor.toClassId(), jvmDescriptor)
}
