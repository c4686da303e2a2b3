/*
 * Contract for reporting analytics events in several shapes: plain, user, structured and legacy.
 * It also covers requesting a verification code for a target and reporting a request's URL, result
 * code and raw map, each call paired with a handler or parameter object.
 */
package unnamed;

import java.util.Map;

public interface AnalyticsReporter {
    public void onEvent(String event, PlainRequestCallback params);
    public void onUserEvent(String eventName, String paramName, String paramValue, LoadItemLoader params);
    public void onStructuredEvent(String eventName, String eventType, String eventAction, BaseItemList params);
    public void requestVerificationCode(String target, int type, Map<String, String> extras, TaskListBase callback);
    public void onRequestResult(String url, int code, Map<String,String> rawMap, ObservableBase handler);

    @Deprecated
    public void onLegacyEvent(String eventName, String eventDetail, String eventLabel, int eventValue, BaseSkinTask params);
}
