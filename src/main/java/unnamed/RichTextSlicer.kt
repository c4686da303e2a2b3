@file:JvmName("RichTextSlicer")

package unnamed

import com.mitara.aiwriter.domain.entity.SmtNoteContent
import com.mitara.aiwriter.domain.entity.TextFormat
import android.util.Log
import com.google.gson.Gson
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private val IMAGE_TAG_PATTERN: Pattern =
    Pattern.compile("<image w=.*? h=.*? describe=.*? name=.*?>")

private val GSON: Gson = Gson()

val gson: Gson get() = GSON

// ── detail slicer ──────────────────────────────────────────────────────────

/** Builds a suspending slicer for [this] original content. */
fun SmtNoteContent.detailSlicer(): suspend (Int) -> SmtNoteContent {
    val original = this
    // Style JSON is parsed at most once per slicer, and only when a Rich slice is requested.
    val sortedStyle = lazy(LazyThreadSafetyMode.PUBLICATION) { original.sortedStyleOf() }
    return { len ->
        val safeLen = detail.findSafeOffset(len)
        when (mode) {
            TextFormat.Plain -> original.slicePlainDetail(safeLen)
            TextFormat.Markdown -> original.sliceMarkdownDetail(safeLen)
            // A note without style JSON is returned whole, not truncated.
            TextFormat.Rich -> sortedStyle.value?.let { original.sliceRichDetail(safeLen, it) } ?: original
        }
    }
}

/**
 * Parses this note's `styleJson` into a sorted list of style objects.
 * Returns `null` when the note has no style JSON, and an empty list when it cannot be parsed.
 */
private fun SmtNoteContent.sortedStyleOf(): List<Map<String, Any?>>? {
    // Keys must be integer strings, or toInt throws. Sorting numerically puts "10" after "9".
    val raw = styleJson ?: return null
    @Suppress("UNCHECKED_CAST")
    val styleMap = GSON.fromJson(raw, LinkedHashMap<String, Any?>().javaClass)
        as Map<String, Map<String, Any?>>?
    return styleMap
        ?.entries
        ?.sortedBy { it.key.toInt() }
        ?.map { it.value }
        ?: emptyList()
}

private fun SmtNoteContent.slicePlainDetail(len: Int): SmtNoteContent = SmtNoteContent(
    detail = detail.substring(0, len),
    styleJson = styleJson,
    mode = mode,
)

private fun SmtNoteContent.sliceMarkdownDetail(len: Int): SmtNoteContent = SmtNoteContent(
    detail = detail.substring(0, len),
    styleJson = styleJson,
    mode = mode,
)

private suspend fun SmtNoteContent.sliceRichDetail(
    len: Int,
    sortedStyle: List<Map<String, Any?>>,
): SmtNoteContent {
    // Walk style entries to find truncation point.
    var accLen = 0
    var spansEnd = 0
    var truncatedStyleJson: String? = null

    for ((index, styleMap) in sortedStyle.withIndex()) {
        val spanLen = (styleMap["length"] as? Number)?.toInt()
            ?: (styleMap["content"] as? String)?.length
            ?: 0

        // The first span reaching len is cut. With spans 3 and 4 and len 5, the second span is
        // kept with length 2.
        if (accLen + spanLen >= len) {
            spansEnd = index
            // Earlier spans are re-keyed by position from "0", so the cut span's key follows them.
            val map = sortedStyle.subList(0, spansEnd)
                .mapIndexed { i, v -> i.toString() to v }.toMap()
            // Fix the length on the spanning entry.
            val newMap = styleMap.toMutableMap()
            if ("length" in newMap) {
                newMap["length"] = len - accLen
            }
            if ("content" in newMap) {
                (newMap["content"] as? String)?.substring(0, len - accLen)?.let {
                    newMap["content"] = it
                }
            }
            val newLast = mapOf(spansEnd.toString() to newMap)
            val style = map + newLast
            // Build the truncated JSON in a background thread.
            truncatedStyleJson = withContext(Dispatchers.Default) {
                gson.toJson(style)
            }
            break
        }
        accLen += spanLen
    }

    // Reached when the styles are empty or their lengths sum to less than len.
    if (truncatedStyleJson == null) {
        Log.w("AIComp.tf", "sliceRichText returns null, should not happen")
        return this   // fall back to full content
    }

    return SmtNoteContent(
        detail = detail.substring(0, len),
        styleJson = truncatedStyleJson,
        mode = mode,
    )
}

// ── answer slicer ───────────────────────────────────────────────────────────

/**
 * Builds a suspending slicer for a completed [AIRAGResult].
 * Only the `answer` field is sliced – refs are propagated unchanged.
 */
fun AIRAGResult.answerSlicer(): suspend (Int) -> AIRAGResult {
    val original = this
    return { len ->
        val safeLen = original.answer.findSafeOffset(len)
        original.sliceAnswer(safeLen)
    }
}

private fun AIRAGResult.sliceAnswer(len: Int): AIRAGResult = AIRAGResult(
    answer = answer.substring(0, len),
    refs = refs,
)

// ── safe-offset adjustment ────────────────────────────────────────────────

/**
 * Returns a safe character offset such that truncating [this] string at the
 * returned offset will not split:
 *  - a UTF-16 surrogate pair, and
 *  - an image tag (`<image ...>`)
 *
 * @param len index of the first character to exclude (0-based, same semantics as
 *   [String.substring]).
 * @param extend if `true`, prefer the *end* of a spanning tag when the offset is
 *   inside one;
 *   otherwise prefer the *start*.
 */
fun String.findSafeOffset(len: Int, extend: Boolean = true): Int {
    // Returning early avoids reading this[-1] below.
    if (len == 0) return 0

    var o = len

    // ── surrogate-pair adjustment ──────────────────────────────────────
    // Move forward so that the char *before* o isn't a high surrogate; if that
    // runs past the end, step back before the high surrogate instead.
    if (Character.isHighSurrogate(this[o - 1])) {
        o++
        if (o > this.length) o = (len - 1).coerceAtLeast(0)
    }

    // ── tag adjustment ─────────────────────────────────────────────────
    val matcher = IMAGE_TAG_PATTERN.matcher(this)
    // Tags are scanned left to right and the first tag containing o decides.
    while (matcher.find()) {
        val tagStart = matcher.start()
        val tagEnd = matcher.end()
        // An offset at tagStart counts as inside the tag and one at tagEnd does not, so a cut just
        // before a tag is moved past it when extend is true.
        if (tagStart <= o && o < tagEnd) {
            return if (extend) tagEnd else tagStart
        }
    }

    return o
}
