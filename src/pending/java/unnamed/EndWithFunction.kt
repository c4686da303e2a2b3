/*
 * Expression operator named endwith that tests whether its first argument, which must be a string,
 * ends with a given string or with any element of a collection.
 */
package unnamed

class EndWithFunction : Operator("endwith", 800, 2) {
    @Throws(ErrorCodeException::class)
    override fun evaluate(apArray: List<*>?): Any {
        checkParams(apArray)
        val aopArray1 = apArray!!.get(0)
        val aopArray2 = apArray!![1]

        if (aopArray1 !is String) throw ErrorCodeException(101, "params invalid")

        // Null elements are skipped and others compare by toString, e.g. "file.txt" with [null, 1,
        // ".txt"] yields true.
        return if (aopArray2 is Collection<*>) {
            for (obj in aopArray2) {
                if (obj != null && aopArray1.endsWith(obj.toString())) {
                    return true
                }
            }
            false
        } else if (aopArray2 is String) {
            aopArray1.endsWith(aopArray2)
        } else {
            throw ErrorCodeException(101, "params invalid")
        }
    }
}
