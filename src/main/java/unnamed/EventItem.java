/*
 * Couples a named item with the upload data kept by UploadInfo, a required NameListSource, an
 * optional tag list and state flags. The constructor hands the id, ad marker, ad data and send map
 * to the parent; tags and flags are set later.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.List;

public class EventItem extends UploadInfo {
    @NonNull
    protected NameListSource info;
    protected String name;
    /**
     * enabled and tracked start true and have no setter here, so only this class or a subclass can
     * change them.
     */
    protected boolean enabled = true;
    protected boolean visible = true;
    protected boolean tracked = true;
    protected boolean flagged = false;
    protected boolean pending = false;
    /**
     * Null until setTags is called; the caller's list is kept by reference, not copied.
     */
    private List<String> tags;

    public EventItem(String name, long idInDb, boolean isAd, String adExtraData, @NonNull NameListSource info, HashMap<String, String> sendInfo) {
        super(idInDb, isAd, adExtraData, sendInfo);
        this.name = name;
        this.info = info;
    }

    @NonNull
    public NameListSource getInfo() {
        return info;
    }

    public String getName() {
        return name;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isTracked() {
        return tracked;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
