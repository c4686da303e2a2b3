/*
 * Holds one shared Gson instance, created on the first read of gson.
 */
package unnamed

import com.google.gson.Gson

object LazyGsonHolder {
    val gson by lazy { Gson() }
}
