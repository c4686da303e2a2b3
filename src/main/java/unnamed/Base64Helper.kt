package unnamed

import android.util.Base64

/**
 * Base64 of note text as the AI writing service sends and receives it (UTF-8, no line breaks).
 */
object Base64Helper {
    fun encode(text: String): String = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)

    fun decode(text: String): String = String(Base64.decode(text, Base64.DEFAULT))
}

fun decodeBase64(text: String): String = Base64Helper.decode(text)
