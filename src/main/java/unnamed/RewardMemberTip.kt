package unnamed

/**
 * Remote setting show_reward_member_tip, read by AppSettingsReader.getRewardMemberTip: the bonus
 * days and the card text the member promotion dialog shows when its intent names none.
 */
class RewardMemberTip(val bonusDays: Int? = null, val cardTips: String? = null)
