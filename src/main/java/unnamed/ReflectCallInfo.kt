/*
 * Carries an id, class and member names, receiver, arguments and return type as a Wrapper.
 */
package unnamed

class ReflectCallInfo(
    val id: Int,
    val className: String?,
    val memberName: String?,
    val thisOrClass: Any?,
    val parameters:kotlin.Array<Any>?,
    val returnType:String?,
    val isReflect:Boolean
):Wrapper {
}
