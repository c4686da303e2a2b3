/*
 * Collects details of one component launch in public fields: process, flags, screen state, the
 * service or intent that started it, log messages and a referrer. It serializes them into a JSON
 * object, and toString returns that JSON text. If any put fails, the error is printed and the
 * partly filled object is still returned.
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

public class LaunchInfo {

    public long startTime = 0;
    public long elapsedTime = 0;
    public String process = "";
    public List<String> messages = new ArrayList<String>();
    public int startFlag = 0;


    public int screenState;
    public ServiceInfo serviceInfo;
    public Intent intent;
    public String referrer;

    public JSONObject toJson(){
        JSONObject json = new JSONObject();
        try {
            json.put("start_time", this.startTime);
            json.put("process", this.process);
            json.put("start_flag", this.startFlag);
            json.put("screen_state", this.screenState);
            // The service name is written first, so an explicit intent component written below
            // replaces it under the same key.
            if(this.serviceInfo != null) {
                json.put("start_component", this.serviceInfo.name);
            }
            if(this.intent != null) {
                json.put("intent", this.intent.toString());
                json.put("intent_action", this.intent.getAction());
                if(this.intent.getComponent() != null){
                    json.put("start_component", this.intent.getComponent().getClassName());
                }
                // Each extra is copied into intent_data under its own key. The data URI goes into
                // the same object afterwards, so an extra named intent_data_string would be
                // overwritten by it.
                BaseBundle bundle = this.intent.getExtras();
                JSONObject data = new JSONObject();
                if (bundle != null && !bundle.isEmpty()) {
                    for (String key : bundle.keySet()) {
                        data.put(key, bundle.get(key));
                    }
                }
                Uri uri = this.intent.getData();
                if (uri != null) {
                    data.put("intent_data_string", uri.toString());
                }
                // intent_data is written whenever an intent is present, as {} if it has no extras
                // and no data URI.
                json.put("intent_data", data);
            }
            JSONArray array = new JSONArray();
            for (int i = 0; i < messages.size(); i++) {
                array.put(messages.get(i));
            }
            json.put("message_list",  array);
            // The referrer is left out when it is null or empty.
            if(!TextUtils.isEmpty(referrer)) {
                json.put("referrer",  referrer);
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();;
        }


        return json;
    }


    @Override
    public String toString() {
        return toJson().toString();
    }

}
