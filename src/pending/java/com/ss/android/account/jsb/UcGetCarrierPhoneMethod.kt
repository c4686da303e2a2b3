/*
 * Exposes the account.getCarrierPhone bridge call, which asks the registered OneKeyLoginService
 * for carrier phone info and returns its phone and carrier strings. handle looks up the service,
 * wraps the bridge CompletionBlock in a PhoneInfoCallback, and passes the scene and ignoreCache
 * parameters on. Every failure path reports code 0. ParamModel and ResultModel describe the input
 * and output fields by key path.
 */
package com.ss.android.account.jsb

import android.os.Bundle

import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.IBDXBridgeContext
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgeDefaultValue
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

import unnamed.OneKeyLoginService
import unnamed.PhoneInfoCallback
import unnamed.LoginError
import unnamed.ServiceManager

@XBridgeMethod(name = "account.getCarrierPhone")
class UcGetCarrierPhoneMethod :
    XCoreIDLBridgeMethod<UcGetCarrierPhoneMethod.ParamModel, UcGetCarrierPhoneMethod.ResultModel>() {
    @XBridgeMethodName(
        name = "account.getCarrierPhone",
        params = ["scene", "flow"],
        results = ["phone", "carrier"]
    )
    override val name: String = "account.getCarrierPhone"

    /**
     * Declared private both by the annotation and by the overridden property.
     */
    @XBridgePermission(permission = IDLXBridgeMethod.Access.PRIVATE)
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    override fun handle(bridgeContext: IBDXBridgeContext,
                        params: ParamModel,
                        callback: CompletionBlock<ResultModel>) {
        val phoneService = ServiceManager.getService(OneKeyLoginService::class.java)
        // With no service registered, the call fails at once and no callback is created.
        if (phoneService == null) {
            callback.onFailure(0, "one key login service un register")
            return
        }

        val iPhoneCallback = object: PhoneInfoCallback {
            override fun onSuccess(bundle: Bundle?) {
                // A success that carries no data is still reported to the caller as a failure.
                if (bundle == null) {
                    callback.onFailure(0, "result bundle is null")
                    return
                }
                // A missing key yields null, which passes into the optional result fields.
                val phone = bundle.getString("security_phone")
                val carrier = bundle.getString("carrier_from")
                callback.onSuccess(XBridgeResultModelArguments.createModel(ResultModel::class.java).apply {
                    this.phone = phone
                    this.carrier = carrier
                })
            }

            // Errors are reported with code 0 and an empty message; the LoginError is not read.
            override fun onError(error: LoginError?) {
                callback.onFailure(0, "")
            }
        }
        // The == true test turns a null ignoreCache into false.
        phoneService.getPhoneInfo(params.scene, params.ignoreCache == true, iPhoneCallback)
    }

    @XBridgeParamModel
    interface ParamModel: XBaseParamModel {
        /**
         * Required input, passed unchanged to getPhoneInfo as its scene.
         */
        @get:XBridgeParamField(keyPath = "scene", required = true)
        val scene: String

        /**
         * Optional; the annotation declares true as the value for an absent field.
         */
        @get:XBridgeParamField(
            keyPath = "ignoreCache",
            required = false,
            defaultValue = XBridgeDefaultValue(boolValue = true)
        )
        val ignoreCache: Boolean?
    }

    /**
     * Both result fields are optional, so either may be returned as null.
     */
    @XBridgeResultModel
    interface ResultModel : XBaseResultModel {
        @get:XBridgeParamField(keyPath = "phone", isGetter = true, required = false)
        @set:XBridgeParamField(keyPath = "phone", isGetter = false, required = false)
        var phone: String?

        @get:XBridgeParamField(keyPath = "carrier", isGetter = true, required = false)
        @set:XBridgeParamField(keyPath = "carrier", isGetter = false, required = false)
        var carrier: String?
    }
}
