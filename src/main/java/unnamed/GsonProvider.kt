/*
 * Holds one Gson instance for callers to share instead of creating their own.
 */
package unnamed

import com.google.gson.Gson

object GsonProvider {
    val gson: Gson = Gson()
}
