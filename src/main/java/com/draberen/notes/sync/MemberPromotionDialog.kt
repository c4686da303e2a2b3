/*
 * Hosts the member promotion dialog as a full activity. onCreate reads the dialog type (3 by
 * default) and the bonus days (the settings value, else 90) from the intent, draws
 * MemberPromotionContent, and waits for the buy-VIP result. Each finish first asks the web layer
 * to refetch its data.
 */
package com.draberen.notes.sync

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import unnamed.AppSettingsReader
import unnamed.JsBridge
import unnamed.ToastUtils
import unnamed.VipInfoManager

class MemberPromotionDialog : FragmentActivity() {

    /**
     * Runs refetchData() in the JS bridge before closing, so every close path, the dialog's own
     * buttons included, triggers it.
     */
    override fun finish() {
        JsBridge.evaluate("refetchData()")
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vipInfo = VipInfoManager.getVipInfo()
        val isVip = vipInfo?.isVip?:false
        val dialogType = intent.getIntExtra("dialogType", 3)
        val bonusDays = intent.getIntExtra("bonusDays", AppSettingsReader.getRewardMemberTip()?.bonusDays ?: 90)
        Log.d("robin", " MemberPromotionDialog onCreate")
        val dialog = this
        setContent {
            MemberPromotionContent(dialogType, isVip, dialog, bonusDays).Content()
        }
        supportFragmentManager.setFragmentResultListener(
            "buy_vip_request",
            this
        ) { _, bundle ->
            val success = bundle.getBoolean("resultKey", false)
            Log.d("robin", " MemberPromotionDialog onFragmentResult success: $success")
            // Ignores results that arrive while closing or before STARTED, so no dialog or toast
            // is launched from a stopped screen.
            if (isFinishing || !lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                return@setFragmentResultListener
            }
            if (success) {
                // After a successful purchase, types 1 and 3 open a new promotion dialog of type 4
                // with the same bonus days; other types show a toast.
                if (dialogType == 1 || dialogType == 3) {
                    ReportLoginViewModel.startMemberPromotionDialog(this, 4, bonusDays, null, false)
                } else {
                    ToastUtils.showToast(this.applicationContext, "支付成功")
                }
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    // 延迟100ms后关闭当前界面
                    this.finish()
                }, 100)
            } else {
                this@MemberPromotionDialog.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d("robin", " MemberPromotionDialog onResume")
    }

    override fun onStart() {
        super.onStart()
        Log.d("robin", " MemberPromotionDialog onStart")
    }
}
