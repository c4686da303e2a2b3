/*
 * Uses the inherited signatures map, keyed by computed JVM signature, to map functions, to spot
 * special builtin members and to recognise removeAt.
 */
package unnamed

object SpecialBuiltinMembers : BuiltinMethodsWithSpecialGenericSignature() {

    fun getBuiltinMapping(functionDescriptor: FunctionDescriptor): Name? {
        // The elvis return gives null when no JVM signature can be computed, so the map is never
        // looked up with a null key.
        return signatures.map[functionDescriptor.computeJvmSignature() ?: return null]
    }

    fun isBuiltinSpecialMember(functionDescriptor: FunctionDescriptor): Boolean {
        // Requires isBuiltinFunction, then is true only if findFirstMatching finds a descriptor
        // whose JVM signature is a key in the map.
        return functionDescriptor.isBuiltinFunction && functionDescriptor.findFirstMatching {
            signatures.map.containsKey(it.computeJvmSignature())
        } != null
    }

    fun FunctionDescriptor.isRemoveAtFunction(): Boolean {
        // Both the name and the full JVM signature must match, so a removeAt with any other
        // signature gives false.
        return name.asString() == "removeAt" && computeJvmSignature() == signatures.removeAtFqName.asString()
    }
}
