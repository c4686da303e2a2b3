/*
 * Implements a content provider that exposes files in the app's share folder and static helpers
 * that create, copy, rename and clean up those files. Every path is built by appending a name to
 * AppStorage.shareFolderPath, so helpers and openFile resolve the same folder. getTempFile is the
 * common entry point and deletes stale Share_Cache_ and Drag_To_Share_ files before each create.
 * openFile maps a scrapSpace URI to a file descriptor and refuses any target whose canonical path
 * falls outside that folder. cleanTempFiles removes ".temp" files from the cache directory unless
 * a note's detail text still mentions their name.
 */
package com.mitara.notes.data;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.mitara.notes.NotesApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AppStorage;
import unnamed.AttachmentInfo;
import unnamed.FileUriResolver;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;
import unnamed.ShareConstants;

public class TempFileProvider extends ContentProvider{

    private static String TAG = "TempFileProvider";
    private static final String TEMP_FILE_AUTHORITY = "com.draberen.notes.notes_temp_file";
    private static final String SCRAP_SPACE_PATH = "scrapSpace";
    private static final String TEMP_FILE_PREFIX = ".temp";
    private static final String TIMESTAMP_PATTERN = "yyyyMMdd_HHmmss";
    private static final String NAME_PREFIX_DRAG_TO_SHARE = "Drag_To_Share_";
    private static final String NAME_PREFIX_SHARE_CACHE = "Share_Cache_";
    /**
     * Matches the bare scrapSpace path to SCRAP_SPACE_DIR and scrapSpace/<name> to
     * SCRAP_SPACE_FILE; any other URI gives NO_MATCH, and openFile returns null for it.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int SCRAP_SPACE_DIR = 1;
    private static final int SCRAP_SPACE_FILE = 2;
    public static final Uri SCRAP_SPACE_URI = Uri.parse("content://" + TEMP_FILE_AUTHORITY
            + "/" + SCRAP_SPACE_PATH);

    public static String cacheDirPath;
    public static AttachmentInfo resourceHolder;
    public static Uri lastImageUri;

    static {
        uriMatcher.addURI(TEMP_FILE_AUTHORITY, SCRAP_SPACE_PATH, SCRAP_SPACE_DIR);
        uriMatcher.addURI(TEMP_FILE_AUTHORITY, SCRAP_SPACE_PATH + "/*", SCRAP_SPACE_FILE);
    }

    /**
     * Runs the 30-minute share-cache cleanup before each create, so any call may delete older
     * files. A failed createNewFile is only printed, and the File is still returned.
     */
    public static File getTempFile(String extra) {
        cleanOldShareCache();
        Context context = NotesApplication.getAppContext();
        String path = buildTempPath(context, extra);
        File tempFile = new File(path);
        if (!tempFile.exists()) {
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tempFile;
    }

    /**
     * Uses the external cache directory when one is available, otherwise internal cache. Only
     * names starting with ".temp" are considered, and a file is kept while isImageReferenced finds
     * a note row mentioning it.
     */
    public static void cleanTempFiles(Context context) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        if (cacheDir != null && cacheDir.isDirectory()) {
            File[] allFiles = cacheDir.listFiles();
            if (allFiles != null && allFiles.length > 1) {
                for (File file : allFiles) {
                    String fileName = file.getName();
                    if (!fileName.startsWith(TEMP_FILE_PREFIX)) {
                        continue;
                    }
                    if (isImageReferenced(context, fileName)) {
                        continue;
                    }
                    file.delete();
                }
            }
        }
    }

