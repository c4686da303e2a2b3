/*
 * Callback contract for sending timed events on a channel, setting key-value parameters and
 * reading parameters from JSON metadata.
 */
package unnamed;

import org.json.JSONObject;

public interface ChannelCallback {

    void sendEvent(long delay, long timestamp, String category, EventChannel channel);

    void setParam(String key, String value);

    String[] getParams(JSONObject meta);

}
