/*
 * Lets a web page ask the app to send an SMS to a given number with given text, through
 * AppUtils.sendSms on the bridge context's owner activity. The page gets an empty success result
 * whether or not an activity was available. The number and text are then reported to JsbMonitor
 * with the elapsed time.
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
import unnamed.AppUtils

/**
 * 方法名：account.sendSms
 * 方法描述：发送短信
 */
@XBridgeMethod(
    name = UcUpSmsMethod.NAME
)
class UcUpSmsMethod : XCoreIDLBridgeMethod<UcUpSmsMethod.ParamModel, UcUpSmsMethod.ResultModel>() {
    companion object {
        const val NAME = "account.sendSms"
    }

    @XBridgeMethodName(
        name = NAME,
        params = ["phoneNumber", "content"],
        results = []
    )
    override val name: String = NAME

    @XBridgePermission(
        permission = IDLXBridgeMethod.Access.PRIVATE
    )
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    override fun handle(bridgeContext: IBDXBridgeContext, params: ParamModel, callback: CompletionBlock<ResultModel>) {
        val startTime = System.currentTimeMillis()
        // When ownerActivity is null the send is skipped with no failure reported, and control
        // still falls through to onSuccess.
        bridgeContext.ownerActivity?.let {
            // 向所传入的短讯发送号码发送短讯
            AppUtils.sendSms(it, params.phoneNumber, params.content)
        }

        // The reply carries no fields and does not reflect whether sendSms ran.
        callback.onSuccess(XBridgeResultModelArguments.createModel(ResultModel::class.java) as ResultModel)

        // The cost spans the sendSms call and the reply to the page.
        val cost = System.currentTimeMillis() - startTime
        JsbMonitor.onJsbSuccess(name,
            JSONObject().apply {
                // Both the phone number and the message text go into the monitor payload as plain
                // strings.
                put("phoneNumber", params.phoneNumber)
                put("content", params.content)
        }.toString(),
            null,
            cost)
    }

    /**
     * 输入参数定义
     */
    @XBridgeParamModel
    interface ParamModel : XBaseParamModel {
        /**
         * Required; passed unchanged to AppUtils.sendSms and the monitor payload.
         */
        @get:XBridgeParamField(keyPath = "phoneNumber", required = true)
        val phoneNumber: String

        /**
         * Required message text; passed unchanged to AppUtils.sendSms.
         */
        @get:XBridgeParamField(keyPath = "content", required = true)
        val content: String
    }

    /**
     * 返回结果定义
     */
    @XBridgeResultModel
    interface ResultModel : XBaseResultModel {
    }
}
