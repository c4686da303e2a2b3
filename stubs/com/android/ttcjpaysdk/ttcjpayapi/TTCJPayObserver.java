// Stands for the payment SDK's TTCJPayObserver: what the app hears from a payment (the result,
// tracking events and monitor reports).
package com.android.ttcjpaysdk.ttcjpayapi;

import android.webkit.WebView;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

public interface TTCJPayObserver {
    void onWebViewInit(WeakReference<WebView> webView);

    void onEvent(String event, Map<String, String> params);

    void onMonitor(String eventId, int subId, JSONObject params);

    void onPayCallback(TTCJPayResult result);
}
