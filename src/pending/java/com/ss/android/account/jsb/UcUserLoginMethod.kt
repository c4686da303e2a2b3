/*
 * Lets a web page start a login flow for an optional scene by looking up the WebSceneLoader
 * registered under "account_sdk_login" and calling loadScene. If the lookup returns null, the
 * failure goes to JsbMonitor and then to the page with code 0, and nothing else runs. Otherwise
 * the page is answered only when the loader invokes Callback2, with status "loggedIn" or
 * "cancelled". If that callback never fires, the page gets no reply and no monitor event is sent.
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
import unnamed.WebSceneLoader

/**
 * 方法名：account.login
 * 方法描述：用户登录
 */
@XBridgeMethod(
    name = UcUserLoginMethod.NAME
)
class UcUserLoginMethod : XCoreIDLBridgeMethod<UcUserLoginMethod.ParamModel, UcUserLoginMethod.ResultModel>() {
    companion object {
        const val NAME = "account.login"
    }

    @XBridgeMethodName(
        name = NAME,
        params = ["scene"],
        results = []
    )
    override val name: String = NAME

    @XBridgePermission(
        permission = IDLXBridgeMethod.Access.PRIVATE
    )
    override val access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PRIVATE

    override fun handle(bridgeContext: IBDXBridgeContext, params: ParamModel, callback: CompletionBlock<ResultModel>) {
        val startTime = System.currentTimeMillis();
        // The cast to WebSceneLoader? lets a missing service come back as null, but a non-null
        // service of another type throws ClassCastException here.
        val service = ServiceLocator3.getService("account_sdk_login") as WebSceneLoader?
        if (service == null) {
            // The failure is monitored before the page is told, and both calls carry the same
            // message text.
            JsbMonitor.onJsbFail(name,
                JSONObject().apply {
                    put("scene", params.scene)
                }.toString(),
                "account login service is null",
                System.currentTimeMillis() - startTime)

            // Error code 0 goes to the page; the return keeps loadScene from being called on a
            // null service.
            callback.onFailure(0, "account login service is null")
            return
        }

        // The callback captures startTime and params, so the reported cost includes all the time
        // the user spends in the login scene.
        service.loadScene(params.scene,object : WebSceneLoader.Callback2{
            // true maps to "loggedIn" and false to "cancelled"; onJsbSuccess is called for both
            // outcomes, and the monitor event is sent before the page is answered.
            override fun callback(loginSuccess: Boolean) {
                JsbMonitor.onJsbSuccess(this@UcUserLoginMethod.name,
                    JSONObject().apply {
                        put("scene", params.scene)
                    }.toString(),
                    null,
                    System.currentTimeMillis() - startTime)

                callback.onSuccess((XBridgeResultModelArguments.createModel(ResultModel::class.java) as ResultModel).apply {
                    status = if (loginSuccess) "loggedIn" else "cancelled"
                })
            }
        })
    }

    /**
     * 输入参数定义
     */
    @XBridgeParamModel
    interface ParamModel : XBaseParamModel {
        @get:XBridgeParamField(
            required = false,
            keyPath = "scene",
        )
        /**
         * Optional. A null scene is passed straight to loadScene, and JSONObject.put with a null
         * value leaves the key out of the monitor payload.
         */
        val scene: String?
    }

    /**
     * 返回结果定义
     */
    @XBridgeResultModel
    interface ResultModel : XBaseResultModel {
        @get:XBridgeParamField(
            isGetter = true,
            required = false,
            keyPath = "status",
        )
        @set:XBridgeParamField(
            isGetter = false,
            required = false,
            keyPath = "status",
        )
        /**
         * Set only on the success path, to "loggedIn" or "cancelled"; the missing-service path
         * answers through onFailure and never sets it.
         */
        var status: String?
    }
}
