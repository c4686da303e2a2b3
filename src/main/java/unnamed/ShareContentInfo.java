/*
 * Plain mutable holder for share content: channel, title, body text, summary, name, extra JSON, an
 * enabled flag and tags, with no validation.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class ShareContentInfo {
    /**
     * channel and enabled can be set, but this class offers no getter for them.
     */
    private String channel;
    private String title;
    private String content;
    private String summary;
    private String name;
    private JSONObject json;
    private boolean enabled;
    private List<String> tags;

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getContent() {
        return content;
    }

    public String getSummary() {
        return summary;
    }

    public String getName() {
        return name;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getTags.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }
}
