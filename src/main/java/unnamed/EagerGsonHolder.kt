package unnamed

import com.google.gson.Gson

/**
 * 用于持有单例 Gson 实例
 */
object EagerGsonHolder {
    /**
     * One shared instance; Gson is thread-safe, so callers can reuse it freely.
     */
    val gson: Gson = Gson()
}
