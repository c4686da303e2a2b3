/*
 * Supplies theme-dependent colors for a quiz-type screen in Compose: every accessor reads
 * isDarkTheme() and returns the same-named value from DarkColors or LightColors. The two nested
 * objects declare parallel sets of colors. A new color therefore needs an entry in both objects
 * and a matching accessor. The accessors are marked @ReadOnlyComposable, so they must be called
 * from composable code and only read from the composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

object QuizTypeColors {

    @Composable
    @ReadOnlyComposable
    fun subtitleText(): Color = if(isDarkTheme()) DarkColors.subtitleText else LightColors.subtitleText

    @Composable
    @ReadOnlyComposable
    fun dialogBackground(): Color = if(isDarkTheme()) DarkColors.dialogBackground else LightColors.dialogBackground

    @Composable
    @ReadOnlyComposable
    fun maskBackground(): Color = if(isDarkTheme()) DarkColors.maskBackground else LightColors.maskBackground

    @Composable
    @ReadOnlyComposable
    fun primaryText(): Color = if(isDarkTheme()) DarkColors.primaryText else LightColors.primaryText

    @Composable
    @ReadOnlyComposable
    fun secondaryText(): Color = if(isDarkTheme()) DarkColors.secondaryText else LightColors.secondaryText


    @Composable
    @ReadOnlyComposable
    fun selectedBorder(): Color = if(isDarkTheme()) DarkColors.selectedBorder else LightColors.selectedBorder

    @Composable
    @ReadOnlyComposable
    fun selectedBackground(): Color = if(isDarkTheme()) DarkColors.selectedBackground else LightColors.selectedBackground

    @Composable
    @ReadOnlyComposable
    fun selectedText(): Color = if(isDarkTheme()) DarkColors.selectedText else LightColors.selectedText

    @Composable
    @ReadOnlyComposable
    fun stopAIText(): Color = if(isDarkTheme()) DarkColors.stopAIText else LightColors.stopAIText

    @Composable
    @ReadOnlyComposable
    fun titleText(): Color = if(isDarkTheme()) DarkColors.titleText else LightColors.titleText

    @Composable
    @ReadOnlyComposable
    fun unselectedBorder(): Color = if(isDarkTheme()) DarkColors.unselectedBorder else LightColors.unselectedBorder

    @Composable
    @ReadOnlyComposable
    fun unselectedText(): Color = if(isDarkTheme()) DarkColors.unselectedText else LightColors.unselectedText

    /**
     * Values are packed as 0xAARRGGBB, so the first byte is the opacity: 0x99 is 153/255, about 60
     * percent.
     */
    object LightColors {
        val dialogBackground: Color=  Color(0xFFF7F7F7)
        private val contentBackground: Color = Color(0xFFF5F5F5)
        val maskBackground: Color = Color(0x99000000)
        val primaryText: Color = Color(0xFF5C3C2A)
        /**
         * Same RGB as primaryText at alpha 0xA8, about 66 percent, so it is a lighter version of
         * the same hue.
         */
        val secondaryText: Color =Color(0xA85C3C2A)
        val selectedBackground: Color = Color(0xFFE5EFFF)
        val selectedBorder: Color = Color(0x1F3965CC)
        val selectedText: Color = Color(0xFF3965CC)

        /**
         * Identical to secondaryText in this theme, while the dark theme gives the two different
         * values.
         */
        val stopAIText: Color = Color(0xA85C3C2A)
        val titleText: Color = Color(0x99000000)
        val subtitleText: Color =Color(0x66000000)

        /**
         * copy() replaces only the alpha of transparent black, giving black at 5 percent opacity;
         * unselectedText below gives black at 60 percent.
         */
        val unselectedBorder: Color = Color(0x00000000).copy(alpha = 0.05f)
        val unselectedText: Color = Color( 0x00000000).copy(alpha = 0.60f)
    }


    object DarkColors {
        val dialogBackground: Color = Color( 0xFF2D2D2D)
        private val contentBackground: Color = Color(0xFF171517)
        val maskBackground: Color = Color(0x99000000)
        val primaryText: Color = Color(0xFFCFCFCF)
        val secondaryText: Color = Color(0xA8E8D5C4)
        val selectedBackground: Color = Color(0xFF1A3A6B)
        val selectedBorder: Color = Color( 0x3F5D8FD6)
        val selectedText: Color = Color(0xFF5D8FD6)

        val stopAIText: Color = Color( 0xFF727272 )
        val titleText: Color = Color(  0x99FFFFFF )
        val subtitleText: Color = Color( 0x66FFFFFF )

        /**
         * White at 10 percent opacity, against 5 percent black in the light theme.
         */
        val unselectedBorder: Color =Color( 0x00FFFFFF ).copy( alpha = 0.1f )
        val unselectedText: Color = Color( 0x00FFFFFF ).copy( alpha = 0.6f )
    }
}
