/*
 * Exposes the private bridge call account.getSdkVersion, which reads the version code and name
 * from the object registered under account_sdk_info and reports timing to JsbMonitor. handle runs
 * straight through with no callback of its own. It stamps a start time, looks up the service, then
 * either fails with code 0 or fills a ResultModel and completes the callback. In both branches the
 * callback is completed before the elapsed time is taken and logged.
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
import unnamed.ServiceLocator3
import unnamed.VersionInfo

@XBridgeMethod(name = "account.getSdkVersion")
class UcGetSdkVersionMethod : XCoreIDLBridgeMethod<UcGetSdkVersionMethod.ParamModel, UcGetSdkVersionMethod.ResultModel>() {

    @XBridgePermission(permission = IDLXBridgeMethod.Access.PRIVATE)
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    override fun handle(
        bridgeContext: IBDXBridgeContext,
        params: ParamModel,
        callback: CompletionBlock<ResultModel>
    ) {
        val startTime = System.currentTimeMillis()
        // The cast to VersionInfo? turns a missing registration into null; an object of another
        // type throws ClassCastException instead of reaching the null branch.
        val versionInfo = ServiceLocator3.getService("account_sdk_info") as VersionInfo?
        if (versionInfo == null) {
            callback.onFailure(0, "account info service is null")
            // The failure report puts the error text third, where the success report puts the
            // detail JSON.
            JsbMonitor.onJsbFail(name, null, "account info service is null", System.currentTimeMillis() - startTime)
            return
        }
        val resultModel = XBridgeResultModelArguments.createModel(ResultModel::class.java)
        resultModel.versionCode = versionInfo.versionCode
        resultModel.versionName = versionInfo.versionName
        callback.onSuccess(resultModel)
        // Measured after onSuccess returns, so the time includes whatever the callback does before
        // returning.
        val totalTime = System.currentTimeMillis() - startTime
        val detailJson = JSONObject()
        // Detail is read back from resultModel, so it records what the caller was sent, e.g.
        // {"versionCode":1,"versionName":"1.0"}; JSONObject.put with a null value removes the key,
        // so a null field is left out.
        detailJson.put("versionCode", resultModel.versionCode)
        detailJson.put("versionName", resultModel.versionName)
        JsbMonitor.onJsbSuccess(name, null, detailJson.toString(), totalTime)
    }

    @XBridgeMethodName(
        name = "account.getSdkVersion",
        params = [],
        results = ["versionName", "versionCode"]
    )
    override val name: String = "account.getSdkVersion"

    @XBridgeParamModel
    interface ParamModel : XBaseParamModel {
    }

    @XBridgeResultModel
    interface ResultModel : XBaseResultModel {
        /**
         * The keyPath names here must match the results list on the name property.
         */
        @get:XBridgeParamField(keyPath = "versionCode", isGetter = true, required = false)
        @set:XBridgeParamField(keyPath = "versionCode", isGetter = false, required = false)
        public var versionCode: Int?

        @get:XBridgeParamField(keyPath = "versionName", isGetter = true, required = false)
        @set:XBridgeParamField(keyPath = "versionName", isGetter = false, required = false)
        var versionName: String?
    }
}
