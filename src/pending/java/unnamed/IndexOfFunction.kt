/*
 * Looks up a collection element by numeric position, given exactly two parameters.
 */
package unnamed

class IndexOfFunction : SymbolOperator(operator = "indexOf") {
    override fun call(params: List<Any?>?): Any? {
        if (params == null || (params.size != 2)) {
            throw ErrorCodeException(errorCode = 101, message = "")
        }
        val collection = params[0] as? Collection<*> ?: throw ErrorCodeException(errorCode = 101, message = "")
        val param = params[1]
        // Non-numbers map to -1, so they yield null, just like index 3 on three elements.
        val index = if (param is Number) {
            param.toInt()
        } else -1

        if (index < 0 || index >= collection.size) {
            return null
        }

        return collection.elementAt(index)
    }
}
