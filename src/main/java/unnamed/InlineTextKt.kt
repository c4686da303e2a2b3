/*
 * Turns inline content annotations of an annotated string into placeholders and composables.
 * buildInlineContent looks up each annotated range's key in the map and yields two index-aligned
 * lists: placeholders for text layout and children for rendering. renderInlineChildren emits one
 * Layout per child and hands it the substring its range covers. hasInlineContent checks the whole
 * text for such annotations.
 */
package unnamed

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AnnotatedString.Range
import androidx.compose.ui.text.Placeholder

private val emptyInlineContents = Pair(emptyList<Range<Placeholder>>(),
    emptyList<Range<@Composable (String) -> Unit>>())

/**
 * Matches every inline content annotation of [text] with its entry in [inlineContent] and returns
 * the placeholders together with the composables for the annotated ranges.
 */
fun buildInlineContent(
    text: AnnotatedString,
    inlineContent: Map<String, InlineTextContent>?,
): Pair<List<Range<Placeholder>>, List<Range<@Composable (String) -> Unit>>> {
    // A null or empty map yields the shared empty pair even when the text has annotations.
    if (inlineContent.isNullOrEmpty()) return emptyInlineContents

    val items = text.getStringAnnotations("androidx.compose.foundation.text.inlineContent", 0,
        text.text.length)

    val inlinePlaceholders = mutableListOf<Range<Placeholder>>()
    val inlineChildren = mutableListOf<Range<@Composable (String) -> Unit>>()

    items.indices.forEach {
        val range = items[it]

        // Keys missing from the map are skipped in both lists, which keeps the two lists aligned.
        val inlineTextContent = inlineContent[range.item]
        if (inlineTextContent != null) {
            inlinePlaceholders += Range(inlineTextContent.placeholder, range.start, range.end)
            inlineChildren += Range(inlineTextContent.children, range.start, range.end)
        }
    }

    return Pair(inlinePlaceholders, inlineChildren)
}

/**
 * Render inline children into the holes that were left in the text's contents
 */
@Composable
fun renderInlineChildren(text: AnnotatedString, inlineContents: List<Range<@Composable (String) -> Unit>>) {
    inlineContents.forEach {
        val content = it.item
        val start = it.start
        val end = it.end
        // InlineMeasurePolicy sizes each Layout to the maximum constraints and places its children
        // at the origin.
        Layout(
            content = {
                val str = text.subSequence(start, end).text
                content(str)
            },
            modifier = Modifier,
            measurePolicy = InlineMeasurePolicy
        )
    }
}

fun hasInlineContent(text: AnnotatedString): Boolean {
    return text.hasStringAnnotations("androidx.compose.foundation.text.inlineContent", 0, text.length)
}
