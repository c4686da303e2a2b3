/*
 * Singleton facade that forwards sending, saving and reading of user data to a UserRepository, so
 * callers never hold the repository themselves.
 */
package unnamed

object FeedbackManager {

    // Resolved lazily from the root scope of the global DI container
    private val repository: UserRepository by run {
        // The scope is fetched when FeedbackManager initializes; only the UserRepository lookup
        // waits until first access.
        val mode = wn3.OooO00o.OooO0O0()
        val scope = un3.OooO00o.OooO00o().OooO().OooO0Oo()
        lazy<UserRepository>(mode) { scope.OooO0o0(UserRepository::class, null, null) }
    }

    fun sendContent(content: String) {
        repository.sendContent(content)
    }

    fun saveContent(content: String) {
        repository.saveContent(content)
    }

    fun getUserInfo(): UserInfo? {
        return repository.getUserInfo()
    }

    fun observeUserInfo(): kw1<UserInfo> {
        return repository.observeUserInfo()
    }

}
