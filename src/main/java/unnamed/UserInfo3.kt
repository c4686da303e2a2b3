/*
 * Holds one user's VIP status and AI usage counts; toString labels the output UserInfo, not
 * UserInfo3.
 */
package unnamed

data class UserInfo3(
    val userId: Long,
    val isVip: Boolean,
    val vipEndTime: Long,
    val aiTotalCount: Int,
    val aiUsedCount: Int,
    val vipDaysLeft: Int
) {
    override fun toString(): String =
        "UserInfo(userId=$userId, isVip=$isVip, vipEndTime=$vipEndTime, aiTotalCount=$aiTotalCount, " +
                "aiUsedCount=$aiUsedCount, vipDaysLeft=$vipDaysLeft)"
}
