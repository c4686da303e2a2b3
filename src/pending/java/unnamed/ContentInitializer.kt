package unnamed

import androidx.compose.ui.graphics.OooO0o

interface ContentInitializer {
    /**
     * Returns the callback to run rather than running initialization itself.
     */
    fun init(): Function1<OooO0o, Unit>
}