    private static Cursor queryWithFallback(ContentResolver contentResolver, Uri uri, String[] strings, String selection, String[] strings2, String order) {
        // The dispatcher gets first say: when the returned FlaggedValue is flagged, its value is
        // returned as the cursor and the real ContentResolver query is skipped.
        FlaggedValue flagValue = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", contentResolver, new Object[]{uri, strings, selection, strings2, order}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (flagValue.isFlag()) {
            return (Cursor) flagValue.getValue();
        }
        return (contentResolver.query(uri, strings, selection, strings2, order));
    }

    private static void copyFile(File src, File dst) throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            fis = new FileInputStream(src);
            inChannel = fis.getChannel();
            fos = new FileOutputStream(dst);
            outChannel = fos.getChannel();
            long size = inChannel.size();
            // Copies the whole source in one transferFrom call, starting at offset 0 of the
            // destination.
            outChannel.transferFrom(inChannel, 0, size);
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }

    /**
     * Prefixes the timestamp and the source name, e.g. "photo.png" at 09:05:07 on 3 Feb 2024 gives
     * Drag_To_Share_20240203_090507photo.png, which cleanOldShareCache later matches by prefix.
     */
    public static File createDragShareFile(File sourceFile) throws IOException {
        SimpleDateFormat dateFormat = new SimpleDateFormat(TIMESTAMP_PATTERN, Locale.ENGLISH);
        String date = dateFormat.format(new Date());
        File cacheFile = getTempFile(NAME_PREFIX_DRAG_TO_SHARE + date + sourceFile.getName());
        copyFile(sourceFile, cacheFile);
        return cacheFile;
    }

    public static File createShareCacheFile() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(TIMESTAMP_PATTERN, Locale.ENGLISH);
        // The timestamp is taken 1.5 seconds before now, so at 12:00:01.000 the name uses
        // 11:59:59.500 and reads "..._115959".
        String date = dateFormat.format(new Date(System.currentTimeMillis() - 1500L));
        File cacheFile = getTempFile(NAME_PREFIX_SHARE_CACHE + date + ShareConstants.ImageFormat.JPEG.value);
        return cacheFile;
    }

    // Deletes share caches older than 30 minutes, or creates the folder if missing.
    private static void cleanOldShareCache() {
        File rootDir = new File(buildTempPath(NotesApplication.getAppContext(), ""));
        if (rootDir.exists()) {
            File[] listFiles = rootDir.listFiles();
            long curTime = System.currentTimeMillis();
            for (File file : listFiles) {
                String fileName = file.getName();
                if (fileName.startsWith(NAME_PREFIX_SHARE_CACHE)
                        || fileName.startsWith(NAME_PREFIX_DRAG_TO_SHARE)) {
                    // 30 * 60 * 1000 is 1,800,000 ms; a file is removed only when its
                    // last-modified time is strictly older than that.
                    if (curTime - file.lastModified() > 30 * 60 * 1000) {
                        file.delete();
                    }
                }
            }
        } else {
            // Only a single level is created, so this relies on the parent of the share folder
            // already existing.
            rootDir.mkdir();
        }
    }


    public static String getTempFilePrefix(Context context) {
        return buildTempPath(context, TEMP_FILE_PREFIX);
    }

    /**
     * Plain string concatenation with no separator added, so the name is appended directly to
     * shareFolderPath.
     */
    public static String buildTempPath(Context context, String name) {
        return AppStorage.shareFolderPath + name;
    }

    /**
     * Returns null when a file for the same second already exists or creation fails; on success
     * the URI is also kept in lastImageUri.
     */
    public static Uri createNotesImageUri(Context context) {
        Uri result = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat(TIMESTAMP_PATTERN, Locale.ENGLISH);
        String date = dateFormat.format(new Date());
        String fileName = "Notes_" + date + ".jpg";
        File destFile = new File(AppStorage.shareFolderPath, fileName);
        if (!destFile.exists()) {
            try {
                destFile.createNewFile();
                result = FileUriResolver.getFileUri(NotesApplication.getAppContext(), destFile);
                lastImageUri = result;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * An empty or null name opens the ".temp" prefix file itself rather than a directory.
     */
    private ParcelFileDescriptor openTempFd(String mode, String filename) {
        ParcelFileDescriptor result = null;
        String targetFile;
        if (TextUtils.isEmpty(filename)) {
            targetFile = getTempFilePrefix(getContext());
        } else {
            targetFile = buildTempPath(getContext(), filename);
        }
        try {
            File file = new File(targetFile);
            // Checked before any directory is created, so a rejected path leaves the filesystem
            // untouched.
            if (!isInsideTempFolder(file)) {
                Log.e(TAG, "getTempStoreFd: " + targetFile + " is outside the temp folder");
                return null;
            }
            File parent = file.getParentFile();
            if (!parent.exists()) {
                if (!parent.mkdirs()) {
                    Log.e(TAG, "[TempFileProvider] tempStoreFd: " + parent.getPath()
                            + "does not exist!");
                    return null;
                }
            }
            int flag;
            // Only the exact mode "r" is read-only; every other mode string, including "w", "rw"
            // or "wa", opens read-write and creates and truncates the file.
            if (mode.equals("r")) {
                flag = ParcelFileDescriptor.MODE_READ_ONLY;
            } else {
                flag = ParcelFileDescriptor.MODE_READ_WRITE
                        | ParcelFileDescriptor.MODE_CREATE
                        | ParcelFileDescriptor.MODE_TRUNCATE;
            }
            result = ParcelFileDescriptor.open(file, flag);
        } catch(Exception e) {
            Log.e(TAG, "getTempStoreFd: error creating pfd for " + targetFile, e);
        }
        return result;
    }

    private boolean isInsideTempFolder(File file) throws IOException {
        String base = new File(buildTempPath(getContext(), "")).getCanonicalPath();
        // The trailing separator stops sibling folders from passing, e.g. with base "/data/share"
        // a file at "/data/shareX/f" would otherwise match.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        // Canonical paths resolve ".." and symbolic links, so a name that climbs out of the folder
        // fails here even if it passed the URI check.
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        final int match = uriMatcher.match(uri);
        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.d(TAG, "openFile: uri=" + uri + ", mode=" + mode);
        }

        ParcelFileDescriptor pfd = null;
        switch (match) {
            case SCRAP_SPACE_DIR: {
                pfd = openTempFd(mode, (String) null);
                break;
            }
            case SCRAP_SPACE_FILE: {
                String filename = uri.getLastPathSegment();
                // getLastPathSegment returns the decoded segment; a name containing "../" leaves
                // pfd null, and isInsideTempFolder still checks the rest.
                if (!filename.contains("../")) {
                    pfd = openTempFd(mode, filename);
                }
                break;
            }
            default:
                break;
        }

        return pfd;
    }

    /**
     * query, insert, delete and update are inert; the provider only serves data through openFile.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // Reports a wildcard MIME type for every URI, matched or not.
        return "*/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    public static boolean isTempFilePath(Context context, String tempPath) {
        String prefix = getTempFilePrefix(context);
        return tempPath.startsWith(prefix) || tempPath.startsWith(ContentResolver.SCHEME_FILE + "://" + prefix);
    }

    /**
     * Moves the bare ".temp" file to ".temp" + suffix + newFileName, so the result still carries
     * the prefix that isTempFilePath and cleanTempFiles look for. A null suffix becomes empty.
     */
    public static Uri renameTempFile(String newFileName, String suffix, Context context) {
        Uri result = null;
        String src = getTempFilePrefix(context);
        if (suffix == null) {
            suffix = "";
        }
        File toFile = new File(buildTempPath(context, TEMP_FILE_PREFIX + suffix + newFileName));
        File fromFile = new File(src);
        // Any existing target is deleted first so the rename can replace it; if the rename then
        // fails, the old target is already gone and null is returned.
        toFile.delete();
        if (fromFile.renameTo(toFile)) {
            result = FileUriResolver.getFileUri(context, toFile);
        }
        return result;
    }

    private static boolean isImageReferenced(Context context, String fileName) {
        // check_imgs=false is passed to NotesProvider on the URI; the query asks only for _id
        // because the caller needs a row count, not data.
        Uri uri = NotesProvider.notesFileUri.buildUpon().appendQueryParameter("check_imgs", "false").build();
        String[] projection = new String[] {
                "_id"
        };
        String selection = "detail LIKE ?";
        String[] selectionArgs = new String[] {
                "%" + fileName + "%"
        };
        Cursor cursor = null;
        try {
            cursor = queryWithFallback(context.getContentResolver(), uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                return true;
            }
        } finally {
            // The cursor is closed in finally so it is released on the early true return as well.
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

}
