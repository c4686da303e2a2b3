/*
 * Collects disk-space figures into a JSON object for crash reports. getStorageInfo calls one
 * helper per key, and each helper returns 0 when it cannot measure. The root and files-directory
 * figures come from StatFs, and the external-storage figures come from File space queries, but
 * only while that storage is mounted.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import org.json.JSONObject;

public class StorageInfo
{
    /**
     * All six puts share one try, so anything thrown partway through leaves the later keys out and
     * returns the object as filled so far. The "_real" keys measure the filesystem holding the
     * files directory of CrashRuntime's context.
     */
    public static JSONObject getStorageInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("inner_free",  getRootFreeBytes());
            json.put("inner_total", getRootTotalBytes());
            json.put("sdcard_free", getSdcardFreeBytes());
            json.put("sdcard_total",getSdcardTotalBytes());

            json.put("inner_free_real", getFilesDirFreeBytes());
            json.put("inner_total_real", getFilesDirTotalBytes());

        } catch (Throwable e) {
            // Ignore
        }
        return json;
    }

    /**
     * StatFs.getFreeBytes counts every free byte, including blocks reserved by the filesystem. Any
     * failure, such as an unreadable path, returns 0.
     */
    private static long getFreeBytes2(File file) {
        try {
            StatFs rootStatFs = new StatFs(file.getPath());
            return rootStatFs.getFreeBytes();
        } catch (Throwable e) {
            // ignore
        }
        return 0;
    }

    private static long getTotalBytes2(File file) {
        try {
            StatFs rootStatFs = new StatFs(file.getPath());
            return rootStatFs.getTotalBytes();
        } catch (Throwable e) {
            // ignore
        }
        return 0;
    }

    private static long getRootFreeBytes() {
        try {
            return getFreeBytes2(Environment.getRootDirectory());
        } catch (Throwable e) {
            // ignore
        }
        return 0;
    }

    private static long getFilesDirFreeBytes() {
        return getFreeBytes2(CrashRuntime.getContext().getFilesDir());
    }

    private static long getFilesDirTotalBytes() {
        return getTotalBytes2(CrashRuntime.getContext().getFilesDir());
    }

    private static long getRootTotalBytes() {
        try {
            return getTotalBytes2(Environment.getRootDirectory());
        } catch (Throwable e) {
            // ignore
        }
        return 0;
    }

    /**
     * Returns 0 when the storage is unmounted or mounted read-only, as well as on any exception.
     */
    private static long getSdcardFreeBytes() {
        try {
            if (isSdcardMounted()) {
                return Environment.getExternalStorageDirectory().getFreeSpace();
            }
            return 0;
        } catch (Throwable e) {
            // ignore
        }
        return 0;
    }

    private static long getSdcardTotalBytes() {
        try {

            if (isSdcardMounted()) {
                return Environment.getExternalStorageDirectory().getTotalSpace();
            }
            return 0;
        } catch (Throwable e) {
            // ignore
        }
        return 0;
    }

    /**
     * Only MEDIA_MOUNTED counts as mounted; MEDIA_MOUNTED_READ_ONLY and every other state give
     * false.
     */
    private static boolean isSdcardMounted() {
        // show sdcard information only if sdcard is mounted
        final String storageState = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(storageState);
    }
}
