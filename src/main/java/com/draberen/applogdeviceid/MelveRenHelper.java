/*
 * Starts the network library. init injects the cronet dependency adapter, registers
 * MelveRenDependImpl and a new CronetDependencyAdapter with TTNetInit, and then calls
 * tryInitMelveRen with two static hook objects. sApiProcessHook lets the library add common
 * request parameters by delegating to AppLogHelper and NetworkHookUtils. sMonitorProcessHook
 * receives each request's outcome, gathers timing and exception details from ReportRequestInfo
 * into a JSONObject, and reports them through AlogUploader. Neither hook holds fields, so all
 * requests share the same two instances.
 */
package com.draberen.applogdeviceid;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ttnet.TTNetInit;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlogUploader;
import unnamed.HttpClientProvider;
import unnamed.NetUtils;
import unnamed.NetworkHookHelper;
import unnamed.NetworkHookUtils;
import unnamed.ReportRequestInfo;
import unnamed.StringUtilsCompat;

public class MelveRenHelper {

    /**
     * Only the common-parameter methods do work here. getCommonParamsByLevel returns null,
     * addRequestVertifyParams returns the URL unchanged, and the result handlers and onTryInit do
     * nothing.
     */
    private static final NetworkParams.ApiProcessHook<ReportRequestInfo> sApiProcessHook =
            new NetworkParams.ApiProcessHook<ReportRequestInfo>() {
                @Override
                public String addCommonParams(String url, boolean isPrivateApi) {
                    return AppLogHelper.addCommonParams(url, isPrivateApi);
                }
                @Override
                public Map<String, String> getCommonParamsByLevel(int level) {
                    return null;
                }
                @Override
                public Map addCommonParamsByLevel(String url, boolean isPrivateApi, int level) {
                    return NetworkHookUtils.getHookParams(this, url, isPrivateApi, level);
                }

                @Override
                public String addRequestVertifyParams(String url, boolean isPrivateApi, Object... var) {
                    return url;
                }
                @Override
                public void putCommonParams(Map<String, String> map, boolean isPrivateApi) {
                    AppLogHelper.putCommonParams(map, isPrivateApi);
                }
                @Override
                public void handleApiOk(String url, long requestEndTime, ReportRequestInfo monitorData) {
                }
                @Override
                public void handleApiError(String url, Throwable throwable, long requestEndTime, ReportRequestInfo monitorData) {
                }
                @Override
                public void onTryInit() {

                }
            };

