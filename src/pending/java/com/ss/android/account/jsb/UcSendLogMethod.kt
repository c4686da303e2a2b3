/*
 * Lets a web page record an analytics event by name with an optional parameter map, forwarding
 * both to AccountApi.logEvent. The page gets an empty success result right after that call. Only
 * the event name is then reported to JsbMonitor, with the elapsed time.
 */
package com.ss.android.account.jsb

import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.IBDXBridgeContext
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgeMethodName
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgeParamField
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgeParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgePermission
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgeResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.utils.XBridgeResultModelArguments
import org.json.JSONObject
import unnamed.AccountApi

/**
 * 方法名：account.sendLog
 * 方法描述：埋点调用
 */
@XBridgeMethod(
    name = UcSendLogMethod.NAME
)
class UcSendLogMethod : XCoreIDLBridgeMethod<UcSendLogMethod.ParamModel, UcSendLogMethod.ResultModel>() {
    companion object {
        const val NAME = "account.sendLog"
    }

    @XBridgeMethodName(
        name = NAME,
        params = ["eventName", "params"],
        results = []
    )
    override val name: String = NAME

    @XBridgePermission(
        permission = IDLXBridgeMethod.Access.PRIVATE
    )
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    override fun handle(bridgeContext: IBDXBridgeContext, params: ParamModel, callback: CompletionBlock<ResultModel>) {
        val startTime = System.currentTimeMillis()

        // A null params map reaches logEvent as a null JSONObject rather than an empty one.
        // onSuccess runs inside also, after logEvent returns, so an exception from logEvent skips
        // both the reply and the monitor call.
        AccountApi.logEvent(params.eventName, params.params?.let { JSONObject(it) }).also {
            callback.onSuccess(XBridgeResultModelArguments.createModel(ResultModel::class.java) as ResultModel)
        }

        // The cost covers logEvent and onSuccess, since both finish before this line.
        val cost = System.currentTimeMillis() - startTime
        JsbMonitor.onJsbSuccess(name,
            JSONObject().apply {
                // Only the event name goes into the monitor payload; the params map is left out.
                put("event", params.eventName)
            }.toString(),
            null,
            cost)
    }

    /**
     * 输入参数定义
     */
    @XBridgeParamModel
    interface ParamModel : XBaseParamModel {
        @get:XBridgeParamField(keyPath = "eventName", required = true)
        val eventName: String

        /**
         * Values may be null; a non-null map is wrapped by JSONObject(Map) as given.
         */
        @get:XBridgeParamField(keyPath = "params", required = true)
        val params: Map<String, Any?>?
    }

    /**
     * 返回结果定义
     */
    @XBridgeResultModel
    interface ResultModel : XBaseResultModel {
    }
}
