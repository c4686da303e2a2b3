/*
 * Drives the VIP purchase screen: it loads the subscription list into one observable holder, and
 * it runs each purchase as a single IO coroutine. That coroutine creates an order, hands its
 * checkout id to the cashier SDK, reports each stage, re-queries the order and reloads VIP info.
 * Both flows share one loading flag, and so do the cashier's own loading callbacks, so the flag
 * reflects whichever wrote last. Purchase outcomes come back on a fresh LiveData per call. The
 * paid-subscription and error views are mapped from the subscriptions holder, so they change only
 * after loadSubscriptions posts.
 */
package com.draberen.common.sync.vip

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.bd.ai.VipInfo
import com.bd.libpay.IPayOrder
import com.bd.libpay.OrderData
import com.bd.libpay.OrderInfo
import com.bd.libpay.OrderRequest
import com.bd.libpay.Subscription
import com.bytedance.keva.Keva
import com.draberen.applogdeviceid.AppLogHelper
import com.draberen.applogdeviceid.NetworkClientManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import unnamed.ApiException
import unnamed.AiEventReporter
import unnamed.CashierSdk
import unnamed.LiveValue
import unnamed.NoteLog
import unnamed.PayResult
import unnamed.VipRepository

class BuyVipViewModel : ViewModel() {

    /**
     * Holds the outcome of the last load: success with the list, or failure with its exception.
     * The mapped getters read from here.
     */
    private val subscriptions = LiveValue<Result<List<Subscription>>>()

    /**
     * Written by loadSubscriptions, by createAndPay and by the cashier's LoadingView callbacks.
     */
    private val loading = LiveValue<Boolean>()

    /**
     * Blocking status query for an order, because execute() runs on the caller's thread. It throws
     * RuntimeException on a null or unsuccessful response, and ApiException when the body code is
     * not 0.
     */
    private fun fetchOrderData(checkoutData: OrderInfo): OrderData {
        val response = NetworkClientManager.createSsService(
            IPayOrder.baseUrl,
            IPayOrder::class.java
        ).queryOrder(checkoutData.orderNo, checkoutData.orderUid).execute()
        if (response == null || response.isSuccessful.not()) {
            throw RuntimeException("订单状态查询失败, 服务器异常")
        }
        val body = response.body()
        // A null body makes body?.code null, so it takes the else branch, where body!! throws
        // NullPointerException rather than ApiException.
        if (body?.code == 0) {
            return body.data
        } else {
            throw ApiException(
                body!!.code,
                "订单状态查询失败，请求异常，code：${body.code}, msg: ${body.errmsg}"
            )
        }
    }

    /**
     * Creates a payment order on the server, with the same blocking call and error mapping as
     * fetchOrderData.
     */
    private fun createOrder(
        pkgId: Int,
        aversion: String,
        aid: Int,
        invitationCode: String
    ): OrderInfo {
        val orderService = NetworkClientManager.createSsService(
            IPayOrder.baseUrl,
            IPayOrder::class.java
        )
        // 本地保存了邀请记录 id 时一并传给后台
        val invitationRecordId = Keva.getRepo("promotion").getInt("invitation_record_id", -1)
        // -1 is the default when no record id is stored, and only then is the field left out of
        // the request. For example, a stored 42 is sent as invitation_record_id = 42.
        val response = orderService.createPayOrder(
            if (invitationRecordId == -1) {
                OrderRequest(
                    pkg_id = pkgId,
                    aid = aid,
                    aversion = aversion,
                    invitation_code = invitationCode
                )
            } else {
                OrderRequest(
                    pkg_id = pkgId,
                    aid = aid,
                    aversion = aversion,
                    invitation_code = invitationCode,
                    invitation_record_id = invitationRecordId
                )
            }
        ).execute()
        if (response == null || response.isSuccessful.not()) {
            throw RuntimeException("创建订单失败, 服务器异常")
        }
        val body = response.body()
        if (body?.code == 0) {
            return body.data
        } else {
            throw ApiException(
                body!!.code,
                "创建订单失败，请求异常，code：${body.code}, msg: ${body.errmsg}"
            )
        }
    }

