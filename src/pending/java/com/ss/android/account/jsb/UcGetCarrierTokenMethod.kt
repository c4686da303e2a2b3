/*
 * Exposes the private bridge call account.getCarrierToken, which asks the registered
 * OneKeyLoginService for a carrier token and returns it to the caller. handle looks the service up
 * and fails at once if none is found. Otherwise it passes a BundleCallback whose success branch
 * copies three Bundle strings into a ResultModel built by XBridgeResultModelArguments. ParamModel
 * is empty, so the call takes no input, and every failure path reports code 0 to the
 * CompletionBlock.
 */
package com.ss.android.account.jsb

import android.os.Bundle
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
import unnamed.BundleCallback
import unnamed.ErrorInfo
import unnamed.OneKeyLoginService
import unnamed.ServiceProvider

@XBridgeMethod(name = "account.getCarrierToken")
class UcGetCarrierTokenMethod : XCoreIDLBridgeMethod<UcGetCarrierTokenMethod.ParamModel, UcGetCarrierTokenMethod.ResultModel>() {

    @XBridgePermission(permission = IDLXBridgeMethod.Access.PRIVATE)
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    override fun handle(
        bridgeContext: IBDXBridgeContext,
        params: ParamModel,
        callback: CompletionBlock<ResultModel>
    ) {
        // A null lookup means no implementation is registered; the early return keeps
        // fetchCarrierToken from running on null and the callback from completing twice.
        val oneKeyService = ServiceProvider.getService(OneKeyLoginService::class.java)
        if (oneKeyService == null) {
            callback.onFailure(0, "one key login service un register")
            return
        }
        oneKeyService.fetchCarrierToken(object : BundleCallback {
            override fun onSuccess(bundle: Bundle?) {
                // A null bundle is reported as a failure rather than as a success with every field
                // empty.
                if (bundle == null) {
                    callback.onFailure(0, "result bundle is null")
                    return
                }
                // Bundle.getString yields null for an absent key, so a bundle without
                // carrier_app_id still succeeds with appId null; every ResultModel field is
                // required = false, which allows that.
                val token = bundle.getString("access_token")
                val carrierFrom = bundle.getString("carrier_from")
                val carrierAppId = bundle.getString("carrier_app_id")
                val resultModel = XBridgeResultModelArguments.createModel(ResultModel::class.java)
                // Keys are renamed on the way out: access_token becomes token, carrier_from
                // becomes carrier, carrier_app_id becomes appId.
                resultModel.token = token
                resultModel.carrier = carrierFrom
                resultModel.appId = carrierAppId
                callback.onSuccess(resultModel)
            }

            override fun onError(error: ErrorInfo?) {
                // ErrorInfo is not read, so every service error reaches the caller as code 0 with
                // an empty message.
                callback.onFailure(0, "")
            }
        })
    }

    @XBridgeMethodName(
        name = "account.getCarrierToken",
        params = [],
        results = ["token", "carrier", "appId"]
    )
    override val name: String = "account.getCarrierToken"

    @XBridgeParamModel
    interface ParamModel : XBaseParamModel {
    }

    @XBridgeResultModel
    interface ResultModel : XBaseResultModel {
        /**
         * Getter and setter share one keyPath, which is the key the caller sees in the result.
         */
        @get:XBridgeParamField(keyPath = "token", isGetter = true, required = false)
        @set:XBridgeParamField(keyPath = "token", isGetter = false, required = false)
        public var token: String?

        @get:XBridgeParamField(keyPath = "carrier", isGetter = true, required = false)
        @set:XBridgeParamField(keyPath = "carrier", isGetter = false, required = false)
        var carrier: String?

        @get:XBridgeParamField(keyPath = "appId", isGetter = true, required = false)
        @set:XBridgeParamField(keyPath = "appId", isGetter = false, required = false)
        public var appId: String?
    }
}
