/*
 * Pairs a list of wrapped values with a stored CallableMemberDescriptor, which is also passed to
 * ListValue inside an EventInvoker2.
 */
package unnamed

class TypedListValue(value: List<ValueWrapper<*>>, private val storedType: CallableMemberDescriptor) :
    ListValue(value, EventInvoker2(storedType)) {

    val type: CallableMemberDescriptor get() = storedType

    companion object {
        fun resolveType(type: CallableMemberDescriptor, context: Event): CallableMemberDescriptor {
            return type
        }
    }
}
