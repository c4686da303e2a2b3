/*
 * Holds a named, URI-tagged group of ImageFile entries in insertion order. getItems returns the
 * live backing list, so changes made through it alter the group.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class FileItemGroup {
    private List<ImageFile> items = new ArrayList<>();
    public String name;
    public Uri uri;

    public void addItem(ImageFile imageFile) {
        this.items.add(imageFile);
    }

    public ImageFile getItem(int i) {
        return this.items.get(i);
    }

    public List<ImageFile> getItems() {
        return this.items;
    }

    public int getItemCount() {
        return this.items.size();
    }
}
