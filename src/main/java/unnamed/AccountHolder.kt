package unnamed

/**
 * Whether the cloud account is signed in, as the app's routers and screens check it: set from the
 * account read at start (setAccountInfo, null when none is stored) and by sign-in and logout.
 */
class AccountHolder {
    companion object {
        @Volatile
        private var loggedIn = false

        fun setAccountInfo(info: CloudAccount?) {
            loggedIn = info != null
        }

        fun setLoggedIn(value: Boolean) {
            loggedIn = value
        }

        fun isLoggedIn(): Boolean = loggedIn
    }
}
