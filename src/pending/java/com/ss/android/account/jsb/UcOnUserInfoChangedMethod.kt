/*
 * Exposes the private bridge call account.onUserInfoChanged, which forwards the caller's scene to
 * AccountApiClient.onRequest and completes the bridge callback from the TrafficObserverList it
 * passes. Each outcome completes the CompletionBlock first, then reports to JsbMonitor with the
 * scene as JSON detail and the time since handle began. The timing therefore covers the whole span
 * from the call until the observer fires.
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
import unnamed.AccountApiClient
import unnamed.TrafficObserverList
import unnamed.UserInfoHolder

@XBridgeMethod(name = "account.onUserInfoChanged")
class UcOnUserInfoChangedMethod : XCoreIDLBridgeMethod<UcOnUserInfoChangedMethod.ParamModel, UcOnUserInfoChangedMethod.ResultModel>() {

    @XBridgePermission(permission = IDLXBridgeMethod.Access.PRIVATE)
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    override fun handle(
        bridgeContext: IBDXBridgeContext,
        params: ParamModel,
        callback: CompletionBlock<ResultModel>
    ) {
        val startTime = System.currentTimeMillis()
        // scene is nullable on ParamModel and is passed on unchecked.
        AccountApiClient.getDefault().onRequest(params.scene, object : TrafficObserverList {
            override fun onSuccess(holder: UserInfoHolder?) {
                // The UserInfoHolder is ignored on success; the caller gets an empty ResultModel.
                callback.onSuccess(XBridgeResultModelArguments.createModel(ResultModel::class.java))
                val totalTime = System.currentTimeMillis() - startTime
                val detailJson = JSONObject()
                // A scene of "login" gives {"scene":"login"}; JSONObject.put with null removes the
                // key, so a missing scene gives {}.
                detailJson.put("scene", params.scene)
                JsbMonitor.onJsbSuccess(name, detailJson.toString(), null, totalTime)
            }

            override fun onError(holder: UserInfoHolder?, errorCode: Int) {
                // errorCode is not passed on: failure is always code 0, with the holder's
                // errorMsg, or "" when the holder or its message is null.
                callback.onFailure(0, holder?.errorMsg ?: "")
                val totalTime = System.currentTimeMillis() - startTime
                val detailJson = JSONObject()
                detailJson.put("scene", params.scene)
                // Here the scene detail goes in the second argument, while UcGetSdkVersionMethod
                // puts its detail third.
                JsbMonitor.onJsbFail(name, detailJson.toString(), holder?.errorMsg ?: "", totalTime)
            }
        })
    }

    @XBridgeMethodName(
        name = "account.onUserInfoChanged",
        params = ["scene"],
        results = []
    )
    override val name: String = "account.onUserInfoChanged"

    @XBridgeParamModel
    interface ParamModel : XBaseParamModel {
        /**
         * Read from the caller's params under keyPath "scene", the one entry in the params list
         * above.
         */
        @get:XBridgeParamField(keyPath = "scene")
        val scene: String?
    }

    @XBridgeResultModel
    interface ResultModel : XBaseResultModel {
    }
}
