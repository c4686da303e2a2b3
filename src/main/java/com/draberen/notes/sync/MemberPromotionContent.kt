/*
 * Builds the Compose reward dialog for MemberPromotionDialog and sends its three callbacks back to
 * that same activity instance. Content passes the constructor values to CustomDialog and takes the
 * card text from the cardTips extra, then from the settings tip, then an empty string. Dismiss
 * only closes the activity, the membership link opens the buy sheet, and confirm acts by dialog
 * type.
 */
package com.draberen.notes.sync

import android.content.Intent
import android.util.Log
import androidx.compose.runtime.Composable
import com.bytedance.keva.Keva
import com.draberen.common.sync.vip.BuyVipFragment
import unnamed.AppSettingsReader
import unnamed.CustomDialog
import unnamed.RewardDialogType

class MemberPromotionContent(
    private val dialogType: Int,
    private val isVip: Boolean,
    private val dialog: MemberPromotionDialog,
    private val bonusDays: Int
) {
    private fun finishDialog(dialog: MemberPromotionDialog) {
        dialog.finish()
    }

    /**
     * Finishes first, so the activity is already closing when the next screen starts; a type
     * outside 1 to 4 just closes it.
     */
    private fun onConfirm(dialog: MemberPromotionDialog, dialogType: Int, bonusDays: Int) {
        dialog.finish()
        Log.d("robin", " MemberPromotionDialog onConfirm dialogType: $dialogType")
        when (dialogType) {
            1 -> {
                dialog.startActivity(Intent(dialog, MemberRewardActivity::class.java))
            }

            2 -> {
                val intent = Intent(dialog, MemberRewardActivity::class.java)
                intent.putExtra("show_share", true)
                dialog.startActivity(intent)
            }

            3 -> {
                // Type 3 saves the bonus days under pay_bonus_days in the promotion repo before
                // the reward screen opens with the pay flag.
                Keva.getRepo("promotion").storeInt("pay_bonus_days", bonusDays)
                Log.d("robin", " MemberPromotionDialog onConfirm bonusDays: $bonusDays")
                val intent = Intent(dialog, MemberRewardActivity::class.java)
                intent.putExtra("show_pay_one_coin", true)
                dialog.startActivity(intent)
            }

            4 -> {
                Log.d("robin", " MemberPromotionDialog onConfirm 4")
            }
        }
    }

    private fun showBuyVipDialog(dialog: MemberPromotionDialog) {
        val fragment = BuyVipFragment()
        // Shown on this activity's fragment manager, where onCreate listens for a buy_vip_request
        // result.
        fragment.show(
            dialog.supportFragmentManager,
            BuyVipFragment.TAG
        )
    }

    @Composable
    fun Content() {
        CustomDialog(
            visible = true,
            dialogType = RewardDialogType.fromValue(dialogType),
            isMember = isVip,
            isAnimated = dialog.intent.getBooleanExtra("isAnimated", true),
            rewardDays = bonusDays,
            content = dialog.intent.getStringExtra("cardTips") ?: AppSettingsReader.getRewardMemberTip()?.cardTips ?: "",
            onConfirm = { onConfirm(dialog, dialogType, bonusDays) },
            onDismissRequest = { finishDialog(dialog) },
            onMembershipClick = { showBuyVipDialog(dialog) }
        )
    }
}
