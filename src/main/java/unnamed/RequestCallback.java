/*
 * Callback notified of a request URL, either with an observer list or with parameters and a
 * callback.
 */
package unnamed;

import java.util.Map;

public interface RequestCallback {
   void onRequest(String url, TrafficObserverList observers);

   void onRequestWithParams(String url, Map params, Key2<LabeledEntry> callback);
}
