/*
 * Bundles one call's id, target names, receiver, arguments and return type.
 */
package unnamed

data class ApiArgs(val id: Int, val className: String?, val memberName: String?, val thisOrClass: Any?, val parameters: Array<Any?>?, val returnType: String?) {

}
