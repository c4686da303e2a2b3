package unnamed

/**
 * The cloud account as the app's screens watch it (AccountModule's StateFlow): the signed-in
 * user's id, 0 when no account is signed in.
 */
data class AccountState(val accountId: Long)
