/*
 * Single-method callback that receives a PushMarker; NoOp implements it by ignoring every call.
 */
package unnamed

fun interface ClassDescriptorCallback {
    fun onClassDescriptor(classDescriptor: PushMarker)

    object NoOp : ClassDescriptorCallback {
        override fun onClassDescriptor(classDescriptor: PushMarker) {}
    }

}
