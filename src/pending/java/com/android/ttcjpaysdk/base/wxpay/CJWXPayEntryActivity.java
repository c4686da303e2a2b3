/*
 * Short-lived activity that receives WeChat SDK result intents and passes payment results to the
 * pending PayTask. onCreate and onNewIntent hand the intent to the current task's IWXAPI, which
 * calls back onReq or onResp on this activity, and then finish. handleResp acts only on pay
 * responses, choosing the task by prepayId when the response carries one.
 */
package com.android.ttcjpaysdk.base.wxpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import unnamed.PayTask;
import unnamed.WechatPayManager;
import unnamed.WxPayProcessor;

/**
 * Description: 微信支付结果入口
 */
public class CJWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public void handleWxIntent(Intent intent) {
        PayTask task = WechatPayManager.getInstance().getCurrentTask();
        // Only a WxPayProcessor exposes an IWXAPI; with any other task or no task the intent goes
        // unhandled and the activity simply finishes.
        if (task != null && task instanceof WxPayProcessor) {
            IWXAPI api = ((WxPayProcessor) task).getWxApi();
            if (api != null) {
                api.handleIntent(intent, this);
            }
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        //do nothing
    }

    @Override
    public void onResp(BaseResp baseResp) {
        handleResp(baseResp);
    }

    public void handleResp(BaseResp baseResp) {
        // Responses for commands other than pay are dropped.
        if (baseResp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }

        PayTask handler = WechatPayManager.getInstance().getCurrentTask();
        if (baseResp instanceof PayResp) {
            // For a PayResp, the task registered for its prepayId replaces the current task; if no
            // task is found, no result is delivered.
            handler = WechatPayManager.getInstance().getHandler(((PayResp) baseResp).prepayId);
        }
        if (handler != null) {
            // The SDK error code is passed as decimal text, so 0 becomes "0".
            handler.onPayResult(String.valueOf(baseResp.errCode));
            if (handler instanceof WxPayProcessor) {
                finish();
                // Zero animations make the closing of this activity invisible.
                overridePendingTransition(0, 0);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWxIntent(getIntent());
        // Finishes whether or not a task handled the intent.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleWxIntent(intent);
        finish();
    }

}
