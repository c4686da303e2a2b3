/*
 * Tells whether a function in a record whose kind passes isObjectKind overrides toString, hashCode
 * or equals, matching by name and parameter shape.
 */
package unnamed

fun EntityRecord.isObjectMethod(): Boolean {
    return kind.isObjectKind() && this is FunctionDescriptor2 && isObjectMethodOverride(this)
}

private fun isObjectMethodOverride(f: FunctionDescriptor2): Boolean {
    return when (f.name.asString()) {
        "toString", "hashCode" -> f.valueParameters.isEmpty()
        "equals" -> isObjectParam(f)
        else -> false
    }
}

private fun isObjectParam(f: FunctionDescriptor2): Boolean {
    // Only the first parameter is checked; with no parameters the chain yields null, which gives
    // false.
    return (f.valueParameters.firstOrNull()?.type as? TreeItem)
        ?.owner?.let { it as? ClassOwner }?.fqName
        ?.asString() == "java.lang.Object"
}
