/*
 * Starts payments through the WX open SDK. pay builds and registers an IWXAPI for the given app
 * id, reports a wallet_register_sdk event with the registration status and the formatted SDK
 * version, then parses the payment string and passes it to createPaymentHandler. That method
 * checks the pay way and whether the app is installed, builds one of two PayTask types, and
 * records the task as currentHandler and in the task map under its prepay id. removeHandler and
 * getHandler later work on the same shared instance's state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.android.ttcjpaysdk.base.wxpay.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final public class WechatPayManager extends PayManagerBase {
    private static WechatPayManager instance;
    /**
     * Tasks are keyed by prepayId when created; getHandler reads by key, and removeHandler removes
     * by a WxPayProcessor's getAppId.
     */
    private Map<String, PayTask> paymentHandlers = new HashMap<>();

    /**
     * 创建微信支付API实例.
     *
     * @param context 上下文
     * @param appId 微信应用的AppID
     * @return 创建的微信支付API实例
     */
    private IWXAPI createWxApi(Context context, String appId) {
        // Null for a null or empty app id; the application context is used so the API object does
        // not keep the activity alive.
        return !TextUtils.isEmpty(appId) ? WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true) : null;
    }

    /**
     * 获取单例对象.
     *
     * @return WechatPayManager 实例
     */
    public static WechatPayManager getInstance() {
        if (instance == null) {
            instance = new WechatPayManager();
        }
        return instance;
    }

    /**
     * 创建一个微信支付任务.
     *
     * @param activity    当前的Activity实例
     * @param api         微信支付API实例
     * @param paymentData 支付信息
     * @param callback    回调接口，用于处理支付结果
     * @param resultCallback 支付结果回调
     * @return 创建的支付任务实例
     * @throws WxNotInstalledException 如果微信未安装则抛出异常
     * @throws WxUnsupportedException  如果支付方式不受支持，则抛出异常
     */
    private PayTask createPaymentHandler(Activity activity, IWXAPI api, PayInfo2 paymentData, CodeMessageCallback callback, ICJPayBasisPaymentService.OnPayResultCallback resultCallback) throws WxNotInstalledException, WxUnsupportedException {
        // Cleared first, so a null payment or a thrown check leaves no current task.
        this.currentHandler = null;
        if (paymentData == null) {
            return null;
        }
        // The pay way is checked before installation, so a pay way other than 1 fails with
        // WxUnsupportedException even when there is no app or API object.
        if (paymentData.payWay != 1) {
            throw new WxUnsupportedException();
        } else if (api == null || !api.isWXAppInstalled()) {
            throw new WxNotInstalledException();
        }
        // useVisibleCallback selects WxPayActivityWatcher, the only variant that is given the
        // activity.
        if (paymentData.useVisibleCallback) {
            this.currentHandler = new WxPayActivityWatcher(activity, api, paymentData, callback, getInstance(), resultCallback);
        } else {
            this.currentHandler = new WxPayProcessor(api, paymentData, callback, getInstance(), resultCallback);
        }
        // A later task with the same prepayId replaces the earlier entry.
        this.paymentHandlers.put(paymentData.prepayId, this.currentHandler);
        return this.currentHandler;
    }

    /**
     * 发起微信支付请求.
     *
     * @param activity    当前的Activity实例
     * @param appId       微信应用的AppID
     * @param paymentInfo 序列化的支付信息字符串
     * @param callback    回调接口，用于处理支付结果
     * @param resultCallback 支付结果回调
     * @return 创建的支付任务实例
     * @throws WxNotInstalledException 如果微信未安装则抛出异常
     * @throws WxUnsupportedException  如果支付方式不受支持，则抛出异常
     * @throws ResourceException       如果支付信息不完整，则抛出异常
     */
    public PayTask pay(Activity activity, String appId, String paymentInfo, CodeMessageCallback callback, ICJPayBasisPaymentService.OnPayResultCallback resultCallback) throws WxNotInstalledException, WxUnsupportedException, ResourceException {
        this.currentHandler = null;
        IWXAPI api = createWxApi(activity, appId);
        int status = 0;
        String h5ErrMsg = "";
        if (api != null) {
            status = api.registerApp(appId) ? 1 : 0;
            h5ErrMsg = formatSdkVersion(api.getWXAppSupportAPI());
        }
        JSONObject eventParam = new JSONObject();
        try {
            eventParam.put("method", "wxpay");
            eventParam.put("status", status != 0 ? 1 : 0);
            // is_install is always 1 here; status carries the registerApp outcome, and
            // other_sdk_version is empty when no API object exists.
            eventParam.put("is_install", 1);
            eventParam.put("other_sdk_version", h5ErrMsg);
        } catch (Exception ignored) {
        }
        // The registration event goes out before parsing, so it is reported even when the payment
        // info turns out to be incomplete.
        if (resultCallback != null) {
            resultCallback.onEvent("wallet_register_sdk", eventParam.toString());
        }
        PayInfo2 paymentData = PayInfo2.parse(paymentInfo);
        if (paymentData.isPaymentInfoIncomplete()) {
            throw new ResourceException(R.string.cj_pay_params_empty);
        }
        // With an empty app id, api is null here, and a pay way of 1 ends in
        // WxNotInstalledException.
        return createPaymentHandler(activity, api, paymentData, callback, resultCallback);
    }

    /**
     * 移除正在处理的支付任务.
     *
     * @param payTask 需要移除的支付任务
     */
    @Override
    public void removeHandler(PayTask payTask) {
        if (payTask == this.currentHandler) {
            this.currentHandler = null;
        }
        // Only WxPayProcessor tasks leave the map, keyed by getAppId.
        if (payTask instanceof WxPayProcessor) {
            String appId = ((WxPayProcessor) payTask).getAppId();
            this.paymentHandlers.remove(appId);
        }
    }

    /**
     * 格式化SDK版本信息.
     *
     * @param version 原始版本号，按16进制逐段解析
     * @return 格式化后的版本号字符串，如"1.0.2"
     */
    public String formatSdkVersion(int version) {
        String hexVersion = Integer.toHexString(version);
        if (hexVersion.length() < 2) {
            return "";
        }
        StringBuilder formattedVersion = new StringBuilder();
        formattedVersion.append(hexVersion.charAt(1)).append(".");
        hexVersion = hexVersion.substring(2);
        while (hexVersion.length() > 1) {
            formattedVersion.append(Integer.parseInt(hexVersion.substring(0, 2), 16)).append(".");
            hexVersion = hexVersion.substring(2);
        }
        return formattedVersion.substring(0, formattedVersion.length() - 1);
    }

    /**
     * 根据键获取支付任务.
     *
     * @param appId 支付任务对应的键
     * @return 对应的支付任务实例，如果不存在则为null
     */
    public PayTask getHandler(String appId) {
        return this.paymentHandlers.get(appId);
    }
}