    /**
     * Turns the callback-based cashier into a suspend call. The coroutine resumes with the first
     * result whose code passes shouldShowLoading. Results that fail that check are only logged, so
     * the caller keeps waiting until a passing result arrives.
     */
    private suspend fun awaitPayment(title:String,orderId: String): PayResult {
        return suspendCancellableCoroutine { continuation: CancellableContinuation<PayResult> ->
            val paid = AtomicBoolean(false)
            CashierSdk.instance.startPay(title,orderId, object : CashierSdk.LoadingView {
                // Forwards the cashier's own loading state into the shared flag.
                override fun show() {
                    loading.postValue(true)
                }

                override fun hide() {
                    loading.postValue(false)
                }
            }, object : CashierSdk.PaySdkListener {
                override fun onPayResult(payResult: PayResult) {
                    if (CashierSdk.instance.shouldShowLoading(payResult.code)) {
                        if (paid.compareAndSet(false, true)) {
                            continuation.resume(payResult)
                        }
                    } else {
                        Log.i(
                            "BuyVipViewModel",
                            "onResult() called with: code = ${payResult.code} , msg = ${
                                CashierSdk.instance.getResultMessage(payResult.code)
                            }"
                        )
                    }
                }

                override fun onMonitor(
                    eventName: String?, code: Int, params: JSONObject?
                ) {

                }

                override fun onEvent(eventName: String?, params: Map<String, String>?) {
                    AppLogHelper.reportEvent(eventName, params)
                }
            })
        }
    }

    /**
     * Pairs the VIP info fetched after payment with the order that was paid.
     */
    data class CreateAndPayResult(val vipInfoResult:VipInfo,val orderInfo:OrderInfo)

    /**
     * Returns a new LiveData that gets one Result per call. It is success only when order
     * creation, payment, the status query and the VIP reload all succeed; otherwise it carries the
     * first error thrown.
     */
    fun createAndPay(
        from: String,
        subscription: Subscription,
        aversion: String,
        aid: Int
    ): LiveData<Result<CreateAndPayResult>> {
            loading.setValue(true)
        val payLiveData = LiveValue<Result<CreateAndPayResult>>()
        /**
         * Every network call below blocks, so the whole flow runs on Dispatchers.IO.
         */
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The original price is passed as the second argument of every report.
                val s = subscription.oriPrice()
                // A creation failure is reported with "False" and then rethrown, so it reaches the
                // outer catch and then the caller.
                val orderInfo = try {
                    NoteLog.logDebugTag("BuyVipViewModel", "createOrder subscription.id = ${subscription.id}")
                    val invitationCode = Keva.getRepo("promotion").getString(
                        "invitation_code",
                        ""
                    )
                    createOrder(subscription.id, aversion, aid, invitationCode!!)
                } catch (e: Throwable) {
                    AiEventReporter.reportOrderCreation(
                        from,
                        s,
                        subscription.price,
                        "False"
                    )
                    throw e
                }
                AiEventReporter.reportOrderCreation(
                    from,
                    s,
                    subscription.price,
                    "True"
                )
                // The cashier is started with the checkout counter's papiId, not with orderNo.
                val papiId = orderInfo.checkoutCounter.papiId
                val paymentResult = awaitPayment(subscription.subscription,papiId)
                val sdk = CashierSdk.instance
                // Status strings sent to reportOrderResult are "0" for canceled, "1" for any other
                // failure and "2" for success. Both failures use "NoType" as the channel and then
                // throw.
                if (!sdk.isSucceeded(paymentResult.code)) {
                    if (sdk.isCanceled(paymentResult.code)) {
                        AiEventReporter.reportOrderResult(
                            from,
                            s,
                            subscription.price,
                            "NoType",
                            "0"
                        )
                    } else {
                        AiEventReporter.reportOrderResult(
                            from,
                            s,
                            subscription.price,
                            "NoType",
                            "1"
                        )
                    }
                    throw RuntimeException("支付失败，Reason： ${sdk.getResultMessage(paymentResult.code)}")
                }
                val price = subscription.price
                // Pay types with no mapped name are reported by value; for example, payType 7
                // becomes "UnknownType:7".
                val s2 = AiEventReporter.payChannelNames[paymentResult.payType] ?: "UnknownType:${paymentResult.payType}"
                AiEventReporter.reportOrderResult(
                    from,
                    s,
                    price,
                    s2,
                    "2"
                    )
                // Throws when the status query fails, which makes the purchase result a failure
                // even though payment has already succeeded.
                fetchOrderData(orderInfo)
                val vipInfo = VipRepository.getVipInfo2()
                payLiveData.postValue(Result.success(CreateAndPayResult(vipInfo,orderInfo)))
            }catch (e:Throwable){
                payLiveData.postValue(Result.failure(e))
            }finally {
                loading.postValue(false)
                Keva.getRepo("promotion").erase("invitation_record_id")
            }
        }
        return payLiveData
    }

    fun loadSubscriptions() {
        VipInfoInitTask.execute()
        viewModelScope.launch {
            try {
                // Loading is shown only if the fetch takes longer than 300 ms. For example, a 100
                // ms fetch cancels this job before it posts.
                val showLoading = launch {
                    delay(300)
                    loading.postValue(true)
                }
                // Only the repository call leaves the launching dispatcher.
                val benefits = withContext(Dispatchers.IO) {
                    VipRepository.getBenefits2()
                }
                showLoading.cancel()
                subscriptions.postValue(Result.success(benefits))
            } catch (e: Throwable) {
                subscriptions.postValue(Result.failure(e))
            } finally {
                // On failure the delayed job is still pending. Cancelling the children stops it
                // from posting true after loading has been cleared.
                coroutineContext.cancelChildren()
                loading.postValue(false)
            }
        }
    }

    /**
     * Emits null while the last load failed; otherwise it emits the first subscription whose
     * isFree is false.
     */
    fun getFirstPaidSubscription(): LiveData<Subscription?> {
        return subscriptions.map {
            it.getOrNull()?.first { it.isFree.not() }
        }
    }

    /**
     * Emits null after a successful load and the exception after a failed one.
     */
    fun getError(): LiveData<Throwable?> {
        return subscriptions.map {
            it.exceptionOrNull()
        }
    }

    fun getSubscriptions(): LiveData<Result<List<Subscription>>> {
        return subscriptions;
    }

    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    companion object
}
