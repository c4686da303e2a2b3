/*
 * Enumerates seven internal content kinds, from paragraphs and spans to links and plain strings.
 */
package unnamed

internal enum class ContentType {
    Paragraph,
    Span,
    VerbatimTts,
    Url,
    Link,
    Clickable,
    String
}
