/*
 * Queries the device's external image store for gifs under 10 MB and all other images, newest
 * first, and groups them into albums. getAlbums calls getImages and buckets each image under its
 * parent folder's path, while also adding every image to one extra "最近项目" album. The result is
 * sorted so that album comes first. getImages runs its query through queryImages, which lets a
 * dispatcher supply the cursor before the content resolver is asked.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地相册加载类
 */
public class AlbumLoader {

    private final Comparator<Album> albumComparator = (first, second) -> compareAlbums(first, second);

    /**
     * 加载的上下文
     */
    Context context;

    public AlbumLoader(Context context) {
        this.context = context;
    }

    /**
     * Only moves the "最近项目" album to the front: (recent, X) gives -1, (X, recent) gives 1, and (X,
     * Y) gives 0, so other albums keep the HashMap's order.
     */
    private static int compareAlbums(Album first, Album second) {
        String name1 = first.name;
        String name2 = second.name;
        if ("最近项目".equals(name1)) {
            return -1;
        } else if ("最近项目".equals(name2)) {
            return 1;
        } else {
            return 0;
        }

    }

    /**
     * Albums are keyed by the parent folder's path, so same-named folders on different paths stay
     * apart. Returns an empty list when getImages yields null.
     */
    public List<Album> getAlbums() {
        List<ImageFile> images = getImages();

        Map<String, Album> map = new HashMap<>();
        if (images != null) {
            //所有图片汇总到“最近项目”相册
            Album gpRecentImage = new Album();
            for (ImageFile image : images) {
                // For example, /sdcard/DCIM/Camera/a.jpg gives the name Camera and the key
                // /sdcard/DCIM/Camera.
                File dir = new File(image.getPath()).getParentFile();
                String dirDir = dir.getName();
                String dirPath = dir.getPath();
                Album album = map.get(dirPath);
                if (album == null) {
                    album = new Album();
                    album.name = dirDir;
                    // Since getImages sorts by date added descending, a folder's first image met,
                    // its cover, is its newest.
                    album.cover = image.getUri();
                    album.addImage(image);
                    map.put(dirPath, album);
                } else {
                    album.addImage(image);
                }

                gpRecentImage.name = "最近项目";
                // Overwritten on each pass, so the cover ends as the last image in query order,
                // the oldest.
                gpRecentImage.cover = image.getUri();
                gpRecentImage.addImage(image);
            }
            map.put("最近项目", gpRecentImage);
        }
        ArrayList<Album> list = new ArrayList<>(map.values());
        Collections.sort(list, albumComparator);

        return list;
    }

    /**
     * 获取本地图片列表
     */
    public ArrayList<ImageFile> getImages() {
        Cursor cursor = null;

        try {

            Uri contentUri = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    .getData();
            ArrayList<ImageFile> list = new ArrayList<>();

            String[] projection = new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};

            //选取小于10M的gif图片以及所有非gif图片
            String selection = "(" + MediaStore.Images.Media.MIME_TYPE + "=? AND " + MediaStore.Images.Media.SIZE + "<?" + ")" + " OR " + "(" + MediaStore.Images.Media.MIME_TYPE + "!=?" + ")";
            // Fills the ? marks in order: gif type, then 10 * 1024 * 1024 = 10485760 bytes, then
            // gif type again.
            String[] selectionArgs = new String[]{"image/gif", 10 * 1024 * 1024 + "", "image/gif"};
            cursor = AlbumLoader.queryImages(context.getContentResolver(), contentUri, projection, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                // Column 0 is _ID and column 1 is DATA, per the projection order.
                String id = cursor.getString(0);
                String path = cursor.getString(1);

                Uri uriImages = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                list.add(new ImageFile(uriImages, new File(path).getAbsolutePath()));
            }
            return list;

        } catch (Exception e) {

        } finally {
            // Runs on every exit, including the early null return and an exception, which then
            // falls through to return null.
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * If the dispatcher's returned value is flagged, that value is used as the cursor and the
     * resolver is never queried.
     */
    private static Cursor queryImages(ContentResolver r, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue result =
                new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", r, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        } else {
            return r.query(uri, projection, selection, selectionArgs, sortOrder);
        }
    }

}
