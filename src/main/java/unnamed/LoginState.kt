package unnamed

/**
 * The account's login state as LoginStateHolder keeps it: Initial before anything is known, Idle
 * after a prompt was handled, NeedLogin when a screen must ask to log in again, LoggedOut when the
 * server dropped the token.
 */
enum class LoginState {
    Initial,
    Idle,
    NeedLogin,
    LoggedOut
}
