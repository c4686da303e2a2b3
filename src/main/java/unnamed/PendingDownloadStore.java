/*
 * Queues package/URL pairs in the private "download_pending" preferences as two parallel strings
 * joined by "##". Adding appends to both strings, and taking hands the whole queue back as split
 * arrays while emptying it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PendingDownloadStore {

    public static void addPendingDownload(Context context, String packageName, String downloadUrl) {
        SharedPreferences sp = context.getSharedPreferences("download_pending", Context.MODE_PRIVATE);
        // Missing keys default to "##", so the first add after a clear writes "##pkg##".
        String pkgNames = sp.getString("package_names", "##");
        String downloadUrls = sp.getString("location_names", "##");

        // The duplicate test is a substring search: the pair is skipped if either value already
        // appears anywhere in its stored string.
        if (!pkgNames.contains(packageName) && !downloadUrls.contains(downloadUrl)) {
            pkgNames += packageName + "##";
            downloadUrls += downloadUrl + "##";
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("package_names", pkgNames);
            editor.putString("location_names", downloadUrls);
            editor.commit();
        }

    }

    /**
     * Removes both keys, so the next add starts again from the "##" default.
     */
    public static void clearPending(Context context) {
        context.getSharedPreferences("download_pending", Context.MODE_PRIVATE).edit().clear().commit();
    }

    public static String[][] takePending(Context context) {
        SharedPreferences sp = context.getSharedPreferences("download_pending", Context.MODE_PRIVATE);
        String pkgNames = sp.getString("package_names", "");
        String downloadUrls = sp.getString("location_names", "");
        // String.split keeps a leading empty element but drops trailing ones, so "##a##b##" gives
        // {"", "a", "b"}, "a##" gives {"a"} and "" gives {""}.
        String[][] pending = new String[][]{pkgNames.split("##"), downloadUrls.split("##")};

        SharedPreferences.Editor editor = sp.edit();
        // Resets the keys to "" instead of removing them, so a later add appends to "" and stores
        // "a##" with no leading separator.
        editor.putString("package_names", "");
        editor.putString("location_names", "");
        editor.commit();

        return pending;
    }
}
