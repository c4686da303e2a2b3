/*
 * Joins an ApiArgs' class name, member name and its string or number parameters with hyphens into
 * one key.
 */
package unnamed

fun ApiArgs.toStoreKey(): String {
        val builder = StringBuilder()
        if (parameters != null) {
                if (parameters!!.isNotEmpty()) {
                        parameters!!.forEach {
                                // only strings and numbers take part in the key
                                if (it is String || it is Number) {
                                        builder.append("-" + it)
                                }
                        }
                }
        }

        // Null or empty parameters give just className-memberName, such as Foo-bar; parameters 1
        // and "x" give Foo-bar-1-x.
        return className + "-" + memberName + builder
}
