/*
 * Holds a title, a subtitle and a list of entries; getItems returns the field itself, so changes a
 * caller makes to that list show up in the group.
 */
package unnamed;

import java.util.ArrayList;

public class ItemGroup {

    private String title;
    private String subtitle;
    private ArrayList<ItemEntry> items = new ArrayList<>();

    public void addItem(ItemEntry item) {
        // Only entries narrower than they are tall are kept; wider and square entries are dropped
        // without notice.
        if (item.width < item.height) items.add(item);
    }

    public ArrayList<ItemEntry> getItems() {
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
