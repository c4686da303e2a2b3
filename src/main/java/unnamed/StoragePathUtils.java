package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where the app's external storage lives.
 */
public class StoragePathUtils {

    /**
     * The app's external files dir, or its internal files dir where no external storage is
     * mounted.
     */
    public static File getExternalStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
