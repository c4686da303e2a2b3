package unnamed

import android.os.Bundle
import androidx.navigation.NavDirections

/**
 * A navigation action of the knowledge-base graph: its action id and the arguments it carries.
 */
interface NavAction : NavDirections {
    fun toBundle(): Bundle

    override val arguments: Bundle
        get() = toBundle()
}
