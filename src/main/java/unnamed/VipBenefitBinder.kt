/*
 * Fills account-screen views with membership data: a spaced benefit list in a RecyclerView, plus
 * an account label icon and description text built from VipInfo. bindVipInfo first picks the
 * trailing icon from the end time and active status, then lets the free-quota text set the
 * description for non-members. A null VipInfo is shown the same way as exhausted free quota.
 */
package unnamed

import android.content.Context
import android.text.Html
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bd.ai.VipInfo
import com.bd.libpay.Benefit
import com.draberen.common.sync.R
import com.mitara.notes.utils.NotesUtil

object VipBenefitBinder {
    fun setupBenefitList(context: Context, benefitList: RecyclerView, benefits: List<Benefit>) {
        val headMarginTop = context.resources.getDimensionPixelSize(R.dimen.dp_16)
        benefitList.addItemDecoration(SpaceItemDecoration(headMarginTop, 1))
        benefitList.setAdapter(BenefitsAdapter(context, benefits))
    }

    fun bindVipInfo(context: Context, account: TextView, desc: TextView, vipInfo: VipInfo?) {
        if (vipInfo == null) {
            desc.text = context.getString(R.string.ai_free_count_used_up)
            account.setCompoundDrawables(null, null, null, null)
            return
        }

        // Only a positive end time shows an icon, either active or expired; zero or less clears
        // it.
        if (vipInfo.vipEndTime > 0) {
            if (vipInfo.isVip) {
                val vipExpired = context.getDrawable(R.drawable.common_vip_label)!!
                // setCompoundDrawables draws nothing without bounds, so the drawable's intrinsic
                // size is applied first.
                vipExpired.setBounds(0, 0, vipExpired.intrinsicWidth,
                    vipExpired.intrinsicHeight)
                account.setCompoundDrawables(null, null, vipExpired, null)
                val vipExpireTime = NotesUtil
                    .buildDetailHeaderTime(vipInfo.vipEndTime * 1000)
                desc.text = context.getString(R.string.membership_valid_until, vipExpireTime)
            } else {
                val vipExpired = context.getDrawable(R.drawable.vip_expired)!!
                vipExpired.setBounds(0, 0, vipExpired.intrinsicWidth,
                    vipExpired.intrinsicHeight)
                account.setCompoundDrawables(null, null, vipExpired, null)
            }
        } else {
            account.setCompoundDrawables(null, null, null, null)
        }

        // For non-members the description always comes from the quota, since neither the expired
        // branch nor the no-end-time branch sets it.
        if (!vipInfo.isVip) {
            if (vipInfo.aiFreeQuota <= 0) {
                desc.text = context.getString(R.string.ai_free_count_used_up)
            } else {
                // The formatted string is parsed as HTML markup with the quota count inserted as
                // text.
                desc.text = Html.fromHtml(
                    context.getString(R.string.ai_quote_desc, vipInfo.aiFreeQuota.toString())
                )
            }
        }
    }
}
