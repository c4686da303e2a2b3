/*
 * Mutable holder for a content entry's path, url, title, description, tags and JSON extras, filled
 * and read through plain accessors with no checks.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public class ContentConfig {
    private String path;
    private String url;
    private String title;
    private String content;
    private String description;
    private boolean enabled;
    private List<String> tags;
    private JSONObject extras;

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getTags() {
        // Returns the stored list object itself, so a caller's edits to it change this config.
        return this.tags;
    }

    public String getPath() {
        return path;
    }

    public String getDescription() {
        return this.description;
    }

    public String getTitle() {
        return this.title;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTags(List<String> tags) {
        // Keeps the caller's list reference with no copy, so later edits to that list show through
        // getTags.
        this.tags = tags;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExtras(JSONObject extras) {
        // Stores the JSONObject reference as given, so changes made to it afterwards show through
        // getExtras.
        this.extras = extras;
    }
}
