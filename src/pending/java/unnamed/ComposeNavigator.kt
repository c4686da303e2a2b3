/*
 * Adapts the androidx Navigation Navigator to composable destinations, forwarding back-stack
 * changes to the object returned by OooO0O0() and exposing that object's list as backStack. It
 * keeps one observable flag, loading: OooO0o0 clears it after passing each entry to OooOO0o, and
 * OooOO0 sets it after calling OooO. Observers therefore see true between a pop and the next add.
 * push and pop call the same object directly and leave loading unchanged. Each destination that is
 * created carries the content from NavigatorComposables plus optional transition lambdas.
 */
package unnamed

import androidx.compose.animation.OooO0o
import androidx.compose.animation.OooOOO0
import androidx.compose.animation.OooOOOO
import androidx.compose.runtime.Composable
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import androidx.navigation.OooO0OO
import androidx.navigation.OooOo

@Navigator.Name("composable")
class ComposeNavigator() : Navigator<ComposeNavigator.ComposeDestination>() {
    val loading = mutableStateOf(false)

    /**
     * Pushes each of [entries] onto the navigator state and resets [loading].
     *
     * @param entries list of destinations to add to the back stack
     * @param navOptions options for the navigation action
     * @param navigatorExtras extras unique to your Navigator.
     */
    override fun OooO0o0(
        entries: List<OooO0OO>,
        navOptions: OooOo?,
        navigatorExtras: Navigator.OooO00o?
    ) {
        entries.forEach { entry ->
            OooO0O0().OooOO0o(entry)
        }
        loading.value = false
    }

    /**
     * The flag is set only after OooO returns, so it reports a pop that has already been
     * requested.
     */
    override fun OooOO0(popUpTo: OooO0OO, savedState: Boolean) {
        OooO0O0().OooO(popUpTo, savedState)
        loading.value = true
    }

    override fun OooO00o(): ComposeDestination =
        ComposeDestination(this, NavigatorComposables.getNavigatorContent())

    val backStack: StateFlow2<List<OooO0OO>>
        get() = OooO0O0().OooO0O0()


    fun push(entry: OooO0OO) {
        OooO0O0().OooO0o0(entry)
    }

    fun pop(entry: OooO0OO) {
        OooO0O0().OooOO0(entry)
    }


    @NavDestination.ClassType(Composable::class)
    class ComposeDestination(
        navigator: ComposeNavigator,
        val content: @Composable (ContentScope, OooO0OO) -> Unit
    ) : NavDestination(navigator) {
        /**
         * Each of these transition lambdas stays null until a caller assigns it.
         */
        var enterTransition: (OooO0o<OooO0OO>.() -> OooOOO0?)? = null

        var exitTransition: (OooO0o<OooO0OO>.() -> OooOOOO?)? = null

        var popEnterTransition: (OooO0o<OooO0OO>.() -> OooOOO0?)? = null

        var popExitTransition: (OooO0o<OooO0OO>.() -> OooOOOO?)? = null

        var sizeTransform: (OooO0o<OooO0OO>.() -> SizeTransformSpec)? = null
    }

    companion object
}
