/*
 * Converts between Android URIs and file-system paths. getPathFromUri is the main entry. It first
 * maps this app's own FileProvider URIs back to files, then reads the _data column of a content
 * query, then falls back to getPathFromDocumentUri, which handles storage-access document URIs by
 * provider authority. Secondary volumes are found by reading mounted volume paths through
 * reflection. Content queries and the reflective call go through a hook dispatcher that may supply
 * the result instead. getFileUri and getUriFromPath go the other way, wrapping a File in a URI.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.mitara.notes.utils.ReflectionUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UriPathUtils {
    private static final String TAG = "wt1";

    // Matches the volume name in the document id against the mounted volume paths
    private static String getVolumePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String decode = Uri.decode(uri.toString());
        String[] split = decode.split(":");
        String volumeName;
        String fileName;
        // With two or fewer parts there is no volume id, so volumeName stays null, nothing can
        // match below and the result is null.
        if (split == null || split.length <= 2) {
            volumeName = null;
            fileName = null;
        } else {
            if (TextUtils.isEmpty(split[1])) {
                volumeName = null;
            } else {
                String[] volumeSegments = split[1].split("\\/");
                volumeName = (volumeSegments == null || volumeSegments.length <= 0) ? null : volumeSegments[volumeSegments.length - 1];
            }
            fileName = split[split.length - 1];
        }
        ArrayList<String> storageVolumePaths = getStorageVolumePaths(context);
        if (storageVolumePaths == null || storageVolumePaths.size() <= 0) {
            return null;
        }
        int size = storageVolumePaths.size();
        // The first mounted path whose last segment equals the volume name wins. For example,
        // "/storage/1234-ABCD" gives "/storage/1234-ABCD/Doc/a.txt".
        for (int i = 0; i < size; i++) {
            String volumePath = storageVolumePaths.get(i);
            if (volumePath != null) {
                String[] pathSegments = volumePath.split("\\/");
                if (pathSegments != null && pathSegments.length > 0) {
                    String lastSegment = pathSegments[pathSegments.length - 1];
                    if (volumeName != null && lastSegment != null && volumeName.equals(lastSegment)) {
                        return volumePath + "/" + fileName;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Joins every segment after the first with '/', dropping the provider root name. For
     * ["share_path", "x", "a.png"] it returns "x/a.png", and a single segment gives an empty
     * string.
     */
    private static String joinSegments(List<String> segments) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < segments.size(); i++) {
            if (i == segments.size() - 1) {
                sb.append(segments.get(i));
            } else {
                sb.append(segments.get(i));
                sb.append("/");
            }
        }
        return sb.toString();
    }

    // Routes the query through the invocation hook, falling back to a direct call
    private static Cursor queryContent(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", contentResolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        return result.isFlag() ? (Cursor) result.getValue() : contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    private static Cursor queryContentFallback(ContentResolver contentResolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", contentResolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        return result.isFlag() ? (Cursor) result.getValue() : contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * If the hook dispatcher flags that it supplies the result, its value is returned and the
     * method is never invoked. Otherwise exceptions from the real invoke propagate.
     */
    private static Object invokeReflective(Method method, Object receiver, Object[] args) throws IllegalAccessException, InvocationTargetException {
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{receiver, args}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        if (result.isFlag()) {
            return result.getValue();
        }
        return method.invoke(receiver, args);
    }

    /**
     * Resolves URIs whose direct _data lookup failed. Document URIs are dispatched by authority,
     * other content URIs get a plain _data query, and file URIs return their path. Null arguments,
     * unknown authorities and other schemes give null.
     */
    @TargetApi(19)
    private static String getPathFromDocumentUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            NotesLog.logError(TAG, "Parameters is null");
            return null;
        }
        Uri contentUri = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            if (isExternalStorageDocument(uri)) {
                String[] split = documentId.split(":");
                // Ids on the primary volume resolve under the external storage root. For
                // example, "primary:Doc/a.txt" gives "<storage>/Doc/a.txt".
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                // Non-primary ids go through mounted-volume matching. Any exception reaching here,
                // reflection included, is logged and becomes null.
                try {
                    return getVolumePath(context, uri);
                } catch (Exception e) {
                    DebugLog.log("Fail to get storage path, ex:" + e.toString());
                    return null;
                }
            } else if (isDownloadsDocument(uri)) {
                try {
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId)), null, null);
                } catch (NumberFormatException e) {
                    NotesLog.logError(TAG, "Exception:" + e.toString());
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                // Media ids carry a type and a row id. For example, "image:42" queries the
                // external images table with _id = 42.
                String[] split = documentId.split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // A type other than image, video or audio leaves contentUri null, so getDataColumn
                // returns null without querying.
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // For this photos authority, the last path segment is returned as the path with no
            // query.
            if (isGooglePhotosUri(uri)) {
                return uri.getLastPathSegment();
            }
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns _data from the first matched row. The result is null when uri is null, when the
     * cursor is null or empty, or when the query or column lookup throws an Exception. The cursor
     * is closed on every exit, and any other Throwable is rethrown after closing.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = {"_data"};
        if (uri != null) {
            String string;
            try {
                cursor = queryContentFallback(context.getContentResolver(), uri, projection, selection, selectionArgs, null);
                if (cursor == null || !cursor.moveToFirst()) {
                    string = null;
                } else {
                    string = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
            } catch (Exception e) {
                try {
                    NotesLog.logError(TAG, "_data doesn't exists, uri:" + uri.toString());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return null;
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
                throw th;
            }
            if (cursor != null) {
                cursor.close();
            }
            return string;
        }
        return null;
    }

    /**
     * Gathers absolute paths of mounted volumes by reflecting on StorageManager.getVolumes and
     * VolumeInfo.path. Each path appears once, in volume order, and empty paths are skipped. The
     * list is never null when returned.
     */
    private static ArrayList<String> getStorageVolumePaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        try {
            StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method getVolumesMethod = ReflectionUtils.findMethod("android.os.storage.StorageManager", "getVolumes", null);
            if (getVolumesMethod != null) {
                getVolumesMethod.setAccessible(true);
                List volumes = (List) invokeReflective(getVolumesMethod, storageManager, new Object[0]);
                if (volumes != null && volumes.size() > 0) {
                    for (Object volume : volumes) {
                        Field pathField = ReflectionUtils.findField("android.os.storage.VolumeInfo", "path");
                        if (pathField != null) {
                            pathField.setAccessible(true);
                            String path = (String) pathField.get(volume);
                            if (!TextUtils.isEmpty(path)) {
                                String absolutePath = new File(path).getAbsolutePath();
                                if (!TextUtils.isEmpty(absolutePath) && !paths.contains(absolutePath)) {
                                    paths.add(absolutePath);
                                }
                            }
                        }
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return paths;
    }

    /**
     * Tries, in order: this app's FileProvider URI mapped to an existing file, the _data column of
     * a content query, the document resolver, then a path guessed from the URI path. The result
     * goes through Uri.encode, so '/' comes back as %2F and callers must decode it before using it
     * as a path.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        String result = null;
        if (uri != null) {
            String decode = Uri.decode(uri.toString());
            // Applies only on API 24+ and only for this package's FileProvider host, the same
            // authority getFileUri produces.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && TextUtils.equals(uri.getHost(), context.getPackageName() + ".FileProvider")) {
                List<String> pathSegments = uri.getPathSegments();
                if (pathSegments != null && pathSegments.size() >= 2) {
                    String joinSegments = joinSegments(pathSegments);
                    String root = pathSegments.get(0);
                    String filePath;
                    // The first segment picks the base folder. For example, .../share_path/x/a.png
                    // maps to "<external files dir>/acme/notes/share/x/a.png". An unknown root
                    // gives null.
                    switch (root) {
                        case "app_cache_path":
                            filePath = context.getExternalCacheDir() + "/" + joinSegments;
                            break;
                        case "image_attch":
                            filePath = context.getExternalFilesDir(null) + "/acme/notes/image_attch/" + joinSegments;
                            break;
                        case "share_path":
                            filePath = context.getExternalFilesDir(null) + "/acme/notes/share/" + joinSegments;
                            break;
                        case "sdcard_path":
                            filePath = context.getExternalFilesDir(null) + "/" + joinSegments;
                            break;
                        default:
                            filePath = null;
                            break;
                    }
                    // A mapped path is used only if it is an existing regular file; otherwise the
                    // URI falls through to the content query.
                    if (fileExists(filePath)) {
                        return filePath;
                    }
                }
            }
            if (decode != null) {
                if (decode.startsWith("content")) {
                    // All columns are queried. A provider without _data makes
                    // getColumnIndexOrThrow throw IllegalArgumentException, which hands the URI to
                    // getPathFromDocumentUri.
                    Cursor cursor = queryContent(context.getContentResolver(), uri, null, null, null, null);
                    String data;
                    if (cursor != null) {
                        try {
                            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                            } else {
                                data = null;
                            }
                        } catch (IllegalArgumentException | UnsupportedOperationException e) {
                            data = getPathFromDocumentUri(context, uri);
                        } finally {
                            cursor.close();
                        }
                    } else {
                        data = null;
                    }
                    // Without _data, a URI path already under the external storage root is kept;
                    // otherwise its first segment is swapped for that root. For example,
                    // "/external/Doc/a.txt" becomes "<root>/Doc/a.txt", while "/a" leaves result
                    // null. A URI without a path makes requireNonNull throw.
                    if (TextUtils.isEmpty(data)) {
                        String uriPath = uri.getPath();
                        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        Objects.requireNonNull(uriPath);
                        if (!uriPath.startsWith(absolutePath)) {
                            int indexOf = uriPath.indexOf(File.separator, 1);
                            if (indexOf != -1) {
                                result = absolutePath + uriPath.substring(indexOf);
                            }
                        } else {
                            result = uriPath;
                        }
                    } else {
                        result = data;
                    }
                } else {
                    result = decode.startsWith("file") ? decode.replace("file://", "") : decode;
                }
            }
        }
        return Uri.encode(result);
    }

    /**
     * API 24+ gets a content URI from the package's FileProvider authority, which getPathFromUri
     * maps back. Older versions get a plain file URI.
     */
    public static Uri getFileUri(Context context, File file) {
        Context applicationContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(applicationContext, applicationContext.getPackageName() + ".FileProvider", file);
        }
        return Uri.fromFile(file);
    }

    public static Uri getUriFromPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return getFileUri(context, new File(path));
    }

    /**
     * Each is* helper compares the authority exactly with one provider name, so a null authority
     * gives false.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Returns true only for an existing regular file. An empty path, a directory, a missing file
     * or an exception while checking all give false.
     */
    private static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            File file = new File(path);
            if (!file.exists() || !file.isFile()) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
