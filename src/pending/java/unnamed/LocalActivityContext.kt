package unnamed

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

object LocalActivityContext {
    /**
     * Defaults to null so lookup falls through to the view tree unless an owner is provided.
     */
    private val defaultContextHolder: ProvidableCompositionLocal<BackPressedOwner?> =
        compositionLocalOf { null }

    /**
     * Looks up the owner in the provided local first, then from the current view,
     * and finally by walking the [ContextWrapper] chain of the current context.
     */
    val current: BackPressedOwner?
        @Composable
        get() {
            val owner = defaultContextHolder.current ?: LocalView.current.findViewTreeBackPressedOwner()
            if (owner != null) return owner
            var context: Context? = LocalContext.current
            // Unwraps ContextWrapper layers until one implements BackPressedOwner, stopping at the
            // first context that is not a wrapper.
            while (context is ContextWrapper) {
                if (context is BackPressedOwner) return context
                context = context.baseContext
            }
            return null
        }
}
