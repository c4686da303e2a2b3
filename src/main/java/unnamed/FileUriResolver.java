/*
 * Converts Android content, document and file uris into filesystem path strings, and builds uris
 * from files. getFilePathFromUri first maps uris under the app's own FileProvider authority onto
 * app directories by their root name. It then reads the content resolver's data column, turning to
 * document-provider rules when reading that column throws, and finally rewrites the uri path under
 * external storage. Non-primary external volumes are matched against StorageManager volume paths
 * read by reflection. Every content resolver query and reflective call passes through
 * HeliosHookDispatcher first; when it returns a flagged value, that value is used and the real
 * call is skipped.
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

public class FileUriResolver {
    private static final String TAG = "pi2";

    // Maps a non-primary storage document uri onto the mounted volume with the same name.
    private static String getVolumePath(Context context, Uri uri) {
        if (context != null) {
            if (uri != null) {
                String[] uriPathElements = Uri.decode(uri.toString()).split(":");
                String internalSdcardStorageSuffix = null;
                String volumeName = null;
                // Fewer than three colon-separated parts leave volumeName null, and the method
                // then returns null without matching any volume.
                if (uriPathElements != null && uriPathElements.length > 2) {
                    if (!TextUtils.isEmpty(uriPathElements[1])) {
                        String[] mountInfo = uriPathElements[1].split("\\/");
                        if (mountInfo != null && mountInfo.length > 0) {
                            volumeName = mountInfo[mountInfo.length - 1];
                        }
                    }
                    internalSdcardStorageSuffix = uriPathElements[uriPathElements.length - 1];
                }
                ArrayList<String> volumePaths = FileUriResolver.getStorageVolumePaths(context);
                if (!(volumePaths == null || volumePaths.size() <= 0 || volumeName == null)) {
                    int volumePathCount = volumePaths.size();
                    // Returns at the first volume path whose last "/" element equals the volume
                    // name, e.g. "/mnt/media_rw/1A2B-3C4D" gives
                    // "/mnt/media_rw/1A2B-3C4D/Music/a.mp3"; when nothing matches, the result is
                    // null.
                    for (int i = 0; i < volumePathCount; i++) {
                        String volumePath = volumePaths.get(i);
                        if (volumePath != null) {
                            String[] volumePathElements = volumePath.split("\\/");
                            if (volumePathElements != null && volumePathElements.length > 0) {
                                String volume = volumePathElements[volumePathElements.length - 1];
                                if (!(volume == null || !volumeName.equals(volume))) {
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(volumePath);
                                    sb.append("/");
                                    sb.append(internalSdcardStorageSuffix);
                                    return sb.toString();
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    // Joins all path segments after the first one with "/".
    private static String joinPathSegments(List<String> pathSegments) {
        StringBuilder fileFolderBuilder = new StringBuilder();
        // Index 0 is the FileProvider root name, so [share_path, a, b.png] gives "a/b.png"; a
        // single segment gives "".
        for (int i = 1; i < pathSegments.size(); i++) {
            if (i != pathSegments.size() - 1) {
                fileFolderBuilder.append(pathSegments.get(i));
                fileFolderBuilder.append("/");
            } else {
                fileFolderBuilder.append(pathSegments.get(i));
            }
        }
        return fileFolderBuilder.toString();
    }

    /**
     * Passes the query to HeliosHookDispatcher first; a flagged FlaggedValue supplies the cursor
     * and ContentResolver.query is not called.
     */
    private static Cursor queryResolver(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue optionReturn = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", resolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (optionReturn.isFlag()) {
            return (Cursor) optionReturn.getValue();
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Uses the same hook and query as queryResolver; this copy serves getDataColumn, while
     * queryResolver serves getFilePathFromUri.
     */
    private static Cursor queryResolverCopy(ContentResolver resolver, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue optionReturn = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", resolver, new Object[]{uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (optionReturn.isFlag()) {
            return (Cursor) optionReturn.getValue();
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Applies the same pre-invoke hook to Method.invoke, giving it the method, receiver and
     * arguments; getStorageVolumePaths reads the volume list through this call.
     */
    private static Object invokeReflective(Method method, Object receiver, Object[] args) throws IllegalAccessException, InvocationTargetException {
        FlaggedValue optionReturn = new HeliosHookDispatcher().dispatchPreInvoke(110000, "java/lang/reflect/Method", "invoke", method, new Object[]{receiver, args}, "java.lang.Object", new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
        if (optionReturn.isFlag()) {
            return optionReturn.getValue();
        }
        return method.invoke(receiver, args);
    }

    /**
     * Picks a rule by provider: external storage, downloads and media documents each have their
     * own lookup. Other content uris use the data column, and Google Photos uris yield their last
     * path segment. File uris give their path, and any other scheme gives null. DocumentsContract
     * needs API 19.
     */
    @TargetApi(19)
    private static String getPathFromDocumentUri(Context context, Uri uri) {
        String storagePath;
        Uri contentUri;
        if (context == null || uri == null) {
            NotesErrorLog.error(TAG, "Parameters is null");
            return null;
        } else if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (isExternalStorageDocument(uri)) {
                // External storage document ids have the form "volume:relative/path". "primary" is
                // joined to getExternalStorageDirectory; other volumes are looked up in the mounted volume
                // list.
                String[] splits = docId.split(":");
                if ("primary".equalsIgnoreCase(splits[0])) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(Environment.getExternalStorageDirectory());
                    sb.append("/");
                    sb.append(splits[1]);
                    storagePath = sb.toString();
                } else {
                    // An exception from volume lookup, such as one raised by reflection, is logged
                    // and yields a null path.
                    try {
                        storagePath = FileUriResolver.getVolumePath(context, uri);
                    } catch (Exception e) {
                        storagePath = null;
                        StringBuilder messageBuilder = new StringBuilder();
                        messageBuilder.append("Fail to get storage path, ex:");
                        messageBuilder.append(e.toString());
                        NotesLog.logVerbose(messageBuilder.toString());
                    }
                }
                return storagePath;
            } else if (isDownloadsDocument(uri)) {
                try {
                    // A downloads document id is a numeric row id appended to the public downloads
                    // uri; a non-numeric id fails parseLong and returns null.
                    return FileUriResolver.getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                } catch (NumberFormatException e) {
                    NotesErrorLog.error(TAG, "Exception:" + e.toString());
                    return null;
                }
            } else if (isMediaDocument(uri)) {
                // Media document ids read "type:id", so "image:42" queries the images table with
                // _id = 42. An unknown type leaves contentUri null, and getDataColumn returns null
                // for that.
                String[] split = docId.split(":");
                String mediaType = split[0];
                if ("image".equals(mediaType)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(mediaType)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = "audio".equals(mediaType) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                }
                return FileUriResolver.getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            } else {
                return null;
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (isGooglePhotosUri(uri)) {
                // The path segment is returned as is, without querying the provider.
                return uri.getLastPathSegment();
            }
            return FileUriResolver.getDataColumn(context, uri, null, null);
        } else if (!"file".equalsIgnoreCase(uri.getScheme())) {
            return null;
        } else {
            return uri.getPath();
        }
    }

    /**
     * Returns the _data value of the first matching row. The result is null when uri is null, when
     * no row matches, or when the query or the column lookup throws. The cursor is closed in
     * finally on every path.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String column = MediaStore.MediaColumns.DATA;
        if (uri != null) {
            Cursor cursor = null;
            try {
                cursor = FileUriResolver.queryResolverCopy(context.getContentResolver(), uri, new String[]{column}, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow(column));
                }
            } catch (Exception e) {
                NotesErrorLog.error(TAG, "_data doesn't exists, uri:" + uri.toString());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /**
     * Calls StorageManager.getVolumes and reads each VolumeInfo "path" field through reflection,
     * converting each to an absolute path. If the method or field can't be found, the list comes
     * back empty. If access fails partway, the paths gathered so far are returned.
     */
    private static ArrayList<String> getStorageVolumePaths(Context context) {
        ArrayList<String> result = new ArrayList<>();
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        Method getVolumes = ReflectionUtils.findMethod("android.os.storage.StorageManager", "getVolumes", null);
        if (getVolumes != null) {
            // setAccessible lets the reflective call go ahead even when the member is not public.
            getVolumes.setAccessible(true);
            try {
                List<?> volumes = (List) invokeReflective(getVolumes, sm, new Object[0]);
                if (volumes != null && volumes.size() > 0) {
                    for (Object volume : volumes) {
                        Field field = ReflectionUtils.findField("android.os.storage.VolumeInfo", "path");
                        if (field != null) {
                            field.setAccessible(true);
                            String path = (String) field.get(volume);
                            if (!TextUtils.isEmpty(path)) {
                                String absolutePath = new File(path).getAbsolutePath();
                                // Empty paths are skipped, and the contains check keeps each path
                                // only once even if two volumes report it.
                                if (!(TextUtils.isEmpty(absolutePath) || result.contains(absolutePath))) {
                                    result.add(absolutePath);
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
        }
        return result;
    }

    /**
     * The result goes through Uri.encode, so "/" and other reserved characters come back
     * percent-encoded and callers need Uri.decode to get a usable path. A null uri, or a case that
     * finds no path, gives null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String path = null;
        if (uri != null) {
            String decodeString = Uri.decode(uri.toString());
            // The FileProvider branch runs only on API 24 and up, and only for the authority that
            // getFileUri builds, the package name plus ".FileProvider".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && TextUtils.equals(uri.getHost(), context.getPackageName() + ".FileProvider")) {
                List<String> pathSegments = uri.getPathSegments();
                // A root name plus at least one more segment is needed to name a file.
                if (pathSegments != null && pathSegments.size() >= 2) {
                    String filePath = null;
                    String fileFolderPath = joinPathSegments(pathSegments);
                    String rootName = pathSegments.get(0);
                    int rootIndex = -1;
                    // Example: "share_path/a/b.png" maps to getExternalFilesDir(null) +
                    // "/acme/notes/share/a/b.png", while "app_cache_path/x.jpg" maps under
                    // getExternalCacheDir().
                    switch (rootName) {
                        case "app_cache_path":
                            rootIndex = 0;
                            break;
                        case "image_attch":
                            rootIndex = 1;
                            break;
                        case "share_path":
                            rootIndex = 2;
                            break;
                        case "sdcard_path":
                            rootIndex = 3;
                            break;
                    }
                    switch (rootIndex) {
                        case 0:
                            StringBuilder sb = new StringBuilder();
                            sb.append(context.getExternalCacheDir());
                            sb.append("/");
                            sb.append(fileFolderPath);
                            filePath = sb.toString();
                            break;
                        case 1:
                            StringBuilder imagePathBuilder = new StringBuilder();
                            imagePathBuilder.append(context.getExternalFilesDir(null));
                            imagePathBuilder.append("/acme/notes/image_attch/");
                            imagePathBuilder.append(fileFolderPath);
                            filePath = imagePathBuilder.toString();
                            break;
                        case 2:
                            StringBuilder sharePathBuilder = new StringBuilder();
                            sharePathBuilder.append(context.getExternalFilesDir(null));
                            sharePathBuilder.append("/acme/notes/share/");
                            sharePathBuilder.append(fileFolderPath);
                            filePath = sharePathBuilder.toString();
                            break;
                        case 3:
                            StringBuilder sdcardPathBuilder = new StringBuilder();
                            sdcardPathBuilder.append(context.getExternalFilesDir(null));
                            sdcardPathBuilder.append("/");
                            sdcardPathBuilder.append(fileFolderPath);
                            filePath = sdcardPathBuilder.toString();
                            break;
                    }
                    // An unknown root leaves filePath null. A path is returned only when a regular file
                    // exists there; otherwise resolution continues below.
                    if (fileExists(filePath)) {
                        return filePath;
                    }
                }
            }
            if (decodeString != null) {
                if (decodeString.startsWith("content")) {
                    String dataPath = null;
                    // A null projection asks for all columns; the _data column is then picked out
                    // by name.
                    Cursor cursor = queryResolver(context.getContentResolver(), uri, null, null, null, null);
                    if (cursor != null) {
                        try {
                            // When the cursor is null, the document-uri rules are not tried, and
                            // the code goes straight to rewriting the uri path.
                            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                            }
                        } catch (IllegalArgumentException e) {
                            dataPath = getPathFromDocumentUri(context, uri);
                        } catch (UnsupportedOperationException e) {
                            dataPath = getPathFromDocumentUri(context, uri);
                        } finally {
                            cursor.close();
                        }
                    }
                    if (!TextUtils.isEmpty(dataPath)) {
                        path = dataPath;
                    } else {
                        // With the external storage directory at "/storage/emulated/0", the path
                        // "/files/Download/a.txt" finds its second separator at index 6. It
                        // becomes "/storage/emulated/0/Download/a.txt". A path with only one
                        // segment, such as "/a.txt", leaves path null.
                        String uriPath = uri.getPath();
                        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                        if (uriPath.startsWith(sdcardPath)) {
                            path = uriPath;
                        } else {
                            int index = uriPath.indexOf(File.separator, 1);
                            if (index != -1) {
                                StringBuilder pathBuilder = new StringBuilder();
                                pathBuilder.append(sdcardPath);
                                pathBuilder.append(uriPath.substring(index));
                                path = pathBuilder.toString();
                            }
                        }
                    }
                } else if (decodeString.startsWith("file")) {
                    path = decodeString.replace("file://", "");
                } else {
                    path = decodeString;
                }
            }
        }
        return Uri.encode(path);
    }

    /**
     * From API 24 the result is a FileProvider content uri under "<package>.FileProvider", the
     * authority getFilePathFromUri recognises. FileProvider.getUriForFile throws
     * IllegalArgumentException for files outside its configured roots. Earlier versions return a
     * plain file uri.
     */
    public static Uri getFileUri(Context context, File file) {
        Context appContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".FileProvider", file);
        }
        return Uri.fromFile(file);
    }

    public static Uri getFileUriFromPath(Context context, String path) {
        // Both a null path and an empty path return null.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return getFileUri(context, new File(path));
    }

    /**
     * The authority is compared exactly, so a null authority gives false; the other provider
     * checks below work the same way.
     */
    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * Returns true only for an existing regular file, so a directory gives false. Empty input, or
     * any exception from the checks, also gives false.
     */
    private static boolean fileExists(String file) {
        boolean exists = false;
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        try {
            File _file = new File(file);
            if (_file.exists() && _file.isFile()) {
                exists = true;
            }
            return exists;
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
