/*
 * Returns whether params[0], which must be a Map or error 101 is thrown, holds params[1] as a key.
 */
package unnamed

class HasKeyFunction : Operator("hasKey", 800, 2) {
    @Throws(ErrorCodeException::class)
    override operator fun invoke(params: List<Any?>?): Any {
        checkArgs(params)
        val map = params!![0]
        val key = params[1]
        if (map !is Map<*, *>) {
            throw ErrorCodeException(101, "params invalid")
        }
        return map.containsKey(key)
    }
}
