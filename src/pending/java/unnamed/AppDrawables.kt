package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

object AppDrawables {

    /**
     * Every accessor checks isDarkTheme again on each call and returns one of the drawables
     * already built in DarkDrawables or LightDrawables. Nothing new is created per call. Being a
     * read-only composable, it only reads composition state and emits no UI, so whatever it calls
     * must be read-only too.
     */
    @Composable
    @ReadOnlyComposable
    fun quizStop() = if (isDarkTheme()) DarkDrawables.quizStop else LightDrawables.quizStop
    @Composable
    @ReadOnlyComposable
    fun quizRefresh() = if (isDarkTheme()) DarkDrawables.quizRefresh else  LightDrawables.quizRefresh
    @Composable
    @ReadOnlyComposable
    fun quizExport() = if (isDarkTheme()) DarkDrawables.quizExport else  LightDrawables.quizExport
    @Composable
    @ReadOnlyComposable
    fun quizRight() = if (isDarkTheme()) DarkDrawables.quizRight else  LightDrawables.quizRight
    @Composable
    @ReadOnlyComposable
    fun quizUnselected() = if (isDarkTheme()) DarkDrawables.quizUnselected else  LightDrawables.quizUnselected
    @Composable
    @ReadOnlyComposable
    fun quizSelected() = if (isDarkTheme()) DarkDrawables.quizSelected else  LightDrawables.quizSelected
    @Composable
    @ReadOnlyComposable
    fun quizSaOk() = if (isDarkTheme()) DarkDrawables.quizSaOk else  LightDrawables.quizSaOk
    @Composable
    @ReadOnlyComposable
    fun quizTypeArrow() = if (isDarkTheme()) DarkDrawables.quizTypeArrow else  LightDrawables.quizTypeArrow
    @Composable
    @ReadOnlyComposable
    fun ragQuizOk() = if (isDarkTheme()) DarkDrawables.ragQuizOk else  LightDrawables.ragQuizOk
    @Composable
    @ReadOnlyComposable
    fun ragQuizClose() = if (isDarkTheme()) DarkDrawables.ragQuizClose else  LightDrawables.ragQuizClose
    @Composable
    @ReadOnlyComposable
    fun quizRefPrompt() = if (isDarkTheme()) DarkDrawables.quizRefPrompt else  LightDrawables.quizRefPrompt
    @Composable
    @ReadOnlyComposable
    fun quizRefExpand() = if (isDarkTheme()) DarkDrawables.quizRefExpand else  LightDrawables.quizRefExpand
    @Composable
    @ReadOnlyComposable
    fun quizRefUnexpand() = if (isDarkTheme()) DarkDrawables.quizRefUnexpand else  LightDrawables.quizRefUnexpand
    @Composable
    @ReadOnlyComposable
    fun quizWrong() = if (isDarkTheme()) DarkDrawables.quizWrong else  LightDrawables.quizWrong

