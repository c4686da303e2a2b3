package unnamed

import android.content.Context
import android.text.TextUtils

/**
 * Maps each [RawItem] to an [Item], resolving its label from string resources.
 *
 * @param ctx The [Context] from which to get string resources.
 */
fun List<RawItem>.toItem(ctx: Context): List<Item> {
    return map {
        Item(
            it.key,
            ctx.getString(it.labelRes),
            it.kind,
        )
    }
}

fun NotesData.isBlankText(): Boolean {
    // Empty content counts as blank before the finer content check runs.
    return TextUtils.isEmpty(content) || NoteUtils.isBlankNoteContent(content)
}

/**
 * Any other code, including 0 and negatives, falls back to Plain.
 */
fun Int.toTextFormat(): TextFormat {
    return when (this) {
        1 -> TextFormat.Rich
        2 -> TextFormat.Markdown
        else -> TextFormat.Plain
    }
}
