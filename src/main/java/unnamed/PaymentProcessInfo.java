/*
 * Serializable JSON bean holding a process id, a start time and detail text, which toJson writes
 * into a JSONObject under the same key names.
 */
package unnamed;

import com.android.ttcjpaysdk.base.json.JsonBean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生产进程信息
 * */
public class PaymentProcessInfo implements Serializable, JsonBean {
    /**
     * 生产id
     * */
    public String process_id = "";
    /**
     * 生产开始时间
     * */
    public long create_time = 0;

    /**
     * 生产进程的详细信息
     * */
    public String process_info = "";

    /**
     * Returns null instead of a partial object if any put throws JSONException.
     */
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("process_id", process_id);
            json.put("create_time", create_time);
            json.put("process_info", process_info);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return json;
    }
}
