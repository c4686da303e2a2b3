/*
 * File helpers: map one of six storage keys to a directory in the app's internal or external
 * storage, pack files or directory trees into zip archives, copy a stream into a directory, delete
 * directory trees, and prepare a cloudMessage directory. The key lookups take their Context from
 * the CloudMessageManager singleton. There are two zip paths: zipFiles recurses through addToZip,
 * addFileToZip and addDirectoryToZip, writing only file entries and wrapping failures in
 * RuntimeException; zipFile recurses through writeZip and addEntry, also writing directory entries
 * and letting exceptions propagate.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils2 {

    private final static String TAG = "jj2";

    /**
     * Keys accepted by getPackagePath and getPackageFile; DATA_ keys resolve under internal
     * storage and SDCARD_ keys under app-specific external storage.
     */
    private static final String DATA_PATH_PACKAGE_CACHE = "data_package_cache";
    private static final String DATA_PATH_PACKAGE_FILE = "data_package_file";
    private static final String DATA_PATH_PACKAGE = "data_package";
    private static final String SDCARD_PATH_PACKAGE_CACHE = "sd_package_cache";
    private static final String SDCARD_PATH_PACKAGE_FILE = "sd_package_file";
    private static final String SDCARD_PATH_PACKAGE = "sd_package";

    /**
     * Returns the absolute path of fileName under the directory chosen by storagePath, or null for
     * an unrecognised key; "data_package_file" with "a.txt" gives a.txt inside getFilesDir(). A
     * null storagePath makes the string switch throw NullPointerException.
     */
    public static String getPackagePath(String storagePath, String fileName) {
        String path = null;
        Context context = CloudMessageManager.getInstance().getContext();
        switch (storagePath) {
            case DATA_PATH_PACKAGE_CACHE:
                path = new File(context.getCacheDir(), fileName).getAbsolutePath();
                break;
            case DATA_PATH_PACKAGE_FILE:
                path = new File(context.getFilesDir(), fileName).getAbsolutePath();
                break;
            case DATA_PATH_PACKAGE:
                // The plain DATA_PATH_PACKAGE and SDCARD_PATH_PACKAGE keys use the parent of the
                // files directory, one level above it.
                path = new File(context.getFilesDir().getParentFile(), fileName).getAbsolutePath();
                break;
            case SDCARD_PATH_PACKAGE_CACHE:
                path = new File(context.getExternalCacheDir(), fileName).getAbsolutePath();
                break;
            case SDCARD_PATH_PACKAGE_FILE:
                path = new File(context.getExternalFilesDir(null), fileName).getAbsolutePath();
                break;
            case SDCARD_PATH_PACKAGE:
                path = new File(context.getExternalFilesDir(null).getParentFile(), fileName).getAbsolutePath();
                break;
            default:
                break;
        }
        return path;
    }

    /**
     * Same key-to-directory mapping as getPackagePath but returns the File itself; the two
     * switches must be kept in step when a key is added.
     */
    public static File getPackageFile(String storagePath, String fileName) {
        File file = null;
        Context context = CloudMessageManager.getInstance().getContext();
        switch (storagePath) {
            case DATA_PATH_PACKAGE_CACHE:
                file = new File(context.getCacheDir(), fileName);
                break;
            case DATA_PATH_PACKAGE_FILE:
                file = new File(context.getFilesDir(), fileName);
                break;
            case DATA_PATH_PACKAGE:
                file = new File(context.getFilesDir().getParentFile(), fileName);
                break;
            case SDCARD_PATH_PACKAGE_CACHE:
                file = new File(context.getExternalCacheDir(), fileName);
                break;
            case SDCARD_PATH_PACKAGE_FILE:
                file = new File(context.getExternalFilesDir(null), fileName);
                break;
            case SDCARD_PATH_PACKAGE:
                file = new File(context.getExternalFilesDir(null).getParentFile(), fileName);
                break;
            default:
                break;
        }
        return file;
    }


    /**
     * Every source must exist; the first missing one aborts with a RuntimeException after earlier
     * sources were already written. Sources sit at the archive root, a directory under its own
     * name, so "/x/logs" holding a.txt becomes the entry "logs/a.txt".
     */
    public static void zipFiles(String zippedFilePath, String... filePaths) {
        File zipFile = new File(zippedFilePath);

        FileOutputStream fileOutputStream = null;
        CheckedOutputStream checksum = null;
        ZipOutputStream zipOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(zipFile);
            checksum = new CheckedOutputStream(fileOutputStream, new CRC32());
            zipOutputStream = new ZipOutputStream(checksum);
            for (String filePath : filePaths) {
                File file = new File(filePath);
                if (!file.exists()) {
                    throw new RuntimeException(filePath + "不存在！");
                }
                addToZip(file, zipOutputStream, "");
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // The ZipOutputStream is closed first because closing it writes the archive's central
            // directory through the streams beneath it.
            IoUtils.close(zipOutputStream);
            IoUtils.close(checksum);
            IoUtils.close(fileOutputStream);
        }
    }

    /**
     * Directories extend the entry prefix with their name and a separator and recurse; files are
     * written under the current prefix. Directories get no entry of their own, so an empty
     * directory leaves nothing in the archive.
     */
    private static void addToZip(File file, ZipOutputStream zipOutputStream, String zipOutputEntityName) {
        if (file.isDirectory()) {
            String temp = zipOutputEntityName + file.getName() + File.separator;
            addDirectoryToZip(file, zipOutputStream, temp);
        } else {
            if (AppRuntime.isDebugEnabled()) {
                MonitorLogHelper.logDebug("cloudmessage", "压缩：" + zipOutputEntityName + file.getName());
            }
            addFileToZip(file, zipOutputStream, zipOutputEntityName);
        }
    }

    /**
     * Missing files are skipped silently. putNextEntry closes the previous entry, so no closeEntry
     * is needed between files; data is copied in 8 KB chunks.
     */
    private static void addFileToZip(File file, ZipOutputStream zipOutputStream, String zipOutPutEntityName) {
        if (!file.exists()) return;
        int BUFFER_SIZE = 8 * 1024;
        BufferedInputStream bufferedInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            zipOutputStream.putNextEntry(new ZipEntry(zipOutPutEntityName + file.getName()));
            int len;
            byte[] buf = new byte[BUFFER_SIZE];
            while ((len = bufferedInputStream.read(buf, 0, BUFFER_SIZE)) != -1) {
                zipOutputStream.write(buf, 0, len);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            IoUtils.close(bufferedInputStream);
            IoUtils.close(fileInputStream);
        }
    }


    private static void addDirectoryToZip(File directory, ZipOutputStream zipOutputStream, String zipOutputEntityName) {
        if (!directory.exists()) return;
        File[] directoryChildFiles = directory.listFiles();
        for (int i = 0; i < directoryChildFiles.length; i++) {
            addToZip(directoryChildFiles[i], zipOutputStream, zipOutputEntityName);
        }
    }

    /**
     * Deletes a tree bottom-up. A path that is absent or not a directory returns true without
     * deleting anything. The first child that cannot be deleted stops the walk and returns false,
     * leaving later siblings and the directory itself in place.
     */
    public static boolean deleteDirectory(String directory) {
        File dirFile = new File(directory);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return true;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        for (int j = 0; j < files.length; j++) {
            if (files[j].isDirectory()) {
                flag = deleteDirectory(files[j].getAbsolutePath());
                if (!flag) break;
            } else {
                flag = files[j].delete();
                if (!flag) break;
            }
        }
        if (!flag) return false;
        return dirFile.delete();
    }

    /**
     * Returns false when any argument is empty or opening the source fails; otherwise the result
     * is saveStream's, which also closes fis.
     */
    public static boolean copyFileToDir(String filePath, String destDir, String name) {
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(destDir) && !TextUtils.isEmpty(name)) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(filePath);
                return saveStream(fis, destDir, name);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return false;
    }

    /**
     * Writes all of in to destDir/name, creating destDir and its parents when needed and
     * overwriting an existing file of that name. The input stream is closed on every path past the
     * null check, so callers must not reuse it.
     */
    public static boolean saveStream(InputStream in, String destDir, String name) {
        if (in == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            File file = new File(destDir);
            if (!file.exists()) {
                if (!file.mkdirs()) return false;
            }
            File srcFile = new File(file, name);
            fos = new FileOutputStream(srcFile);
            byte[] buf = new byte[1024];
            int len = -1;
            while ((len = in.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            // Closing here and clearing fos lets a failed close report false through the catch,
            // and keeps the finally block from closing it again.
            fos.flush();
            fos.close();
            fos = null;
            in.close();
            return true;
        } catch (Exception e) {
            Log.d(TAG, "save inputstream error: " + e);
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Files are deleted directly and other children recursively before root itself; delete results
     * are ignored, so a partly deleted tree gives no signal.
     */
    public static void deleteRecursively(@NonNull File root) {
        if (root == null || !root.exists()) return;
        if (root.isDirectory()) {
            File[] children = root.listFiles();
            for (File child : children) {
                if (child.isFile()) {
                    child.delete();
                } else if (root.isDirectory()) {
                    deleteRecursively(child);
                }
            }
        }
        root.delete();
    }

    /**
     * Unlike zipFiles, failures propagate as checked exceptions and directories get entries of
     * their own.
     */
    public static void zipFile(String srcPath, String dstPath) throws Exception {
        File srcFile = new File(srcPath);
        writeZip(dstPath, srcFile);
    }

    private static void writeZip(String dstPath, File file) throws Exception {
        ZipOutputStream out = null;
        try {
            out = new ZipOutputStream(new FileOutputStream(dstPath));
            addEntry(out, file, "");
        } finally {
            IoUtils.close(out);
        }
    }

    /**
     * parent is the entry name for file; children get names built from it. With an empty top-level
     * parent the root entry is "/" and children get bare names: a directory holding a.txt and
     * sub/b.txt yields "/", "a.txt", "sub/", "sub/b.txt".
     */
    private static void addEntry(ZipOutputStream out, File file, String parent) throws Exception {
        if (file.isDirectory()) {
            File[] list = file.listFiles();
            out.putNextEntry(new ZipEntry(parent + "/"));
            String prefix = parent.length() == 0 ? "" : (parent + "/");
            for (int i = 0; i < list.length; i++) {
                addEntry(out, list[i], prefix + list[i].getName());
            }
        } else {
            out.putNextEntry(new ZipEntry(parent));
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                int b = -1;
                // Bytes are copied one read call at a time, with no buffer.
                while ((b = in.read()) != -1) {
                    out.write(b);
                }
            } finally {
                IoUtils.close(in);
            }
        }
    }

    /**
     * Prefers app-specific external storage; getExternalFilesDir returns null when it is
     * unavailable, and the internal files directory is used instead.
     */
    public static File getCloudMessageDir(Context context) {
        File cloudMsgDir = context.getExternalFilesDir("cloudMessage");
        if (cloudMsgDir == null) {
            cloudMsgDir = new File(context.getFilesDir(), "cloudMessage");
        }
        if (!cloudMsgDir.exists()) cloudMsgDir.mkdir();
        return cloudMsgDir;
    }

    /**
     * Aims to leave dir as a new empty directory by deleting any existing tree first; a plain file
     * at that path is not removed, since deleteDirectory ignores non-directories, so mkdirs then
     * fails.
     */
    public static void ensureDirectory(File dir) {
        if (dir.exists()) {
            FileUtils2.deleteDirectory(dir.getAbsolutePath());
        }
        dir.mkdirs();
    }

}
