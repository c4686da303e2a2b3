/*
 * Exposes the current user info, a DataFlow of UserInfo and two content-posting calls.
 */
package unnamed

interface UserInfoBridge {
    /**
     * 获取当前用户信息
     */
    val userInfo: UserInfo?

    fun getUserInfoFlow(): DataFlow<UserInfo>

    fun postContent(content: String)

    fun postContentAlt(content: String)
}
