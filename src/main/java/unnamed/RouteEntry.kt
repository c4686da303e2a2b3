/*
 * Holds a route and its NavDestination; reading either before assignment throws.
 */
package unnamed

import androidx.navigation.NavDestination

class RouteEntry {
    lateinit var route: String
        private set
    lateinit var destination: NavDestination
        private set
}
