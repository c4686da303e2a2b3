/*
 * Appends a segment built by Request2.identifier to a name; safeChild then calls toSafe.
 */
package unnamed

private fun FqName.child(name: String): FqName = child(Request2.identifier(name))

private fun UnsafeFqName.safeChild(name: String): FqName = child(Request2.identifier(name)).toSafe()
