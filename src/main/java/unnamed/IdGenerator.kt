/*
 * Builds a temporary id from a type prefix, a random number in 0..999999 and the given id.
 */
package unnamed

import kotlin.random.Random

fun createTempId(id: Long, isFolderType: Boolean): String {
    val prefix = if (isFolderType) "lf" else "ln"
    return "${prefix}_" + Random.nextInt(0, 1000000) + "_${id}"
}
