package unnamed

/**
 * What the user profile screen hears from its view model while a change is made.
 */
sealed class AccountEvent {
    object Loading : AccountEvent()

    data class NicknameUpdated(val nickname: String) : AccountEvent()

    data class Error(val message: String) : AccountEvent()
}
