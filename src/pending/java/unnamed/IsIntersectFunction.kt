/*
 * Implements an isIntersect operator that returns true when its two collection arguments share at
 * least one element. It throws ErrorCodeException 101 when either argument is not a Collection.
 */
package unnamed

class IsIntersectFunction : Operator("isIntersect", 700, 2) {

    @Throws(ErrorCodeException::class)
    override fun evaluate(params: List<Any>?): Any {
        checkParams(params)
        val parleft = params!![0]
        val parright = params[1]
        if (parleft !is Collection<*> || parright !is Collection<*>) {
            throw ErrorCodeException(101, "not support")
        }
        return parleft.intersect(parright).isNotEmpty()
    }
}
