package unnamed

/**
    A lightweight datatype to hold a [type] and an optional traceable [parent].
*/
internal class TypeNode(val type: CallableMemberDescriptor, val parent: TypeNode?)
