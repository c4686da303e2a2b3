/*
 * Subclasses fix msgType at construction, and the category predicates below sort events by numeric
 * category code.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Push回执事件的公共内容。
 */
public abstract class PushEvent {
    public long messageId;
    public String title;
    public String content;
    public String url;
    public String channel;
    public String appId;
    public long timestamp;
    public JSONObject extraJson;
    public int category;
    public int subCategory;
    public String tag;
    public int msgType;

    public PushEvent(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Both bounds are exclusive, so this covers 1101 through 1198; 1100 and 1199 fall outside.
     */
    public boolean isCategory1100Range() {
        return category > 1100 && category < 1199;
    }

    /**
     * Needs both a category of 1101 to 1103 and a url that is neither null nor empty; 1102 with a
     * null url gives false.
     */
    public boolean isUrlCategory() {
        return (category == 1101 || category == 1102 || category == 1103) && !TextUtils.isEmpty(url);
    }

    /**
     * Both codes also satisfy isCategory1100Range.
     */
    public boolean isCategory1104Range() {
        return category == 1104 || category == 1105;
    }
}
