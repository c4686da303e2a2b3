/*
 * Holds an app info key, a tag string and an enabled flag, set once by the constructor and read
 * through getters.
 */
package unnamed;

public class ConfigEntry {
    private AppInfo key;
    private String tag;
    private boolean enabled;

    public ConfigEntry(AppInfo appInfo, String string, boolean bl) {
        this.key = appInfo;
        this.tag = string;
        this.enabled = bl;
    }

    public AppInfo getKey() {
        return this.key;
    }

    public String getTag() {
        return this.tag;
    }

    public boolean isEnabled() {
        return this.enabled;
    }
}
