package unnamed

/**
 *
 * getProperty
 *
 * params is a list:
 * [0] {*}: object
 * [1] {*}: key in the object
 */
class GetPropertyFunction : BaseFunction("getProperty") {

    @Throws(ApiException::class)
    override fun call(params: List<*>?): Any? {
        // Needs exactly two params with a Map first, else ApiException 105; a missing key returns
        // null.
        if (params != null && params.size == 2 && params[0] is Map<*, *>) {
            return (params[0] as Map<*, *>)[params[1]]
        }
        throw ApiException(105, "params error")
    }

}
