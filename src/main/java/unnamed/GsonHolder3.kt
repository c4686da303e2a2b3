package unnamed

import com.google.gson.Gson

/**
 * 用于持有单例 Gson 实例
 */
object GsonHolder3 {
    /**
     * One shared instance; Gson is thread-safe, so callers can reuse it freely.
     */
    val gson: Gson = Gson()
}
