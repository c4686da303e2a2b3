/*
 * Combines paragraph styles and fills in defaults. merge overlays the given arguments on this
 * style, treating Unspecified or null as keeping the current value, and combines platform styles
 * through mergePlatformStyle; resolveDefaults replaces the remaining unset attributes with fixed
 * defaults, using the layout direction for the text direction.
 */
package unnamed

/**
 * Line height used by resolveDefaults when the style leaves it unspecified.
 */
private val defaultLineHeight = TextUnit.OooO00o

/**
 * Returns this style when no argument would change it; otherwise a new style where every
 * unspecified or null argument falls back to the value of this style.
 */
public fun ParagraphStyle.merge(
    textAlign: TextAlign,
    textDirection: TextDirection,
    lineHeight: TextUnit,
    textIndent: TextIndent?,
    platformStyle: PlatformParagraphStyle?,
    lineHeightStyle: LineHeightStyle?,
    lineBreak: LineBreak,
    hyphens: Hyphens,
    textMotion: TextMotion?
): ParagraphStyle {
    // Short-circuits when every argument is either unset or equal to the current value, returning
    // the same instance; e.g. passing Unspecified, null and values equal to this style's own gives
    // back this, not a copy.
    if ((textAlign == TextAlign.Unspecified || textAlign == this.textAlign) &&
        (lineHeight.isUnspecified || lineHeight == this.lineHeight) &&
        (textIndent == null || textIndent == this.textIndent) &&
        (textDirection == TextDirection.Unspecified || textDirection == this.textDirection) &&
        (platformStyle == null || platformStyle == this.platformStyle) &&
        (lineHeightStyle == null || lineHeightStyle == this.lineHeightStyle) &&
        (lineBreak == LineBreak.Unspecified || lineBreak == this.lineBreak) &&
        (hyphens == Hyphens.Unspecified || hyphens == this.hyphens) &&
        (textMotion == null || textMotion == this.textMotion)
    ) {
        return this
    }
    return ParagraphStyle(
        lineHeight = if (lineHeight.isUnspecified) this.lineHeight else lineHeight,
        textIndent = textIndent ?: this.textIndent,
        textAlign = if (textAlign == TextAlign.Unspecified) this.textAlign
            else textAlign,
        textDirection = if (textDirection == TextDirection.Unspecified) this.textDirection
            else textDirection,
        platformStyle = mergePlatformStyle(platformStyle),
        lineHeightStyle = lineHeightStyle ?: this.lineHeightStyle,
        lineBreak = if (lineBreak == LineBreak.Unspecified) this.lineBreak
            else lineBreak,
        hyphens = if (hyphens == Hyphens.Unspecified) this.hyphens
            else hyphens,
        textMotion = textMotion ?: this.textMotion
    )
}


/**
 * A null side yields the other side unchanged, so two nulls give null; only when both exist is
 * PlatformParagraphStyle.merge called.
 */
private fun ParagraphStyle.mergePlatformStyle(other: PlatformParagraphStyle?): PlatformParagraphStyle? {
    if (platformStyle == null) return other
    if (other == null) return platformStyle
    return platformStyle.merge(other)
}


/**
 * Unlike the other fields, platformStyle and lineHeightStyle are copied as they are and may stay
 * null; textDirection is resolved from the layout direction together with the style's own value.
 */
public fun resolveDefaults(style: ParagraphStyle, direction: LayoutDirection): ParagraphStyle {

    return ParagraphStyle (
        textAlign = if (style.textAlign == TextAlign.Unspecified) TextAlign.OooO0o else style.textAlign,
        textDirection = resolveTextDirection(direction, style.textDirection),
        lineHeight = if (style.lineHeight.isUnspecified) defaultLineHeight else style.lineHeight,
        textIndent = style.textIndent ?: TextIndent.OooO00o,
        platformStyle = style.platformStyle,
        lineHeightStyle = style.lineHeightStyle,
        lineBreak = if (style.lineBreak == LineBreak.Unspecified) LineBreak.OooO00o else style.lineBreak,
        hyphens = if (style.hyphens == Hyphens.Unspecified) Hyphens.OooO0O0 else style.hyphens,
        textMotion = if (style.textMotion == null) TextMotion.OooO00o else style.textMotion
    )
}
