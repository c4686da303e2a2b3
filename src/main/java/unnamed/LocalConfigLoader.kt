/*
 * Parses a JSON asset into a JsonObject once, caches it, and logs how long the load took. The flag
 * is set before reading, so later calls return the cache even for a different file name. A failed
 * open or parse is swallowed, leaving the cache null with no retry.
 */
package unnamed

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonObject

import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.atomic.AtomicBoolean

object LocalConfigLoader {

    private var cachedConfig: JsonObject? = null

    private val loaded = AtomicBoolean(false)

    fun loadConfig(context: Context, configFileName: String): JsonObject? {
        if (loaded.get()) {
            return cachedConfig
        }
        loaded.set(true)
        val startTime = System.nanoTime()
        runCatching {
            val stream: InputStream = context.assets.open(configFileName)
            cachedConfig = Gson().fromJson(
                BufferedReader(InputStreamReader(stream)).readText(), JsonObject::class.java
            )
        }
        // Nanoseconds divided by 1e6 give milliseconds; for example, 2,500,000 ns logs as 2.5ms.
        Log.d("LocalStrategy", "load config from local cost:${(System.nanoTime() - startTime) / 1e6f}ms")
        return cachedConfig
    }

}
