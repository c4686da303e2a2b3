/*
 * Static helpers for the feedback uploader: date and size formatting, free-space checks, app and
 * system property lookups, network state, and recursive file copy and delete. getLogPath joins the
 * storage check to FeedbackStorage.feedbackDir, and copyFile and copyFileOrDirectory run on
 * saveStreamToFile. Two caches are shared by all callers: dateFormatter, which each formatDate
 * call re-patterns, and versionName, which holds the first version name read. Most methods report
 * failure through logs and a false or null result rather than by throwing.
 */
package com.bytedance.os.feedback.upload.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.FeedbackLogger;
import unnamed.StorageUtil;
import unnamed.InstanceHolder;
import unnamed.FeedbackStorage;

@SuppressLint({ "SimpleDateFormat", "UseValueOf", "SdCardPath" })
public class SystemFileUtils {
    public SystemFileUtils() {
    }

    static String logTag = "OooO0O0";
    public static SimpleDateFormat dateFormatter;

    private static final String TAG = "OooO0O0";

    public static String formatDate(String format, Date date) {
        // One formatter is reused for every pattern, so each call replaces the pattern left by the
        // one before.
        if (dateFormatter == null) {
            dateFormatter = new SimpleDateFormat(format);
        } else {
            dateFormatter.applyPattern(format);
        }
        String strDate;
        try {
            strDate = dateFormatter.format(date);

        } catch (StringIndexOutOfBoundsException e) {
            // fall back to the current time if formatting fails
            Date current = new Date(System.currentTimeMillis());
            strDate = dateFormatter.format(current);

        }

        return strDate;
    }

    // Picks the largest unit the size reaches, using 1024-based steps: 500 gives "500 bytes", 1536
    // gives "1.5 KB", 3145728 gives "3.0 MB". Negative values fall into the bytes branch.
    public static String formatFileSize(long paramLong) {

        if (paramLong < 1024L)
            return String.format("%d bytes", new Object[] { Integer.valueOf((int) paramLong) });
        if (paramLong < 1048576L)
            return String.format("%.1f KB", new Object[] { Float.valueOf((float) paramLong / 1024.0F) });
        if (paramLong < 1073741824L)
            return String.format("%.1f MB", new Object[] { Float.valueOf((float) paramLong / 1048576.0F) });
        else
            return String.format("%.1f GB", new Object[] { Float.valueOf((float) paramLong / 1073741824.0F) });
    }

    public static long getAvailableStorage() {
        String SDCARD = InstanceHolder.getInstance().getStorageRoot();
        long[] SDCARD_Space = StorageUtil.getStorageSpace(SDCARD);
        // Returns the second element of the storage-space array for the storage root;
        // hasEnoughStorage compares it with a byte count.
        return SDCARD_Space[1];
    }

