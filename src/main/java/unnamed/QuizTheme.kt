/*
 * Holds the colours and dark-mode check for the quiz pages' Compose UI. Most colours are getters
 * that call isDarkTheme() on every read and return one of two values. Because they are marked
 * @Composable and @ReadOnlyComposable, they can be read only during composition. The few getters
 * without those annotations return a single fixed colour, so they can be read anywhere and do not
 * change with the mode. Res is only a namespace object for drawable resources.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import com.mitara.notes.utils.NotesUtil

/**
 * The quiz pages follow the app's own display mode (light, dark or following the system), not
 * only the system's night flag.
 */
@Composable
@ReadOnlyComposable
fun isDarkTheme(): Boolean = NotesUtil.isDarkMode()

/** The compose resources of the quiz pages: Res.drawable carries the accessors of DrawableResourcesKt. */
object Res {
    object drawable
}

/**
 * Colours of the quiz pages. Each one picks its light or dark value from isDarkTheme() on every
 * read, like QuizTypeColors.
 */
object AppColors {
    /**
     * Light-mode accent, primaryText and buttonText use this value. The translucent light colours
     * written as 0x..5C3C2A repeat its RGB inline, so changing brown does not change them.
     */
    private val brown = Color(0xFF5C3C2A)

    /**
     * In dark mode, accent, textColor, primaryText and buttonText all use the same grey, so they
     * stay in step only if each is edited.
     */
    val accent: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFFCFCFCF) else brown
    val white: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFF2D2D2D) else Color.White
    val transparent: Color get() = Color.Transparent
    val textColor: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFFCFCFCF) else Color(0xE6000000)
    val primaryText: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFFCFCFCF) else brown
    /**
     * secondaryText and hintText return the same values in both modes today, yet each has its own
     * getter so either can change alone.
     */
    val secondaryText: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0x70FFFFFF) else Color(0x705C3C2A)
    val hintText: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0x70FFFFFF) else Color(0x705C3C2A)
    val aiHintText: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0x1FFFFFFF) else Color(0x1F000000)
    val errorText: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFFE0645C) else Color(0xFFE65C53)
    val vipOrange: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFFE8A04A) else Color(0xFFF08A24)
    val divider: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0x14FFFFFF) else Color(0x145C3C2A)
    val dividerFaded: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0x14171517) else Color(0x14FBF7ED)
    /**
     * Like transparent, this is fixed and ignores the mode.
     */
    val headerBackground: Color get() = Color.Transparent
    val cardBackground: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFF242224) else Color.White
    val cardSelectedBackground: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFF333133) else Color(0xFFF2F2F2)
    val cardBorder: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0x1FFFFFFF) else Color(0x1F5C3C2A)
    val buttonBackground: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFF242224) else Color.White
    val buttonPressedBackground: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0x0DFFFFFF) else Color(0x0D000000)
    val buttonBorder: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0x1FFFFFFF) else Color(0x1F5C3C2A)
    val buttonText: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFFCFCFCF) else brown
    val choiceBorder: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0x1FFFFFFF) else Color(0x1F5C3C2A)
    /**
     * selectedBackground and selectedText are the pair for a chosen item; changing one mode's
     * value without the other can leave text and background clashing.
     */
    val selectedBackground: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFF1A3A6B) else Color(0xFFE5EFFF)
    val selectedText: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFF5D8FD6) else Color(0xFF3965CC)
    val pressedBackground: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFF242224) else Color.White
    /**
     * Read together with submitButtonBackgroundPressed below: the button shows this value normally
     * and that one while pressed, in the same mode.
     */
    val submitButtonBackground: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFF5D8FD6) else Color(0xFF3965CC)
    val submitButtonBackgroundPressed: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFF4A74B0) else Color(0xFF2E52A6)
    /**
     * Fixed white in both modes, drawn on submitButtonBackground.
     */
    val submitButtonTextColor: Color get() = Color.White
    val dialogBorder: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0x1FFFFFFF) else Color(0x1F000000)
    /**
     * Same value as light-mode errorText, but fixed, so dark mode also gets it.
     */
    val errorBackground: Color get() = Color(0xFFE65C53)
    val exportButtonText: Color get() = Color.White
    val selectTextColor: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0x66FFFFFF) else Color(0x665C3C2A)
    val versionViewBackground: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFF3A3226) else Color(0xFFFFF5D9)
    val versionViewTipText: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xCCE8D5C4) else Color(0xCC5C3C2A)
    /**
     * Fixed in both modes, unlike the other versionView colours beside it.
     */
    val versionViewSwitchText: Color get() = Color(0xFF3E7FF4)
    val quizRefTitleText: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xE5FFFFFF) else Color(0xE55C3C2A)
    val quizRefContentText: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xB2FFFFFF) else Color(0xB25C3C2A)
    val quizRefDivider: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0x1AFFFFFF) else Color(0x1A5C3C2A)
    /**
     * Returns the same two values as cardBackground and buttonBackground.
     */
    val quizRefContentBackground: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0xFF242224) else Color.White
    val quizRefBorder: Color @Composable @ReadOnlyComposable get() = if (isDarkTheme()) Color(0x1FFFFFFF) else Color(0x1F5C3C2A)
}
