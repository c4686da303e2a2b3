package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of the in-app picker: a folder of device images (or "最近项目", all of them), its
 * cover and its images in the order AlbumLoader adds them.
 */
public class Album {
    public String name;
    public Uri cover;
    private final List<ImageFile> images = new ArrayList<>();

    public void addImage(ImageFile image) {
        images.add(image);
    }

    public List<ImageFile> getImages() {
        return images;
    }

    public int getFileCount() {
        return images.size();
    }

    public ImageFile getImage(int position) {
        return images.get(position);
    }
}
