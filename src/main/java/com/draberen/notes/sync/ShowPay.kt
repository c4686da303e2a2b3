/*
 * Adds the pay flow to MemberRewardActivity: the view model loads subscriptions, its loading state
 * drives the activity's loading dialog, and payment starts for the first subscription flagged
 * isActivity, with source promotion.
 */
package com.draberen.notes.sync

import androidx.lifecycle.Lifecycle
import com.bd.libpay.Subscription
import com.draberen.common.sync.vip.BuyVipViewModel

fun MemberRewardActivity.handleShowPay(viewModel: BuyVipViewModel) {
    viewModel.loadSubscriptions()
    viewModel.getLoading().observe(this) {
        updateLoading(it)
    }
    viewModel.getSubscriptions().observe(this) {
        handleSubscriptions(it)
    }
}

private fun MemberRewardActivity.updateLoading(ok: Boolean) {
    if (ok) {
        this.showLoadingDialog()
    } else {
        this.dismissLoadingDialog()
    }
}

private fun MemberRewardActivity.handleSubscriptions(
    ht: Result<Any?>
) {
    if (!isFinishing && lifecycle.currentState
            .isAtLeast(Lifecycle.State.STARTED)
    ) {
        // A failed load, or a list with no isActivity entry, starts no payment.
        val get = if (ht.isSuccess) {
            (ht.getOrNull() as List<Subscription>?)?.filter { it.isActivity }?.firstOrNull()
        } else null
        if (get != null) {
            startPay(get, "promotion")
        }
    }
}
