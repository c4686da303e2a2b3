/*
 * Sends an order number, invitation code and action type value to a remote service and, on a
 * successful reply that carries data, opens a reward screen on the main thread. The request runs
 * asynchronously through enqueue, so reportLoginOrder returns at once. Failures, error codes and
 * empty bodies are only logged. The dialog launcher also forwards the calling Activity's "from"
 * extra to the screen it starts.
 */
package com.draberen.notes.sync

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.bd.libpay.OrderResponse
import com.draberen.applogdeviceid.NetworkClientManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ServiceMethodCall
import unnamed.ApiCallback
import unnamed.CallResponse
import unnamed.InvitationResult
import unnamed.NoteLog
import unnamed.InvitationRecord
import unnamed.ActionType

@Keep
object ReportLoginViewModel {
    private const val TAG = "ReportLoginViewModel"

    fun reportLoginOrder(context: Context, orderNo: String = "", invitationCode: String, type: ActionType) {
        NoteLog.logDebugTag(TAG, "reportLoginOrder: $orderNo, $invitationCode, $type")
        val service = NetworkClientManager.createSsService(IReportLoginState.baseUrl, IReportLoginState::class.java)
        // The action is sent as its value field, and orderNo stays empty unless a caller passes
        // one.
        val call = service.reportLoginState(orderNo, invitationCode, type.value)
        call.enqueue(object : ApiCallback<OrderResponse<InvitationRecord>> {
            override fun onFailure(call: ServiceMethodCall<OrderResponse<InvitationRecord>>, t: Throwable) {
                NoteLog.logErrorTag(TAG, "onFailure: ${t.message}")
            }

            override fun onResponse(
                call: ServiceMethodCall<OrderResponse<InvitationRecord>>,
                response: CallResponse<OrderResponse<InvitationRecord>>
            ) {
                if (response.isSuccessful) {
                    // The elvis branch below runs only when the body or its data is null, because
                    // launch returns a non-null Job.
                    response.body()?.data?.let { data ->
                        NoteLog.logDebugTag(TAG, "info status: ${data.status}")
                        // Screens are started from a coroutine on the main dispatcher, not
                        // directly inside the callback.
                        CoroutineScope(Dispatchers.Main).launch {
                            // The status picks the screen: SUCCESS opens dialog type 1 with
                            // bonusDays and cardTips, NOT_NEW_USER or ALREADY_PARTICIPATED opens
                            // the reward activity, and any other status opens nothing.
                            if (data.status == InvitationResult.SUCCESS.value) {
                                startMemberPromotionDialog(context, 1, data.bonusDays, data.cardTips)
                            } else if (data.status == InvitationResult.NOT_NEW_USER.value || data.status == InvitationResult.ALREADY_PARTICIPATED.value) {
                                startMemberPromotionActivity(context)
                            }
                        }
                    } ?: NoteLog.logErrorTag(TAG, "Response body or data is null")
                } else {
                    NoteLog.logErrorTag(TAG, "onResponse: ${response.code()}")
                }
            }
        })
    }

    fun startMemberPromotionActivity(context: Context) {
        NoteLog.logDebugTag(TAG, "startMemberPromotionActivity")
        val intent = Intent(context, MemberRewardActivity::class.java)
        // The show_dialog flag tells the reward activity to show its dialog.
        intent.putExtra("show_dialog", true)
        context.startActivity(intent)
    }

    // show dialog with reward info
    fun startMemberPromotionDialog(context: Context, dialogType: Int, bonusDays: Int? = null, cardTips: String? = null, isAnimated: Boolean? = true) {
        NoteLog.logDebugTag(TAG, "startMemberPromotionDialog: $dialogType, $bonusDays, $cardTips")
        // The target is named by a string, so it is resolved only when the intent is started.
        val intent = Intent().setClassName(context, "com.draberen.notes.sync.MemberPromotionDialog")
        intent.putExtra("dialogType", dialogType)
        intent.putExtra("bonusDays", bonusDays)
        intent.putExtra("cardTips", cardTips)
        intent.putExtra("isAnimated", isAnimated)
        // Only an Activity context has a current intent to copy from, so other contexts add no
        // from extra. When the current intent lacks the extra, null is copied.
        if (context is Activity) {
            val value = context.getIntent().getStringExtra("from") // directly get from current intent
            intent.putExtra("from",value)
            NoteLog.logDebugTag(TAG, "Extra value from intent: $value")
        }
        context.startActivity(intent)
    }
}