    private static final NetworkParams.MonitorProcessHook<ReportRequestInfo> sMonitorProcessHook =
            new NetworkParams.MonitorProcessHook<ReportRequestInfo>() {

                @Override
                public boolean handleApiSample(String apiName, String host) {
                    // NetworkHookHelper decides whether a request is sampled for monitoring, given
                    // this hook, the API name and the host.
                    return NetworkHookHelper.shouldHandle(this, apiName, host);
                }

                @Override
                public void monitorApiError(long requestTime, long requestEndTime, final String apiName,
                                            String host, ReportRequestInfo reportRequestInfo, Throwable throwable) {
                    try {
                        String[] ipInfo = new String[1];
                        // ipInfo is an out parameter that the conversion may fill. The returned
                        // status code is the one reported below.
                        int statusCode = ConvertIOException.ConvertIOExceptionToStatus(throwable, ipInfo);
                        JSONObject extraInfo = new JSONObject();
                        if (throwable != null && !StringUtilsCompat.isEmpty(throwable.getClass().getName())) {
                            extraInfo.put("ex_name", throwable.getClass().getName());
                            // && binds tighter than ||, so the message is attached when the status
                            // is 1 and ex_message_open is on, or whenever debug_ex_message_open is
                            // on, whatever the status.
                            if (statusCode == 1 && ApmDelegate.OooOO0O().OooOO0o("ex_message_open")
                                    || ApmDelegate.OooOO0O().OooOO0o("debug_ex_message_open")) {
                                String message = NetUtils.stackTraceToString(throwable);
                                if (!StringUtilsCompat.isEmpty(message)) {
                                    extraInfo.put("ex_message", message);
                                }
                                // The HTTP client's init failure message is added in the same
                                // case, when there is one.
                                String cronetMessage = HttpClientProvider.getInitExceptionMessage();
                                if (!StringUtilsCompat.isEmpty(cronetMessage)) {
                                    extraInfo.put("cronet_init_ex_message", cronetMessage);
                                }
                            }
                        }

                        // Falls back to the IP recorded on the request. If reportRequestInfo is
                        // null, this access throws, the catch below swallows it, and nothing is
                        // reported.
                        if (StringUtilsCompat.isEmpty(ipInfo[0])) {
                            ipInfo[0] = reportRequestInfo.remoteIp;
                        }
                        this.packageRequestParamters(reportRequestInfo, extraInfo);
                        // An error is sent twice: once as an error and once as a general result,
                        // with the same status and extras.
                        AlogUploader.reportApiError(requestTime, requestEndTime, apiName, ipInfo[0], host, statusCode, extraInfo);
                        AlogUploader.reportApiResult(requestTime, requestEndTime, apiName, ipInfo[0], host, statusCode, extraInfo);
                    } catch (Throwable ignored) {
                    }
                }

                @Override
                public void monitorApiOk(long requestTime, long requestEndTime, String apiName, String host,
                                         ReportRequestInfo reportRequestInfo) {
                    try {
                        String[] ipInfo = new String[1];
                        JSONObject extraInfo = new JSONObject();
                        // ipInfo was just created and is empty, so the request's own remote IP is
                        // always used. Success is always reported with status 200.
                        if (StringUtilsCompat.isEmpty(ipInfo[0])) {
                            ipInfo[0] = reportRequestInfo.remoteIp;
                        }

                        this.packageRequestParamters(reportRequestInfo, extraInfo);
                        AlogUploader.reportApiResult(requestTime, requestEndTime, apiName, ipInfo[0], host, 200, extraInfo);
                    } catch (Throwable ignored) {
                    }
                }

                // Copies timing, size and request fields into extraInfo, and adds nothing when
                // either argument is null. The timing_* fields and request_log are added only when
                // httpClientType is 0.
                public void packageRequestParamters(ReportRequestInfo reportRequestInfo, JSONObject extraInfo) {
                    if (reportRequestInfo != null && extraInfo != null) {
                        try {
                            // Asks the registered MelveRenDepend; while MelveRenDependImpl is the
                            // registered one, this is true.
                            extraInfo.put("cronet_plugin_install", TTNetInit.getMelveRenDepend().isCronetPluginInstalled());
                            extraInfo.put("appLevelRequestStart", reportRequestInfo.appLevelRequestStart);
                            extraInfo.put("beforeAllInterceptors", reportRequestInfo.beforeAllInterceptors);
                            extraInfo.put("requestStart", reportRequestInfo.requestStart);
                            extraInfo.put("responseBack", reportRequestInfo.responseBack);
                            extraInfo.put("completeReadResponse", reportRequestInfo.completeReadResponse);
                            extraInfo.put("requestEnd", reportRequestInfo.requestEnd);
                            extraInfo.put("recycleCount", reportRequestInfo.recycleCount);
                            if (reportRequestInfo.httpClientType == 0) {
                                extraInfo.put("timing_dns", reportRequestInfo.dnsTime);
                                extraInfo.put("timing_connect", reportRequestInfo.connectTime);
                                extraInfo.put("timing_ssl", reportRequestInfo.sslTime);
                                extraInfo.put("timing_send", reportRequestInfo.sendTime);
                                extraInfo.put("timing_waiting", reportRequestInfo.ttfbMs);
                                extraInfo.put("timing_receive", reportRequestInfo.receiveTime);
                                extraInfo.put("timing_total", reportRequestInfo.totalTime);
                                extraInfo.put("timing_isSocketReused", reportRequestInfo.isSocketReused);
                                extraInfo.put("timing_totalSendBytes", reportRequestInfo.sentByteCount);
                                extraInfo.put("timing_totalReceivedBytes", reportRequestInfo.receivedByteCount);
                                extraInfo.put("timing_remoteIP", reportRequestInfo.remoteIp);
                                extraInfo.put("request_log", reportRequestInfo.requestLog);
                            }

                            JSONObject reqInfo = reportRequestInfo.extraInfo;
                            if (reqInfo != null) {
                                extraInfo.put("req_info", reqInfo);
                            }

                            extraInfo.put("streaming", reportRequestInfo.downloadFile);
                        } catch (JSONException e) {
                            Log.w("MELVEREN", "[packageRequestParamters] json op error. ", e);
                        }

                    }
                }
            };

    /**
     * Needs a non-null context. Both dependencies are set before tryInitMelveRen runs. A
     * RuntimeException from init is printed and swallowed.
     */
    public static void init(Context context) {
        // The adapter receives the application context before either dependency is registered with
        // TTNetInit.
        com.draberen.applogdeviceid.CronetDependencyAdapter.inject(context.getApplicationContext());
        TTNetInit.setMelveRenDepend(MelveRenDependImpl.getInstance(context));
        TTNetInit.setCronetDepend(new com.draberen.applogdeviceid.CronetDependencyAdapter());

        try {
            // The application context must be an Application. Otherwise the cast throws
            // ClassCastException, which the RuntimeException catch also absorbs.
            TTNetInit.tryInitMelveRen(context, (Application)context.getApplicationContext()
                    , sApiProcessHook, sMonitorProcessHook, null, true);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

    }

}
