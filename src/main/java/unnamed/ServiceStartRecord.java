/*
 * Records one service start (timing, process, flags, screen state, target service, start Intent,
 * messages and referrer) and serialises it to a JSONObject. toString reuses that JSON form, so
 * logging a record runs the same conversion.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ServiceStartRecord {
    public long createTime = 0;
    public Intent intent;
    public List<String> messageList = new ArrayList<>();
    public String process = "";
    public String referrer;
    public int screenState;
    public ServiceInfo serviceInfo;
    public int startFlag = 0;
    public long startTime = 0;

    public JSONObject toJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("start_time", this.startTime);
            result.put("process", this.process);
            result.put("start_flag", this.startFlag);
            result.put("screen_state", this.screenState);
            ServiceInfo info = this.serviceInfo;
            if (info != null) {
                // This value is provisional: if the Intent names an explicit component, its class
                // name overwrites this key below.
                result.put("start_component", info.name);
            }
            Intent startIntent = this.intent;
            if (startIntent != null) {
                result.put("intent", startIntent.toString());
                result.put("intent_action", this.intent.getAction());
                if (this.intent.getComponent() != null) {
                    result.put("start_component", this.intent.getComponent().getClassName());
                }
                BaseBundle extras = this.intent.getExtras();
                JSONObject extraJson = new JSONObject();
                // Each extra is copied under its own key with whatever value type the bundle
                // holds. An empty or absent bundle still yields an empty intent_data object.
                if (extras != null && !extras.isEmpty()) {
                    for (String key : extras.keySet()) {
                        extraJson.put(key, extras.get(key));
                    }
                }
                Uri intentData = this.intent.getData();
                if (intentData != null) {
                    // The data URI goes into the same object as the extras, so an extra that is
                    // also named intent_data_string is replaced by the URI text.
                    extraJson.put("intent_data_string", intentData.toString());
                }
                result.put("intent_data", extraJson);
            }
            JSONArray array = new JSONArray();
            for (int i = 0; i < this.messageList.size(); i++) {
                array.put(this.messageList.get(i));
            }
            result.put("message_list", array);
            // The referrer key is written only when the referrer is non-null and non-empty, so
            // readers must treat it as optional.
            if (!TextUtils.isEmpty(this.referrer)) {
                result.put("referrer", this.referrer);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
