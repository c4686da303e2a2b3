// Stands for the payment SDK's TTCJPayMonitor: where the SDK reports its monitor events.
package com.android.ttcjpaysdk.ttcjpayapi;

import org.json.JSONObject;

public interface TTCJPayMonitor {
    void monitorEvent(String eventName, JSONObject category, JSONObject metric, JSONObject logExtra);
}
