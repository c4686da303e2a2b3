package unnamed

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Stores a knowledge base's tags (rag_knb_info.knb_tags) as one JSON text column.
 */
class KnbConverter {
    private val gson = Gson()

    @TypeConverter
    fun toJson(tags: List<String>?): String? = tags?.let { gson.toJson(it) }

    @TypeConverter
    fun fromJson(json: String?): List<String>? =
        json?.let { gson.fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type) }
}
