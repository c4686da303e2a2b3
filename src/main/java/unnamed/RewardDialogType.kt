/*
 * Lists the four reward dialog kinds and maps their numeric codes onto them.
 */
package unnamed

enum class RewardDialogType {
    NEW_USER_REWARD,
    OPEN_MEMBERSHIP,
    UNOPENED_MEMBER_REWARD,
    MEMBER_REWARD;

    companion object {
        /**
         * Codes run from 1 to 4 in declaration order, so 3 gives UNOPENED_MEMBER_REWARD. A value
         * of 0, 5 or any other number throws IllegalArgumentException.
         */
        fun fromValue(value: Int): RewardDialogType {
            return when (value) {
                1 -> NEW_USER_REWARD
                2 -> OPEN_MEMBERSHIP
                3 -> UNOPENED_MEMBER_REWARD
                4 -> MEMBER_REWARD
                else -> throw IllegalArgumentException("Invalid dialog type value: $value")
            }
        }
    }
}
