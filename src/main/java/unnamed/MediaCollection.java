package unnamed;

import java.util.ArrayList;

/**
 * Holds a titled, subtitled list of items and keeps only items whose start is before their end.
 */
public class MediaCollection {
    private ArrayList<VersionInfo> items = new ArrayList<VersionInfo>();
    private String title;
    private String subtitle;

    /**
     * Items with start equal to or greater than end are dropped silently, so start 5 with end 5
     * never reaches the list.
     */
    public void addIncomplete(VersionInfo mediaItem) {
        if(mediaItem.start < mediaItem.end)
            items.add(mediaItem);
    }

    /**
     * Returns the live list, so callers' changes affect this collection directly.
     */
    public ArrayList<VersionInfo> getItems() {
        return items;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
