/*
 * One top-level Gson with default settings, shared by every caller.
 */
package unnamed

import com.google.gson.Gson

val gson = Gson()
