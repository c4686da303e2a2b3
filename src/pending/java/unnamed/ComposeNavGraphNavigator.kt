/*
 * Supplies a graph navigator, registered under the navigator name "navigation", whose destinations
 * can hold Compose transition settings. It inherits all navigation behavior from NavGraphNavigator
 * and only swaps the destination type it creates.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider

@Navigator.Name("navigation")
@androidx.compose.runtime.internal.StabilityInferred(parameters = 1)
class ComposeNavGraphNavigator(navigatorProvider: NavigatorProvider) :
    NavGraphNavigator(navigatorProvider) {

    /**
     * A NavGraph that also stores five optional transition lambdas, each run with an
     * AnimatedContentTransitionScope over NavBackStackEntry as receiver; null means none is set,
     * and each lambda may itself return null.
     */
    @androidx.compose.runtime.internal.StabilityInferred(parameters = 0)
    class Destination(
        navGraphNavigator: Navigator<out NavGraph>
    ) : NavGraph(navGraphNavigator) {

        /**
         * The internal setters mean these lambdas can only be assigned from code in the same
         * module.
         */
        internal var enterTransition:
                (AnimatedContentTransitionScope<NavBackStackEntry>.() ->
                EnterTransition?)? =
            null
        internal var exitTransition:
                (AnimatedContentTransitionScope<NavBackStackEntry>.() ->
                ExitTransition?)? =
            null
        internal var popEnterTransition:
                (AnimatedContentTransitionScope<NavBackStackEntry>.() ->
                EnterTransition?)? =
            null
        internal var popExitTransition:
                (AnimatedContentTransitionScope<NavBackStackEntry>.() ->
                ExitTransition?)? =
            null
        internal var sizeTransform:
                (AnimatedContentTransitionScope<NavBackStackEntry>.() -> SizeTransform?)? =
            null

    }

    /**
     * Each destination this navigator creates is a Destination bound to this navigator, so its
     * transition fields are always available.
     */
    override fun createDestination(): NavGraph {
        return Destination(this)
    }
}
