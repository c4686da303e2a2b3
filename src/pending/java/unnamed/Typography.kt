package unnamed

import androidx.compose.runtime.Immutable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Type scale holding the text styles for headlines, subtitles, body text, buttons,
 * captions and overlines.
 */
@Immutable
data class Typography(
    val h1: TextStyle,
    val h2: TextStyle,
    val h3: TextStyle,
    val h4: TextStyle,
    val h5: TextStyle,
    val h6: TextStyle,
    val subtitle1: TextStyle,
    val subtitle2: TextStyle,
    val body1: TextStyle,
    val body2: TextStyle,
    val button: TextStyle,
    val caption: TextStyle,
    val overline: TextStyle
) {
    /**
     * Default parameters for all text styles
     * @param defaultFontFamily default font family for all text styles used as a starting point.
     * @param h1 [TextStyle] to override the default h1 text style
     * @param h2 [TextStyle] to override the default h2 text style
     * @param h3 [TextStyle] to override the default h3 text style
     * @param h4 [TextStyle] to override the default h4 text style
     * @param h5 [TextStyle] to override the default h5 text style
     * @param h6 [TextStyle] to override the default h6 text style
     * @param subtitle1 [TextStyle] to override the default subtitle1 text style
     * @param subtitle2 [TextStyle] to override the default subtitle2 text style
     * @param body1 [TextStyle] to override the default body1 text style
     * @param body2 [TextStyle] to override the default body2 text style
     * @param button [TextStyle] to override the default button text style
     * @param caption [TextStyle] to override the default caption text style
     * @param overline [TextStyle] to override the default overline text style
     */
    constructor(
        defaultFontFamily: FontFamily = FontFamily.Default,
        h1: TextStyle = defaultTextStyle().copy(
            fontSize = 96.sp,
            fontWeight = FontWeight.Light,
            letterSpacing = (-1.5).sp,
            lineHeight = 112.sp
        ),
        h2: TextStyle = defaultTextStyle().copy(
            fontSize = 60.sp,
            fontWeight = FontWeight.Light,
            letterSpacing = (-0.5).sp,
            lineHeight = 72.sp
        ),
        h3: TextStyle = defaultTextStyle().copy(
            fontSize = 48.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.sp,
            lineHeight = 56.sp

        ),
        h4: TextStyle = defaultTextStyle().copy(
            fontSize = 34.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.25.sp,
            lineHeight = 36.sp
        ),
        h5: TextStyle = defaultTextStyle().copy(
            fontSize = 24.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.sp,
            lineHeight = 24.sp
        ),
        h6: TextStyle = defaultTextStyle().copy(
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.15.sp,
            lineHeight = 24.sp
        ),
        subtitle1: TextStyle = defaultTextStyle().copy(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.15.sp,
            lineHeight = 24.sp
        ),
        subtitle2: TextStyle = defaultTextStyle().copy(
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.1.sp,
            lineHeight = 24.sp
        ),
        body1: TextStyle = defaultTextStyle().copy(
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.5.sp,
            lineHeight = 24.sp

        ),
        body2: TextStyle = defaultTextStyle().copy(
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.25.sp,
            lineHeight = 20.sp

        ),
        button: TextStyle = defaultTextStyle().copy(
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 1.25.sp,
            lineHeight = 16.sp

        ),
        caption: TextStyle = defaultTextStyle().copy(
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            letterSpacing = 0.4.sp,
            lineHeight = 16.sp

        ),
        overline: TextStyle =
            defaultTextStyle().copy(
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                letterSpacing = 1.5.sp,
                lineHeight = 16.sp
            )
    ) :
            this(
                h1 = h1.withFontFamily(defaultFontFamily),
                h2 = h2.withFontFamily(defaultFontFamily),
                h3 = h3.withFontFamily(defaultFontFamily),
                h4 = h4.withFontFamily(defaultFontFamily),
                h5 = h5.withFontFamily(defaultFontFamily),
                h6 = h6.withFontFamily(defaultFontFamily),
                subtitle1 = subtitle1.withFontFamily(defaultFontFamily),
                subtitle2 = subtitle2.withFontFamily(defaultFontFamily),
                body1 = body1.withFontFamily(defaultFontFamily),
                body2 = body2.withFontFamily(defaultFontFamily),
                button = button.withFontFamily(defaultFontFamily),
                caption = caption.withFontFamily(defaultFontFamily),
                overline = overline.withFontFamily(defaultFontFamily)
            )
}
