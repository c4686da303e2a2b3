/*
 * Maps each icon and popup-item background to a light or dark drawable resource, choosing the
 * variant while composing. Every getter checks isDarkTheme() and returns the field of the same
 * name from DarkDrawables or LightDrawables. For that to work, the two nested objects must keep
 * matching field names. getMenuLocationDrawable sits on top of the twelve popup getters and turns
 * a menu location, a pressed flag and a direction into one of them. Nothing is cached: the theme
 * is read again on every call, so each call must happen inside composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import org.jetbrains.compose.resources.DrawableResource

object AppDrawables {

    @Composable
    @ReadOnlyComposable
    fun quizStop() = if (isDarkTheme()) DarkDrawables.quizStop else LightDrawables.quizStop
    /**
     * The getters from quizRefresh through quizWrong follow the same pattern. If a field is
     * renamed or removed in only one of the two theme objects, the matching getter stops
     * compiling, which keeps the objects in step.
     */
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
     * These twelve getters cover every pairing of up or down, left, middle or right, and normal or
     * pressed. Together they are the full set that getMenuLocationDrawable picks from.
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
        // Top uses the left-column backgrounds. For example, up = true and pressed = false calls
        // popItemUpLeftNormal(), which in the light theme resolves to icon_popitem_up_left_normal.
        MenuLocation.Top -> if (up) {
            // The up flag picks the up or down set first, then pressed picks between pressed and
            // normal. The theme itself is resolved inside the called getter, not in this when.
            if (pressed) popItemUpLeftPressed() else popItemUpLeftNormal()
        } else {
            if (pressed) popItemDownLeftPressed() else popItemDownLeftNormal()
        }
        // Bottom uses the right-column backgrounds. For example, up = false and pressed = true in
        // the dark theme goes through popItemDownRightPressed() to
        // icon_popitem_down_right_pressed_dark.
        MenuLocation.Bottom -> if (up) {
            if (pressed) popItemUpRightPressed() else popItemUpRightNormal()
        } else {
            if (pressed) popItemDownRightPressed() else popItemDownRightNormal()
        }
        // Left and Right share the middle backgrounds, so these two locations look the same.
        // Because this when is used as an expression it must be exhaustive, so adding a
        // MenuLocation value breaks compilation until it gets a branch here.
        MenuLocation.Left,  MenuLocation.Right -> if (up) {
            if (pressed) popItemUpMiddlePressed() else popItemUpMiddleNormal()
        } else {
            if (pressed) popItemDownMiddlePressed() else popItemDownMiddleNormal()
        }
    }

    /**
     * Dark variants. Every field points to a Res.drawable entry whose name ends in _dark. The set
     * of field names must match LightDrawables exactly, or the getters above fail to compile.
     */
    object DarkDrawables {
        val quizStop = Res.drawable.icon_quiz_stop_dark
        val quizRefresh = Res.drawable.icon_quiz_refresh_dark
        val quizExport = Res.drawable.icon_quiz_export_dark
        val quizRight = Res.drawable.icon_quiz_right_dark
        val quizWrong = Res.drawable.icon_quiz_wrong_dark
        val quizSaOk = Res.drawable.icon_quiz_sa_ok_dark
        val quizTypeArrow = Res.drawable.icon_quiz_type_arrow_dark
        val ragQuizClose = Res.drawable.icon_rag_quiz_close_dark
        val ragQuizOk = Res.drawable.icon_rag_quiz_ok_dark
        val quizRefPrompt = Res.drawable.icon_quiz_ref_prompt_dark
        val quizRefExpand = Res.drawable.icon_quiz_ref_expand_dark
        val quizRefUnexpand = Res.drawable.icon_quiz_ref_unexpand_dark
        val quizSelected = Res.drawable.icon_quiz_selected_dark
        val quizUnselected = Res.drawable.icon_quiz_unselected_dark

        /**
         * Unpressed popup backgrounds, one for each pairing of up or down with left, middle or
         * right.
         */
        val popItemUpLeftNormal = Res.drawable.icon_popitem_up_left_normal_dark
        val popItemUpMiddleNormal = Res.drawable.icon_popitem_up_middle_normal_dark
        val popItemUpRightNormal = Res.drawable.icon_popitem_up_right_normal_dark
        val popItemDownLeftNormal = Res.drawable.icon_popitem_down_left_normal_dark
        val popItemDownMiddleNormal = Res.drawable.icon_popitem_down_middle_normal_dark
        val popItemDownRightNormal = Res.drawable.icon_popitem_down_right_normal_dark

        /**
         * Pressed versions of the six fields above, reached when getMenuLocationDrawable is called
         * with pressed = true.
         */
        val popItemUpLeftPressed = Res.drawable.icon_popitem_up_left_pressed_dark
        val popItemUpMiddlePressed = Res.drawable.icon_popitem_up_middle_pressed_dark
        val popItemUpRightPressed = Res.drawable.icon_popitem_up_right_pressed_dark
        val popItemDownLeftPressed = Res.drawable.icon_popitem_down_left_pressed_dark
        val popItemDownMiddlePressed = Res.drawable.icon_popitem_down_middle_pressed_dark
        val popItemDownRightPressed = Res.drawable.icon_popitem_down_right_pressed_dark
    }
    /**
     * Light variants use the same resource names without the _dark suffix. Its vals are set when
     * the object is first accessed, which is the first time any getter takes the light branch.
     */
    object LightDrawables {
        val quizStop = Res.drawable.icon_quiz_stop
        val quizRefresh = Res.drawable.icon_quiz_refresh
        val quizExport = Res.drawable.icon_quiz_export
        val quizRight = Res.drawable.icon_quiz_right
        val quizWrong = Res.drawable.icon_quiz_wrong
        val quizSaOk = Res.drawable.icon_quiz_sa_ok
        val quizTypeArrow = Res.drawable.icon_quiz_type_arrow
        val ragQuizClose = Res.drawable.icon_rag_quiz_close
        val ragQuizOk = Res.drawable.icon_rag_quiz_ok
        val quizRefPrompt = Res.drawable.icon_quiz_ref_prompt
        val quizRefExpand = Res.drawable.icon_quiz_ref_expand
        val quizRefUnexpand = Res.drawable.icon_quiz_ref_unexpand
        val quizSelected = Res.drawable.icon_quiz_selected
        val quizUnselected = Res.drawable.icon_quiz_unselected

        /**
         * Unpressed light popup backgrounds, in the same order and with the same names as the dark
         * set.
         */
        val popItemUpLeftNormal = Res.drawable.icon_popitem_up_left_normal
        val popItemUpMiddleNormal = Res.drawable.icon_popitem_up_middle_normal
        val popItemUpRightNormal = Res.drawable.icon_popitem_up_right_normal
        val popItemDownLeftNormal = Res.drawable.icon_popitem_down_left_normal
        val popItemDownMiddleNormal = Res.drawable.icon_popitem_down_middle_normal
        val popItemDownRightNormal = Res.drawable.icon_popitem_down_right_normal

        /**
         * Pressed light popup backgrounds, selected by the light branch of the pressed getters.
         */
        val popItemUpLeftPressed = Res.drawable.icon_popitem_up_left_pressed
        val popItemUpMiddlePressed = Res.drawable.icon_popitem_up_middle_pressed
        val popItemUpRightPressed = Res.drawable.icon_popitem_up_right_pressed
        val popItemDownLeftPressed = Res.drawable.icon_popitem_down_left_pressed
        val popItemDownMiddlePressed = Res.drawable.icon_popitem_down_middle_pressed
        val popItemDownRightPressed = Res.drawable.icon_popitem_down_right_pressed
    }
}
