/*
 * Mutable holder for the settings of one ad request: slot, app and channel ids, SDK version,
 * title, page name, a skip flag and the hosting activity. Each value is stored by its own setter
 * without any check, so null or empty strings are kept as given.
 */
package unnamed;

import android.app.Activity;

public class AdRequestHolder {
    private String slotId;
    private String appId;
    private String channel;
    private String sdkVersion;
    private String title;
    private String pageName;

    private boolean showSkip;
    /**
     * Kept as a strong reference for as long as this holder is reachable.
     */
    private Activity activity;

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setShowSkip(boolean showSkip) {
        this.showSkip = showSkip;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Receives an AdRequestEvent; the body leaves every field unchanged.
     */
    public void handleEvent(AdRequestEvent event) {
    }
}
