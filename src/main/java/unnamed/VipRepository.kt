/*
 * Fetches subscription benefits and VIP status from the pay-order service, blocking until each
 * request returns. Both methods unwrap the response body's data, and they throw when the response
 * is unsuccessful or the body is missing. getVipInfo2 also throws ApiException, carrying the
 * body's code, whenever that code is not 0.
 */
package unnamed

import com.bd.ai.VipInfo
import com.bd.libpay.IPayOrder
import com.bd.libpay.OrderResponse
import com.bd.libpay.Subscription
import com.draberen.applogdeviceid.NetworkClientManager

object VipRepository {
    fun getBenefits2(): List<Subscription> {
        val resp = NetworkClientManager.createSsService(IPayOrder.baseUrl, IPayOrder::class.java).getBenefits().execute()
        if (!resp.isSuccessful) {
            throw RuntimeException("出错了")
        }

        val body = resp.body() ?: throw RuntimeException("出错了, body 是 null")

        return body.data
    }

    @Throws(Exception::class)
    fun getVipInfo2(): VipInfo {
        val resp = NetworkClientManager.createSsService(IPayOrder.baseUrl, IPayOrder::class.java).getVipInfo().execute()
        if (resp == null || !resp.isSuccessful) {
            throw RuntimeException("获取 Vip 信息失败, 服务器异常")
        }

        val body = resp.body()
        // A code of 0 is the only result that is accepted.
        if (body == null || body.code != 0) {
            // a missing body is reported with code -1
            val code = body?.code ?: -1
            throw ApiException(code, "获取 Vip 信息失败，请求异常，code：$code, msg: ${body?.errmsg}")
        }

        return body.data
    }
}
