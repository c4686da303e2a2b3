package unnamed

/** Remote setting show_reward_member_tip, read by AppSettingsReader.getRewardMemberTip; no screen reads its fields yet. */
class RewardMemberTip
