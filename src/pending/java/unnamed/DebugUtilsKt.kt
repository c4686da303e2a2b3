package unnamed

import kotlin.coroutines.Continuation

fun Any.classSimpleName(): String = javaClass.simpleName

fun Any.hexAddress(): String = Integer.toHexString(System.identityHashCode(this))

fun Continuation<*>.toStringSafe(): String {
    // qx1 instances are printed as-is, with no address and no exception guard.
    return if (this is qx1) {
        toString()
    } else {
        /* Fall back to the class name if toString() throws */
        runCatching { "$this@${hexAddress()}" }
            .getOrElse { "${javaClass.name}@${hexAddress()}" }
    }
}
