package unnamed

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

/**
 * Navigation that ignores an action the current destination does not have (a second tap after
 * the first one already left the screen), instead of throwing.
 */
object NavigationUtils {
    fun navigate(navController: NavController, directions: NavDirections) = navController.safeNavigate(directions)
}

fun NavController.safeNavigate(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}

/** The fragment's NavController, or null when it is not inside a NavHost. */
fun Fragment.findNavControllerOrNull(): NavController? =
    try {
        findNavController()
    } catch (e: IllegalStateException) {
        null
    }
