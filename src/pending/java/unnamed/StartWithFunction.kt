/*
 * Implements startwith for two arguments. The first must be a String, and the result is true if it
 * starts with the second String or with the text of any non-null element of a collection.
 */
package unnamed

class StartWithFunction : Operator("startwith", 800, 2) {
    @Throws(FunctionException::class)
    override fun invoke(params: List<Any>?): Any {
        checkParams(params)
        val str = params!![0]
        val subStr = params[1]

        if (str !is String) {
            throw FunctionException(101, "params invalid")
        }
        // Elements are tried in order until one matches. Null elements are skipped, and an empty
        // collection or no match returns false.
        if (subStr is Collection<*>) {
            val iterator = (subStr as Collection<*>).iterator()
            do {
                if (!iterator.hasNext()) {
                    return false
                }
                val obj = iterator.next()
            } while (obj == null || !str.startsWith(obj.toString()))
            return true
        } else  if (subStr is String) {
            return str.startsWith(subStr)
        }
        // A second argument that is neither a Collection nor a String fails with code 101.
        throw FunctionException(101, "params invalid")

    }
}
