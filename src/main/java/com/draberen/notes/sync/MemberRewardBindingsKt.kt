/*
 * Starts loading subscriptions and ties two lifecycle-bound observers to the activity: the loading
 * flag shows or hides a dialog, and the first subscription with isActivity set starts a
 * "promotion" payment.
 */
package com.draberen.notes.sync

import androidx.lifecycle.Lifecycle
import com.draberen.common.sync.vip.BuyVipViewModel

fun MemberRewardActivity.observeVipState(viewModel: BuyVipViewModel) {
    viewModel.loadSubscriptions()

    viewModel.getLoading().observe(this) {
        if (it) {
            showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }
    }

    viewModel.getSubscriptions().observe(this) { result ->
        if (isFinishing || !lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return@observe
        }

        // A failed result or no flagged subscription ends the chain without calling startPay.
        result.getOrNull()
            ?.filter { it.isActivity }
            ?.firstOrNull()
            ?.let {
                startPay(it, "promotion")
            }
    }
}
