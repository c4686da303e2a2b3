/*
 * Contract for reading the current session's token, account name, user id and login state; the
 * first three may be null.
 */
package unnamed

interface UserSession {

    fun getToken(): String?

    fun getAccountName(): String?

    fun getUserId(): Long?

    fun isLogin(): Boolean

}
