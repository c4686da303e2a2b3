/*
 * A JSON bean holding a process id, info text and creation time; the constructor keeps both
 * strings from starting null.
 */
package unnamed;

import com.android.ttcjpaysdk.base.json.JsonBean;

public class ProcessRecord implements JsonBean {
    public String process_id;
    public String process_info;
    public long create_time;

    public ProcessRecord() {
        process_id = "";
        process_info = "";
    }
}
