package unnamed

import androidx.navigation.OooO0O0

class RouteEntry {
    /**
     * Only this class assigns these; reading before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var route: String
        private set
    lateinit var destination: OooO0O0
        private set
}
