/*
 * Plain mutable holder for one notification's fields and its raw JSON; extra may be null, so
 * callers must check it.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public class NotifyConfig {
    @Nullable
    public NotifyExtra extra;
    public int code;
    public int type;
    public String content;
    public String key;
    public String name;
    public String url;
    public String title;
    public JSONObject json;
}
