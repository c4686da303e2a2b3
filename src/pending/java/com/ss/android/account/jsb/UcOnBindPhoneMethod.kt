/*
 * Exposes the private bridge call account.onBindPhone, which takes no parameters. It calls
 * onRequest on the default AccountApiClient with the scene "normal" and no observer, then reports
 * success with an empty ResultModel.
 */
package com.ss.android.account.jsb

import com.bytedance.sdk.xbridge.annotations.XBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.IBDXBridgeContext
import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgeMethodName
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgeParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgePermission
import com.bytedance.sdk.xbridge.cn.registry.core.annotation.XBridgeResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.bridgeInterfaces.XCoreIDLBridgeMethod
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.CompletionBlock
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseParamModel
import com.bytedance.sdk.xbridge.cn.registry.core.model.idl.XBaseResultModel
import com.bytedance.sdk.xbridge.cn.registry.core.utils.XBridgeResultModelArguments
import unnamed.AccountApiClient

@XBridgeMethod(name = "account.onBindPhone")
class UcOnBindPhoneMethod : XCoreIDLBridgeMethod<UcOnBindPhoneMethod.ParamModel, UcOnBindPhoneMethod.ResultModel>() {

    @XBridgePermission(permission = IDLXBridgeMethod.Access.PRIVATE)
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    override fun handle(
        bridgeContext: IBDXBridgeContext,
        params: ParamModel,
        callback: CompletionBlock<ResultModel>
    ) {
        // With a null observer, nothing from this request flows back here, so the callback below
        // is completed as soon as onRequest returns, whatever the request's outcome.
        AccountApiClient.getDefault().onRequest("normal", null)
        // The empty ResultModel matches results = [] in the annotation below.
        callback.onSuccess(XBridgeResultModelArguments.createModel(ResultModel::class.java))
    }

    @XBridgeMethodName(
        name = "account.onBindPhone",
        params = [],
        results = []
    )
    override val name: String = "account.onBindPhone"

    @XBridgeParamModel
    interface ParamModel : XBaseParamModel {
    }

    @XBridgeResultModel
    interface ResultModel : XBaseResultModel {
    }
}