    // After one successful read the name is cached for the life of the process, so later calls
    // ignore their context; a null result is not cached, so the next call tries again.
    public static String getAppVersionName(Context context) {
        if (versionName == null)
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    return null;
                }
                // The flag 128 is PackageManager.GET_META_DATA.
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 128);
                if (packageInfo == null) {
                    return null;
                }
                versionName = packageInfo.versionName;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                Log.e(logTag, context.getPackageName() + " not found", e);
                return null;
            }
        return versionName;
    }

    private static String versionName = null;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }

        // No active network counts as not connected.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            return netInfo.isConnected();
        }

        return false;
    }

    // Recursively deletes a file or folder. A null or missing path counts as success, so the
    // result is false only when an actual delete fails.
    public static boolean deleteFile(String path) {
        boolean done = true;

        Log.d(logTag, String.format("removeFile() : %s", new Object[] { path }));

        if (path == null) {
            return done;
        }

        File file = new File(path);
        if (!file.exists()) {
            Log.w(logTag, String.format("File Not Exist : %s", new Object[] { path }));
            return done;
        }

        if (file.isDirectory()) {

            // A trailing separator is added so each child path is built by plain concatenation.
            if (!path.endsWith(File.separator)) {
                path += File.separator;
            }

            String[] files = file.list();
            for (int i = 0; files != null && i < files.length; ++i) {
                // Stops at the first child that fails, leaving the rest and the folder in place.
                done = deleteFile(path + files[i]);
                if (!done) {
                    return done;
                }
            }
        }

        // A folder is removed only after its contents, because File.delete fails on a non-empty
        // folder.
        done = file.delete();
        return done;
    }

    @SuppressLint("NewApi")
    public static boolean hasEnoughStorage(String directoryPath) {
        FeedbackLogger.logDebug(logTag, directoryPath);
        boolean hasEnoughSpace = false;
        if (TextUtils.isEmpty(directoryPath)) {
            return hasEnoughSpace;
        }

        FeedbackLogger.logDebug(TAG, getAvailableStorage());

        // need 50 mb
        if (getAvailableStorage() >= (50L * 1024L * 1024L)) {
            hasEnoughSpace = true;
        }

        return hasEnoughSpace;
    }

    // The reflected SystemProperties class, looked up once and reused by later calls.
    private static Class<?> systemPropertiesClass;

    private static String systemPropertyErrorFormat = "Failed to get system property : %s";

    // Reads an Android system property through reflection on SystemProperties.get(String). Any
    // reflection failure is logged and the default is returned, so callers always get a value.
    public static String getSystemProperty(String property, String defaultValue) {
        String value = defaultValue;

        try {
            Class<?> systemProperties;
            if (systemPropertiesClass == null) {
                systemPropertiesClass = Class.forName("android.os.SystemProperties");
            }
            systemProperties = systemPropertiesClass;
            Method getProperty = systemProperties.getMethod("get", new Class<?>[] { String.class });

            // get is static, so the object passed to invoke has no effect; the class itself is
            // passed.
            String property_value = (String) getProperty.invoke(systemProperties, new Object[] { property });

            // An empty result counts as unset: getSystemProperty("gsm.version.baseband",
            // "unknown") returns "unknown" when no baseband value is set.
            if (!TextUtils.isEmpty(property_value)) {
                value = property_value;
            }
        } catch (ClassNotFoundException e) {
            Log.e(logTag, String.format(systemPropertyErrorFormat, new Object[] { property }), e);
        } catch (NoSuchMethodException e) {
            Log.e(logTag, String.format(systemPropertyErrorFormat, new Object[] { property }), e);
        } catch (IllegalAccessException e) {
            Log.e(logTag, String.format(systemPropertyErrorFormat, new Object[] { property }), e);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, String.format(systemPropertyErrorFormat, new Object[] { property }), e);
        } catch (InvocationTargetException e) {
            Log.e(logTag, String.format(systemPropertyErrorFormat, new Object[] { property }), e);
        } catch (VerifyError e) {

            Log.e(logTag, String.format(systemPropertyErrorFormat, new Object[] { property }), e);
        }

        return value;
    }

    // Writes the whole stream to filePath, creating missing parent folders. The input stream is
    // left open for the caller to close, and I/O errors are printed, not thrown.
    public static void saveStreamToFile(InputStream data, String filePath) {
        Log.d(logTag, String.format("saveDataToFile %s", new Object[] { filePath }));
        if (data != null && filePath != null) {
            FileOutputStream fos = null;

            try {
                File e = new File(filePath);
                File parentFile = e.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }

                fos = new FileOutputStream(e);
                byte[] buffer = new byte[1024];

                // Copies 1024-byte blocks until read returns -1 at end of stream.
                for (int count = data.read(buffer); count >= 0; count = data.read(buffer)) {
                    fos.write(buffer, 0, count);
                }

                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        Log.e(logTag, "Error closing Output Stream", e);
                    }
                }

            }

        } else {
            Log.d(logTag, "Invalid data or file path");
        }
    }

    // Gives the feedback directory only when the storage check passes, otherwise null;
    // createOthersDir depends on this null.
    public static String getLogPath() {
        String dir = null;

        Log.d(logTag, "try to get Log path for report");
        dir = FeedbackStorage.feedbackDir;
        if (hasEnoughStorage(dir)) {
            FeedbackLogger.logDebug(logTag, "get storage for log path!");
            return dir;
        }
        FeedbackLogger.logDebug(logTag, "get storage error!");

        return null;
    }

    public static String getImageSize(String path) {
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decoding fills only outWidth and outHeight without building
        // a bitmap; if the file can't be decoded they are -1, giving "-1,-1".
        BitmapFactory.decodeFile(path, option);
        option.inSampleSize = 1;
        option.inJustDecodeBounds = false;
        return option.outWidth + "," + option.outHeight;
    }

    // Copies one regular file; a missing source or a folder as source returns false.
    public static boolean copyFile(String sourceFilepath, String desFilepath) {
        if (sourceFilepath == null || desFilepath == null) {
            return false;
        }

        File file = new File(sourceFilepath);

        if (!file.exists() || file.isDirectory()) {
            return false;
        }

        File desFile = new File(desFilepath);

        if (desFile.exists() && desFile.isDirectory()) {
            // An existing folder as destination takes a file with the source's name, so
            // copyFile("a/x.log", "b") writes b/x.log.
            desFile = new File(desFilepath + File.separator + file.getName());
        }

        boolean returnValue = false;

        FileInputStream sourceFileInput = null;
        try {
            sourceFileInput = new FileInputStream(file);

            saveStreamToFile(sourceFileInput, desFile.getAbsolutePath());
            // The result depends only on whether the source could be opened, because
            // saveStreamToFile handles its own write errors.
            returnValue = true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try { // close stream
                if (sourceFileInput != null) {
                    // The source is closed here, since saveStreamToFile never closes its input.
                    sourceFileInput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return returnValue;
    }

    // Deletes each path in turn and ignores the individual results, so one failure does not stop
    // the others.
    public static void deleteFiles(String[] paths) {
        if (paths == null) {
            return;
        }

        int i = 0;
        int L = paths.length;
        while (i < L) {
            SystemFileUtils.deleteFile(paths[i]);
            i++;
        }
    }

    // Copies a file, or a folder tree by recursion, into dstDir. The result is false only for null
    // arguments or a folder that can't be listed; a missing source still returns true.
    public static boolean copyFileOrDirectory(String srcDir, String dstDir) {
        if (srcDir == null || dstDir == null) {
            return false;
        }
        File src = new File(srcDir);

        if (src.isFile()) {

            return copyFile(srcDir, dstDir);

        } else {

            File dst = new File(dstDir);

            if (!dst.exists() || dst.isFile()) {
                // The destination folder is created first, so copyFile below sees an existing
                // folder and puts each file inside it.
                dst.mkdirs();
            }

            if (src.exists()) {

                File[] files = src.listFiles();

                if (files == null) {
                    return false;
                }

                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile()) {
                        copyFile(files[i].getAbsolutePath(), dstDir);
                    } else {
                        // Each subfolder is copied to a matching subfolder under dstDir, so the
                        // tree structure is kept.
                        copyFileOrDirectory(files[i].getAbsolutePath(), dstDir + "/"
                            + files[i].getName());
                    }
                }
            }
        }

        return true;
    }
}