    /**
     * Pop item backgrounds vary along three axes: Up or Down, Left, Middle or Right, and Normal or
     * Pressed. That gives 2 × 3 × 2 = 12 drawables per theme. getMenuLocationDrawable chooses
     * among them.
     */
    @Composable
    @ReadOnlyComposable
    fun popItemUpLeftNormal() =
        if (isDarkTheme()) DarkDrawables.popItemUpLeftNormal else  LightDrawables.popItemUpLeftNormal
    @Composable
    @ReadOnlyComposable
    fun popItemUpLeftPressed() =
        if (isDarkTheme()) DarkDrawables.popItemUpLeftPressed else  LightDrawables.popItemUpLeftPressed
    @Composable
    @ReadOnlyComposable
    fun popItemUpMiddleNormal() =
        if (isDarkTheme()) DarkDrawables.popItemUpMiddleNormal else  LightDrawables.popItemUpMiddleNormal
    @Composable
    @ReadOnlyComposable
    fun popItemUpMiddlePressed() =
        if (isDarkTheme()) DarkDrawables.popItemUpMiddlePressed else  LightDrawables.popItemUpMiddlePressed
    @Composable
    @ReadOnlyComposable
    fun popItemUpRightNormal() =
        if (isDarkTheme()) DarkDrawables.popItemUpRightNormal else  LightDrawables.popItemUpRightNormal
    @Composable
    @ReadOnlyComposable
    fun popItemUpRightPressed() =
        if (isDarkTheme()) DarkDrawables.popItemUpRightPressed else  LightDrawables.popItemUpRightPressed
    @Composable
    @ReadOnlyComposable
    fun popItemDownLeftNormal() =
        if (isDarkTheme()) DarkDrawables.popItemDownLeftNormal else  LightDrawables.popItemDownLeftNormal
    @Composable
    @ReadOnlyComposable
    fun popItemDownLeftPressed() =
        if (isDarkTheme()) DarkDrawables.popItemDownLeftPressed else  LightDrawables.popItemDownLeftPressed
    @Composable
    @ReadOnlyComposable
    fun popItemDownMiddleNormal() =
        if (isDarkTheme()) DarkDrawables.popItemDownMiddleNormal else  LightDrawables.popItemDownMiddleNormal
    @Composable
    @ReadOnlyComposable
    fun popItemDownMiddlePressed() =
        if (isDarkTheme()) DarkDrawables.popItemDownMiddlePressed else  LightDrawables.popItemDownMiddlePressed
    @Composable
    @ReadOnlyComposable
    fun popItemDownRightNormal() =
        if (isDarkTheme()) DarkDrawables.popItemDownRightNormal else  LightDrawables.popItemDownRightNormal
    @Composable
    @ReadOnlyComposable
    fun popItemDownRightPressed() =
        if (isDarkTheme()) DarkDrawables.popItemDownRightPressed else  LightDrawables.popItemDownRightPressed

    /** Background of a popup menu item, chosen by its location, pressed state and direction. */
    @Composable
    @ReadOnlyComposable
    fun getMenuLocationDrawable(location: MenuLocation, pressed: Boolean, up: Boolean) = when (location) {
        // Top items take the Left-shaped background and Bottom items the Right-shaped one. up
        // picks the Up set over the Down set, and pressed picks the Pressed variant over Normal.
        MenuLocation.Top -> if (up) {
            if (pressed) popItemUpLeftPressed() else popItemUpLeftNormal()
        } else {
            if (pressed) popItemDownLeftPressed() else popItemDownLeftNormal()
        }
        MenuLocation.Bottom -> if (up) {
            if (pressed) popItemUpRightPressed() else popItemUpRightNormal()
        } else {
            if (pressed) popItemDownRightPressed() else popItemDownRightNormal()
        }
        // Left and Right share the Middle background. This when has no else branch, so every
        // MenuLocation value must be listed here or the file stops compiling.
        MenuLocation.Left,  MenuLocation.Right -> if (up) {
            if (pressed) popItemUpMiddlePressed() else popItemUpMiddleNormal()
        } else {
            if (pressed) popItemDownMiddlePressed() else popItemDownMiddleNormal()
        }
    }

    /**
     * Each property is built once, when this object is first accessed, from ColorTokens as it
     * stands at that moment. Later changes to ColorTokens do not reach these drawables. Property
     * names must match LightDrawables, since every accessor above reads the same name from both
     * objects.
     */
    object DarkDrawables {
        val quizStop = getIconQuizStopDark(ColorTokens)
        val quizRefresh = getIconQuizRefreshDark(ColorTokens)
        val quizExport = getIconQuizExportDark(ColorTokens)
        val quizRight = getIconQuizRightDark(ColorTokens)
        val quizWrong = getIconQuizWrongDark(ColorTokens)
        val quizSaOk = getIconQuizSaOkDark(ColorTokens)
        val quizTypeArrow = getIconQuizTypeArrowDark(ColorTokens)
        val ragQuizClose = getIconRagQuizCloseDark(ColorTokens)
        val ragQuizOk = getIconRagQuizOkDark(ColorTokens)
        val quizRefPrompt = getIconQuizRefPromptDark(ColorTokens)
        val quizRefExpand = getIconQuizRefExpandDark(ColorTokens)
        val quizRefUnexpand = getIconQuizRefUnexpandDark(ColorTokens)
        val quizSelected = getIconQuizSelectedDark(ColorTokens)
        val quizUnselected = getIconQuizUnselectedDark(ColorTokens)

