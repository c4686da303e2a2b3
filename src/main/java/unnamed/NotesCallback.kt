package unnamed

/**
 * What the member-rewards page asks of the screen that shows it (showReward): paying, the reward
 * dialog, sharing the invitation, the membership and order screens, the rules, closing, and the
 * answers the page waits for (the status bar height, the reward info), handed to onContent.
 */
interface NotesCallback {
    fun onFetchAliPay()

    fun showRewardDialog(model: RewardDialogInfoModel)

    fun requestStatusBarHeight(onContent: (String) -> Unit)

    fun showToast(content: String)

    fun shareInvitation(invitationCode: String)

    fun openBuyVip()

    fun openOrderList()

    fun close()

    fun fetchRewardInfo(rewardInfoModel: RewardInfoModel, onContent: (String) -> Unit)

    fun openRules()
}
