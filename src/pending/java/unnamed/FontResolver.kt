/*
 * Provides hooks for adjusting font style, synthesis, family and weight; each returns its input
 * unchanged unless overridden, and Default overrides none.
 */
package unnamed

internal interface FontResolver {
    fun resolveFontStyle(fontStyle: FontStyle): FontStyle = fontStyle
    fun resolveFontSynthesis(fontSynthesis: FontSynthesis): FontSynthesis = fontSynthesis
    fun resolveFontFamily(fontFamily: FontFamily?): FontFamily? = fontFamily
    fun resolveFontWeight(fontWeight: FontWeight): FontWeight = fontWeight

    companion object {
        val Default: FontResolver = object : FontResolver {}
    }
}