        /**
         * These are the unpressed dark backgrounds. The Pressed group below repeats the same six
         * positions.
         */
        val popItemUpLeftNormal = getIconPopitemUpLeftNormalDark(ColorTokens)
        val popItemUpMiddleNormal = getIconPopitemUpMiddleNormalDark(ColorTokens)
        val popItemUpRightNormal = getIconPopitemUpRightNormalDark(ColorTokens)
        val popItemDownLeftNormal = getIconPopitemDownLeftNormalDark(ColorTokens)
        val popItemDownMiddleNormal = getIconPopitemDownMiddleNormalDark(ColorTokens)
        val popItemDownRightNormal = getIconPopitemDownRightNormalDark(ColorTokens)

        val popItemUpLeftPressed = getIconPopitemUpLeftPressedDark(ColorTokens)
        val popItemUpMiddlePressed = getIconPopitemUpMiddlePressedDark(ColorTokens)
        val popItemUpRightPressed = getIconPopitemUpRightPressedDark(ColorTokens)
        val popItemDownLeftPressed = getIconPopitemDownLeftPressedDark(ColorTokens)
        val popItemDownMiddlePressed = getIconPopitemDownMiddlePressedDark(ColorTokens)
        val popItemDownRightPressed = getIconPopitemDownRightPressedDark(ColorTokens)
    }
    /**
     * This object is only touched from the light branch of each accessor. A run that only ever
     * reads icons in dark theme never initialises it.
     */
    object LightDrawables {
        val quizStop = getIconQuizStop(ColorTokens)
        val quizRefresh = getIconQuizRefresh(ColorTokens)
        val quizExport = getIconQuizExport(ColorTokens)
        val quizRight = getIconQuizRight(ColorTokens)
        val quizWrong = getIconQuizWrong(ColorTokens)
        val quizSaOk = getIconQuizSaOk(ColorTokens)
        val quizTypeArrow = getIconQuizTypeArrow(ColorTokens)
        val ragQuizClose = getIconRagQuizClose(ColorTokens)
        val ragQuizOk = getIconRagQuizOk(ColorTokens)
        val quizRefPrompt = getIconQuizRefPrompt(ColorTokens)
        val quizRefExpand = getIconQuizRefExpand(ColorTokens)
        val quizRefUnexpand = getIconQuizRefUnexpand(ColorTokens)
        val quizSelected = getIconQuizSelected(ColorTokens)
        val quizUnselected = getIconQuizUnselected(ColorTokens)

        /**
         * These are the unpressed light backgrounds, and they use the same six positions as the
         * dark set. A position added on one side needs its counterpart on the other, plus an
         * accessor above.
         */
        val popItemUpLeftNormal = getIconPopitemUpLeftNormal(ColorTokens)
        val popItemUpMiddleNormal = getIconPopitemUpMiddleNormal(ColorTokens)
        val popItemUpRightNormal = getIconPopitemUpRightNormal(ColorTokens)
        val popItemDownLeftNormal = getIconPopitemDownLeftNormal(ColorTokens)
        val popItemDownMiddleNormal = getIconPopitemDownMiddleNormal(ColorTokens)
        val popItemDownRightNormal = getIconPopitemDownRightNormal(ColorTokens)

        val popItemUpLeftPressed = getIconPopitemUpLeftPressed(ColorTokens)
        val popItemUpMiddlePressed = getIconPopitemUpMiddlePressed(ColorTokens)
        val popItemUpRightPressed = getIconPopitemUpRightPressed(ColorTokens)
        val popItemDownLeftPressed = getIconPopitemDownLeftPressed(ColorTokens)
        val popItemDownMiddlePressed = getIconPopitemDownMiddlePressed(ColorTokens)
        val popItemDownRightPressed = getIconPopitemDownRightPressed(ColorTokens)
    }
}
