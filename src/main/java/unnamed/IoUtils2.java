/*
 * Small I/O helpers that close resources while discarding failures, and set file permissions
 * through a reflective call to a platform method.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.ZipFile;

public final class IoUtils2 {

    /**
     * Null is ignored, and any Throwable from close is discarded, not only IOException.
     */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Throwable t) {
        }
    }

    /**
     * Only IOException is discarded here; unchecked exceptions from close still propagate.
     */
    public static void closeZipQuietly(ZipFile zipFile) {
        if (zipFile == null) {
            return;
        }

        try {
            zipFile.close();
        } catch (IOException e) {
        }
    }

    /**
     * The result of the reflective call is discarded.
     */
    public static void setFilePermissions(String path, int mode) {
        int uid = -1;
        int gid = -1;
        JavaCalls.callStaticMethod("android.os.FileUtils", "setPermissions", path, mode, uid, gid);
    }
}
