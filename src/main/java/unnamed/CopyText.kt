package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Puts the text on the clipboard, through the context the member-rewards screen keeps in
 * OptionalContextHolder; without it nothing is copied.
 */
fun copyText(text: String) {
    val context = OptionalContextHolder.context ?: return
    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
        .setPrimaryClip(ClipData.newPlainText(null, text))
}
