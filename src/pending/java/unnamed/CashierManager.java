/*
 * Process-wide singleton that holds the host's payment callbacks and the state of the current
 * payment, and routes results, analytics events and monitor data to them. A result is built with
 * withCode and withCallBackInfo and delivered by dispatchPayResult. It goes to the H5 callback
 * through notifyPayResult, which maps the code to a callback code and message and reports it, or
 * otherwise to the observer; afterwards the result is reset to code 104. trackEvent merges caller
 * params, extraParams and common params. reportMonitorEvent may also upload recent logs when the
 * setting service's report config allows it.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.service.CJOuterPayCallback;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPaySettingService;
import com.android.ttcjpaysdk.base.service.bean.ALogReportConfig;
import com.android.ttcjpaysdk.ttcjpayapi.IBasicMode;
import com.android.ttcjpaysdk.ttcjpayapi.IBlockDialog;
import com.android.ttcjpaysdk.ttcjpayapi.ICJHostLoginService;
import com.android.ttcjpaysdk.ttcjpayapi.ICJPayReleaseAll;
import com.android.ttcjpaysdk.ttcjpayapi.ICustomActionListener;
import com.android.ttcjpaysdk.ttcjpayapi.ICustomerServiceCallback;
import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay;
import com.android.ttcjpaysdk.ttcjpayapi.IH5NotificationCallback;
import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback;
import com.android.ttcjpaysdk.ttcjpayapi.ITTCJPayPhoneCarrierService;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayDoFaceLive;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayEvent;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayHostJSBMethodsInterface;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayMonitor;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayObserver;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayOpenSchemeInterface;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayOpenSchemeWithContextInterface;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult;
import com.ss.android.agilelogger.ALog;
import com.ss.android.agilelogger.ALogConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CashierManager {
   private TTCJPayEvent event;
   private IH5PayCallback h5PayCallback;
   private CJOuterPayCallback outerPayCallback;
   private TTCJPayObserver observer;
   /**
    * Result of the current payment. withCode or withCallBackInfo create it lazily, and
    * dispatchPayResult sets it to code 104 when it is missing. After each delivery it is replaced
    * with a fresh code-104 result.
    */
   private volatile TTCJPayResult payResult;
   private TTCJPayHostJSBMethodsInterface jsbMethods;
   private IBasicMode basicMode;
   private IBlockDialog blockDialog;
   private ICustomerServiceCallback customerServiceCallback;
   private Store paramProvider;
   private ICustomActionListener customActionListener;
   private ICJPayReleaseAll releaseAll;
   private IGeneralPay generalPay;
   private TTCJPayDoFaceLive faceLive;
   private ITTCJPayPhoneCarrierService phoneCarrierService;
   private TTCJPayMonitor monitor;
   private TTCJPayOpenSchemeInterface openSchemeInterface;
   private TTCJPayOpenSchemeWithContextInterface openSchemeWithContext;
   private IH5NotificationCallback h5NotificationCallback;
   /**
    * The trade order id and trade type feed both reportCashierCallback and the log-upload event;
    * the service name feeds only the former. reportCashierCallback sets all three to empty strings
    * after its report.
    */
   private String tradeOrderId;
   private String tradeType;
   private String serviceName;
   private ICJHostLoginService hostLoginService;
   /**
    * traceId and outerAid start empty and are added to the common event params only when
    * non-empty; reset() returns both to empty.
    */
   private String traceId = "";
   private String outerAid = "";
   /**
    * Merged into every tracked event. It is cleared by reset, by H5 delivery, and by observer
    * delivery of any code except 110.
    */
   private JSONObject extraParams;
   private HashMap<Integer, IH5PayCallback> h5Callbacks = new HashMap<>(); // 映射IH5PayCallback对象
   /**
    * Last id handed out by addH5Callback; ids start at 1 and rise by one for each non-null
    * callback.
    */
   private int callbackIdCounter = 0;
   /**
    * Volatile so that the double-checked locking in getInstance publishes a fully constructed
    * instance to other threads.
    */
   private volatile static CashierManager instance;

   public static CashierManager getInstance() {
      if (instance == null) {
         synchronized (CashierManager.class) {
            if (instance == null) {
               instance = new CashierManager();
            }
         }
      }
      return instance;
   }

   private CashierManager() {
   }

   /**
    * Collects the fields shared by every tracked event: trace_id and outer_aid only when
    * non-empty, font_size always, and package_name only when an application context is set. A
    * JSONException stops the filling, and the keys added so far are returned.
    */
   private JSONObject buildCommonParams() {
      JSONObject jSONObject = new JSONObject();
      try {
         if (!TextUtils.isEmpty(traceId)) {
            jSONObject.put("trace_id", traceId);
         }
         if (!TextUtils.isEmpty(outerAid)) {
            jSONObject.put("outer_aid", outerAid);
         }
         jSONObject.put("font_size", TitleInfo.fontScale);
         Context applicationContext = TitleInfo.applicationContext;
         if (applicationContext != null) {
            jSONObject.put("package_name", applicationContext.getPackageName());
         }
      } catch (JSONException e) {
      }
      return jSONObject;
   }

   public Store getParamProvider() {
      return paramProvider;
   }

   /**
    * Registers a callback under a new id: the first call returns 1 and the next returns 2. A null
    * callback returns -1 without using up an id, so getH5Callback(-1) then finds nothing.
    */
   public int addH5Callback(IH5PayCallback callback) {
      if (callback != null) {
         callbackIdCounter++;
         h5Callbacks.put(callbackIdCounter, callback);
         return callbackIdCounter;
      }
      return -1;
   }

   public IBasicMode getBasicMode() {
      return basicMode;
   }

   public IBlockDialog getBlockDialog() {
      return blockDialog;
   }

   public IH5PayCallback getH5Callback(int callbackId) {
      return h5Callbacks.get(callbackId);
   }

   public IGeneralPay getGeneralPay() {
      return generalPay;
   }

   public ICustomActionListener getCustomActionListener() {
      return customActionListener;
   }

   public IH5PayCallback getH5PayCallback() {
      return h5PayCallback;
   }

   public TTCJPayObserver getObserver() {
      return observer;
   }

   public TTCJPayOpenSchemeInterface getOpenSchemeInterface() {
      return openSchemeInterface;
   }

   public TTCJPayOpenSchemeWithContextInterface getOpenSchemeWithContextInterface() {
      return openSchemeWithContext;
   }

   public TTCJPayResult getPayResult() {
      return payResult;
   }

   public CJOuterPayCallback getOuterPayCallback() {
      return outerPayCallback;
   }

   public ExtraProvider getExtraProvider() {
      return null;
   }

   public JSONObject getExtraParams() {
      return extraParams;
   }

   /**
    * Always records the event locally first. It then forwards the event to the host monitor if one
    * is set, or otherwise to AnalyticsHub, but only when its monitoring is enabled. The log line
    * is written only when category, metric and logExtra are all non-null.
    */
   public void reportMonitor(String eventName, JSONObject category, JSONObject metric, JSONObject logExtra) {
      MonitorRecorder.record(eventName, category, metric, logExtra);

      if (monitor != null) {
         monitor.monitorEvent(eventName, category, metric, logExtra);
      } else if (AnalyticsHub.getInstance().isMonitorEnabled()) {
         AnalyticsHub.getInstance().monitorEvent(eventName, category, metric, logExtra);
      }

      if (category != null && metric != null && logExtra != null) {
         CjLogger.infoWithTag("monitor", "serviceName: " + eventName + ", category: " + category.toString() +
                 ", metric: " + metric.toString() + ", extraLog: " + logExtra.toString());
      }
   }

   /**
    * 支付结果回调
    */
   public void dispatchPayResult() {

      // The pending result goes to the H5 callback if one is set, and otherwise to the observer.
      // With neither set, nothing is delivered, and only a missing result is created as code 104.
      if (payResult == null) {
         payResult = new TTCJPayResult();
         payResult.setCode(104);
      }
      // 有H5支付回调时回调给H5
      if (h5PayCallback != null) {
         // On the H5 path, code 110 is held back: nothing is sent or cleared, so the callback and
         // extraParams stay for a later dispatch.
         if (payResult != null && payResult.getCode() != 110) {
            notifyPayResult(payResult);
            // After delivery the H5 callback is dropped, so the next dispatch goes to the observer
            // unless a new H5 callback is set.
            resetPayResult();
            h5PayCallback = null;
            extraParams = null;
         }
      } else {
         // 否则通过observer回调
         if (observer != null && payResult != null) {
            // The result event is tracked before extraParams may be cleared below, so it still
            // carries them.
            JSONObject jSONObject = new JSONObject();
            try {
               jSONObject.put("result", payResult.getCode());
               jSONObject.put("params_for_special", "tppp");
               CashierManager.getInstance().trackEvent("wallet_rd_pay_result_callback", jSONObject);
            } catch (Exception e) {
            }
            // For code 110, extraParams are kept for later events. Unlike the H5 path, the
            // observer is still called and the result is still reset.
            if (payResult.getCode() != 110) {
               extraParams = null;
            }
            observer.onPayCallback(payResult);
            resetPayResult();
         }
      }
   }

   public void setReleaseAll(ICJPayReleaseAll releaseAllInterface) {
      this.releaseAll = releaseAllInterface;
   }

   /**
    * Builds one payload by copying each given object in order, then extraParams, then the common
    * params. A later copy overwrites an earlier key: if a param sets trace_id to "a" while traceId
    * is "b", then "b" is sent. The observer gets the payload as a string map. Without an observer,
    * it goes to AnalyticsHub only when events are enabled, and is otherwise dropped.
    */
   public void trackEvent(String eventName, JSONObject... params) {
      JSONObject eventParams = new JSONObject();
      for (JSONObject param : params) {
         copyJson(param, eventParams);
      }
      JSONObject extra = extraParams;
      if (extra != null) {
         copyJson(extra, eventParams);
      }
      copyJson(buildCommonParams(), eventParams);
      if (observer != null) {
         Map<String, String> map = JsonMaps.toStringMap(eventParams);
         observer.onEvent(eventName, map);
      } else if (AnalyticsHub.getInstance().isEventEnabled()) {
         AnalyticsHub.getInstance().onEvent(eventName, eventParams);
      }
   }

   /**
    * Clears per-payment state only; the callbacks, the H5 callback map and the trade fields are
    * left as they are.
    */
   public void reset() {
      resetPayResult();
      extraParams = null;
      traceId = "";
      outerAid = "";
   }

   public void setBasicMode(IBasicMode basicMode) {
      this.basicMode = basicMode;
   }

   public void setTradeType(String tradeType) {
      this.tradeType = tradeType;
   }

   public void setBlockDialog(IBlockDialog blockDialog) {
      this.blockDialog = blockDialog;
   }

   /**
    * Builds on the pending result and creates one when it is absent. A result created here gets no
    * code, so pair this with withCode before dispatchPayResult, for example
    * withCode(0).withCallBackInfo(info).
    */
   public CashierManager withCallBackInfo(Map<String, String> callBackInfo) {
      if (payResult == null) {
         payResult = new TTCJPayResult();
      }
      payResult.setCallBackInfo(callBackInfo);
      return this;
   }

   public void setHostLoginService(ICJHostLoginService hostLoginService) {
      this.hostLoginService = hostLoginService;
   }

   public void setThirdPartyCallback(ThirdPartyCallback thirdPartyCallback) {
   }

   public void setCustomActionListener(ICustomActionListener customActionListener) {
      this.customActionListener = customActionListener;
   }

   public void setCustomerServiceCallback(ICustomerServiceCallback customerServiceCallback) {
      this.customerServiceCallback = customerServiceCallback;
   }

   public void setEvent(TTCJPayEvent event) {
      this.event = event;
   }

   public void setSecondPartyCallback(SecondPartyCallback secondPartyCallback) {
   }

   public void setFaceLive(TTCJPayDoFaceLive faceLive) {
      this.faceLive = faceLive;
   }

   public void setH5NotificationCallback(IH5NotificationCallback h5NotificationCallback) {
      this.h5NotificationCallback = h5NotificationCallback;
   }

   public void setGeneralPay(IGeneralPay iGeneralPay) {
      this.generalPay = iGeneralPay;
   }

   public void setH5PayCallback(IH5PayCallback iH5PayCallback) {
      this.h5PayCallback = iH5PayCallback;
   }

   public void setJsbMethods(TTCJPayHostJSBMethodsInterface jsbMethods) {
      this.jsbMethods = jsbMethods;
   }

   public void setCallbackListener(CallbackListener callbackListener) {
   }

   public void setOuterPayCallback(CJOuterPayCallback callback) {
      this.outerPayCallback = callback;
   }

   public void setTradeOrderId(String tradeOrderId) {
      this.tradeOrderId = tradeOrderId;
   }

   public void setParamProvider(Store paramProvider) {
      this.paramProvider = paramProvider;
   }

   public void setMonitor(TTCJPayMonitor monitor) {
      this.monitor = monitor;
   }

   public void setObserver(TTCJPayObserver observer) {
      this.observer = observer;
   }

   public void setOpenSchemeWithContext(TTCJPayOpenSchemeWithContextInterface openSchemeWithContext) {
      this.openSchemeWithContext = openSchemeWithContext;
   }

   public void setOuterAid(String outerAid) {
      this.outerAid = outerAid;
   }

   public void setPhoneCarrierService(ITTCJPayPhoneCarrierService phoneCarrierService) {
      this.phoneCarrierService = phoneCarrierService;
   }

   /**
    * Sets the code on the pending result, creating the result when it is absent, and returns this
    * so it chains with withCallBackInfo.
    */
   public CashierManager withCode(int code) {
      if (payResult == null) {
         payResult = new TTCJPayResult();
      }
      payResult.setCode(code);
      return this;
   }

   public void setServiceName(String serviceName) {
      this.serviceName = serviceName;
   }

   public void setExtraCallback(ExtraProvider extraProvider) {
   }

   public void setTraceId(String traceId) {
      this.traceId = traceId;
   }

   public void setExtraParams(JSONObject extraParams) {
      this.extraParams = extraParams;
   }

   /**
    * Sends the error fields as a wallet_rd_exception_log monitor event. Any exception, whether
    * from building the JSON or from reporting, is swallowed.
    */
   public void reportExceptionLog(String errorTag, String errorName, String errorDesc, String errorCode, String ext) {
      try {
         JSONObject eventParams = new JSONObject();
         eventParams.put("tag", errorTag);
         eventParams.put("method_name", errorName);
         eventParams.put("error_msg", errorDesc);
         eventParams.put("error_code", errorCode);
         eventParams.put("ext", ext);
         reportMonitorEvent("wallet_rd_exception_log", eventParams);
      } catch (Exception e) {
      }
   }

   public void setOpenSchemeInterface(TTCJPayOpenSchemeInterface openSchemeInterface) {
      this.openSchemeInterface = openSchemeInterface;
   }

   /**
    * Adds is_vip and device_id to the caller's params, which reportMonitorEvent then sends. Logs
    * are uploaded only when all of these hold: the user is VIP, reporting is enabled, more than
    * report_enable_interval seconds have passed since last_upload_interval, and the event name is
    * in the white list. For example, now 1000, last 900 and interval 60 give 100 > 60; with
    * report_time_interval 300 the window is 700 to 1000. Any exception ends the check silently.
    */
   private void checkAlogReport(String eventName, JSONObject eventParams) {
      try {
         ICJPaySettingService settingService = (ICJPaySettingService) CJPayServiceManager.getInstance().getIService(ICJPaySettingService.class);
         boolean isVip = false;
         if (settingService != null) {
            isVip = settingService.isVip();
         }
         eventParams.put("is_vip", isVip);
         eventParams.put("device_id", TitleInfo.did);
         if (isVip) {
            ALogReportConfig aLogReportConfig = settingService.getALogReportConfig();
            if (aLogReportConfig.report_enable) {
               // Computed in seconds, the same unit uploadAlogLogs uses when it stamps
               // last_upload_interval.
               long currentTimeMillis = System.currentTimeMillis() / 1000;
               if (currentTimeMillis - aLogReportConfig.last_upload_interval > aLogReportConfig.report_enable_interval) {
                  if (!TextUtils.isEmpty(eventName)) {
                     for (int i = 0; i < aLogReportConfig.event_white_list.size(); i++) {
                        if (eventName.equals(aLogReportConfig.event_white_list.get(i))) {
                           uploadAlogLogs(currentTimeMillis - aLogReportConfig.report_time_interval, currentTimeMillis, aLogReportConfig, eventName);
                           return;
                        }
                     }
                  }
               }
            }
         }
      } catch (Exception e) {
      }
   }

   /**
    * Copies every key of source into target, replacing existing keys. A key that fails is printed
    * and skipped, and the remaining keys are still copied.
    */
   private void copyJson(JSONObject source, JSONObject target) {
      Iterator<String> sourceKeys = source.keys();
      while (sourceKeys.hasNext()) {
         try {
            String next = sourceKeys.next();
            target.put(next, source.get(next));
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Assigns a new object instead of changing the old one, so a result already handed to the
    * observer is not altered here afterwards.
    */
   private void resetPayResult() {
      payResult = new TTCJPayResult();
      payResult.setCode(104);
   }

   /**
    * Runs only when the logger has a log directory. It starts the upload over startTime to endTime
    * in seconds, stamps the throttle time, and then tracks wallet_rd_alog_report with the trade
    * params plus event, start and end. Any Throwable is swallowed, so a failure may leave the
    * stamp unset or the event untracked.
    */
   private void uploadAlogLogs(long startTime, long endTime, ALogReportConfig eventConfig, String eventName) {
      ALogConfig logConfig = ALog.sConfig;
      if (logConfig != null && !TextUtils.isEmpty(logConfig.getLogDirPath())) {
         try {
            AlogUploader.upload(ALog.sConfig.getLogDirPath(), startTime, endTime, "cjpay_exception", new UploadCallback() {
               @Override
               public void onComplete() {
                  // Flushes the logger and then sleeps for one second on whichever thread runs the
                  // completion.
                  try {
                     ALog.asyncFlush();
                     Thread.sleep(1000);
                  } catch (Exception e) {
                  }
               }
            });
            // Stamped once upload returns rather than in onComplete, so the interval check in
            // checkAlogReport holds off repeats from that point on.
            eventConfig.last_upload_interval = System.currentTimeMillis() / 1000;

            JSONObject jsonBuilder = JsonBuilder.buildTradeParams(tradeOrderId, tradeType);
            jsonBuilder.put("event", eventName);
            jsonBuilder.put("start", startTime);
            jsonBuilder.put("end", endTime);
            trackEvent("wallet_rd_alog_report", jsonBuilder);
         } catch (Throwable th) {
         }
      }
   }

   /**
    * The same params serve as both category and metric. checkAlogReport runs first, so the
    * recorded and forwarded params already hold is_vip and device_id. Forwarding then follows the
    * same monitor-or-AnalyticsHub choice as reportMonitor.
    */
   public void reportMonitorEvent(String eventName, JSONObject params) {
      checkAlogReport(eventName, params);

      MonitorRecorder.record(eventName, params, params, null);
      if (monitor != null) {
         monitor.monitorEvent(eventName, params, params, null);
      } else if (AnalyticsHub.getInstance().isMonitorEnabled()) {
         AnalyticsHub.getInstance().monitorEvent(eventName, params, params, null);
      }
      if (params != null) {
         CjLogger.infoWithTag("monitor", "serviceName: " + eventName + ", params: " + params.toString());
      }
   }

   /**
    * 上报收银台回调
    */
   private void reportCashierCallback(int result, String errMsg) {
      // Tracks the outcome with error_code set to the raw code and result set to 1 only for code
      // 0, and 0 otherwise. It then clears the trade fields so the next payment's events do not
      // reuse them.
      JSONObject jsonBuilder = JsonBuilder.buildTradeParams(tradeOrderId, tradeType);
      try {
         jsonBuilder.put("error_code", result);
         jsonBuilder.put("service", serviceName);
         jsonBuilder.put("error_message", errMsg);
         jsonBuilder.put("result", result == 0 ? 1 : 0);
      } catch (Exception ignored) {
      }
      trackEvent("wallet_cashier_callback_sdk", jsonBuilder, extraParams != null ? extraParams : new JSONObject());
      tradeOrderId = "";
      tradeType = "";
      serviceName = "";
   }

   /**
    * 支付结果回调
    */
   private void notifyPayResult(TTCJPayResult ttcjPayResult) {
      // Maps the internal code to the code and message that the H5 page receives: 0 to 0, 103 to
      // 1, 102 to 2, 104 to 4 and 101 to 9. The other listed codes keep their number. Any unlisted
      // code, such as 999, falls back to 104 with an empty message.
      if (h5PayCallback != null && ttcjPayResult != null) {
         int callBackCode = 104;
         String callBackMsg = "";
         if (ttcjPayResult.getCode() == 0) {
            callBackCode = 0;
            callBackMsg = "\u652f\u4ed8\u6210\u529f";
         } else if (ttcjPayResult.getCode() == 103) {
            callBackCode = 1;
            callBackMsg = "\u652f\u4ed8\u8d85\u65f6";
            // For codes 103 and 102, a non-empty fail_desc in the callback info replaces the
            // default message.
            if (ttcjPayResult.getCallBackInfo() != null) {
               callBackMsg = ttcjPayResult.getCallBackInfo().get("fail_desc");
               if (callBackMsg == null || callBackMsg.isEmpty()) {
                  callBackMsg = "\u652f\u4ed8\u8d85\u65f6";
               }
            }
         } else if (ttcjPayResult.getCode() == 102) {
            callBackCode = 2;
            callBackMsg = "\u652f\u4ed8\u5931\u8d25";
            if (ttcjPayResult.getCallBackInfo() != null) {
               callBackMsg = ttcjPayResult.getCallBackInfo().get("fail_desc");
               if (callBackMsg == null || callBackMsg.isEmpty()) {
                  callBackMsg = "\u652f\u4ed8\u5931\u8d25";
               }
            }
         } else if (ttcjPayResult.getCode() == 104) {
            callBackCode = 4;
            callBackMsg = "\u652f\u4ed8\u53d6\u6d88";
         } else if (ttcjPayResult.getCode() == 101) {
            callBackCode = 9;
            callBackMsg = "\u652f\u4ed8\u5904\u7406\u4e2d";
         } else if (ttcjPayResult.getCode() == 109) {
            callBackCode = 109;
            callBackMsg = "\u7f51\u7edc\u9519\u8bef";
         } else if (ttcjPayResult.getCode() == 112) {
            callBackCode = 112;
            callBackMsg = "\u53c2\u6570\u975e\u6cd5";
         } else if (ttcjPayResult.getCode() == 113) {
            callBackCode = 113;
            callBackMsg = "\u4f59\u989d\u4e0d\u8db3";
         } else if (ttcjPayResult.getCode() == 116) {
            callBackCode = 116;
            callBackMsg = "\u5237\u5355\u98ce\u63a7\u5f39\u7a97\u53d6\u6d88\u652f\u4ed8";
         } else if (ttcjPayResult.getCode() == 117) {
            callBackCode = 117;
            callBackMsg = "\u7528\u6237\u624b\u52a8\u5207\u56de\u524d\u53f0";
         } else if (ttcjPayResult.getCode() == 4100) {
            callBackCode = 4100;
            callBackMsg = "\u7ed1\u5361\u6210\u529f";
         } else if (ttcjPayResult.getCode() == 4101) {
            callBackCode = 4101;
            callBackMsg = "\u7ed1\u5361\u5931\u8d25";
         } else if (ttcjPayResult.getCode() == 4102) {
            callBackCode = 4102;
            callBackMsg = "\u7ed1\u5361\u53d6\u6d88";
         } else if (ttcjPayResult.getCode() == 4103) {
            callBackCode = 4103;
            callBackMsg = "\u8c03\u8d77\u7ed1\u5361\u5931\u8d25";
         } else if (ttcjPayResult.getCode() == 4110) {
            callBackCode = 4110;
            callBackMsg = "\u767b\u5f55\u5931\u8d25";
         } else if (ttcjPayResult.getCode() == 4111) {
            callBackCode = 4111;
            callBackMsg = "\u53c2\u6570\u975e\u6cd5";
         } else if (ttcjPayResult.getCode() == 4199) {
            callBackCode = 4199;
            callBackMsg = "\u7f51\u7edc\u9519\u8bef";
         }

         // front_standard_data 面板状态数据中加入result_msg等回调消息
         if (ttcjPayResult.getCallBackInfo() != null && ttcjPayResult.getCallBackInfo().containsKey("front_standard_data")) {
            try {
               JSONObject frontStandardDataObj = new JSONObject(ttcjPayResult.getCallBackInfo().get("front_standard_data"));
               frontStandardDataObj.put("result_msg", callBackMsg);
               frontStandardDataObj.put("sdk_code", callBackCode);
               frontStandardDataObj.put("sdk_msg", callBackMsg);
               callBackMsg = frontStandardDataObj.toString();
            } catch (Exception e) {
            } finally {
               ttcjPayResult.getCallBackInfo().remove("front_standard_data");
            }
         }

         // 上报收银台返回结果
         reportCashierCallback(ttcjPayResult.getCode(), callBackMsg);

         // 给前端回调
         try {
            // Exceptions from the host callback are swallowed, so dispatchPayResult still goes on
            // to reset its state.
            h5PayCallback.onResult(callBackCode, callBackMsg);
         } catch (Exception e) {
         }
      }
   }
}
