/*
 * Makes sure each image referenced in a note's detail text has its own copy in the attachment
 * folder, and rewrites the detail to name those copies. onHandleIntent reads a note id from the
 * intent and passes a selection for it to ensureImagesSaved. ensureImagesSaved holds syncLock
 * while it queries matching notes, parses their image tags and sends each name not starting with
 * "Notes_" to saveImage. saveImage copies GIF bytes unchanged; other images go to
 * saveBitmapForUri, which either copies the file or re-encodes it as JPEG at falling quality until
 * it passes a size check. The changed detail is written back with dirty set to 1, and the new
 * files are deleted if that update matches no row.
 */
package com.mitara.notes.data;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.mitara.notes.NotesApplication;
import com.mitara.notes.share.v2.weibo.WeiboUtil;
import com.mitara.notes.utils.NotesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import unnamed.AppStorage;
import unnamed.HeliosHookDispatcher;
import unnamed.FlaggedValue;
import unnamed.IoUtils;
import unnamed.NotesLog;
import unnamed.OptionItem;

public class SaveBitmapService extends IntentService {

    /**
     * ensureImagesSaved synchronizes on this object for its whole pass, so two calls to it never
     * run their scans at the same time.
     */
    public static final Object syncLock = new Object();
    /**
     * Set on entry to ensureImagesSaved and cleared in its finally block; isSaving reports it.
     */
    private static boolean saving = false;

    public static boolean isSaving() {
        return saving;
    }

    public SaveBitmapService() {
        super("SaveBitmapService");
        // With redelivery on, if the process dies before onHandleIntent returns, the system
        // restarts the service and delivers the same intent again.
        setIntentRedelivery(true);
    }

    // The hook dispatcher may supply the result; otherwise the resolver is queried directly.
    static private Cursor queryContent(ContentResolver contentResolver, Uri uri,
            String[] projections, String selection, String[] args, String sortOrder) {
        FlaggedValue flaggedValue = new HeliosHookDispatcher().dispatchPreInvoke(240004,
                "android/content/ContentResolver", "query", contentResolver,
                new Object[] {uri, projections, selection, args, sortOrder},
                "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (flaggedValue.isFlag()) {
            return (Cursor) flaggedValue.getValue();
        }
        return contentResolver.query(uri, projections, selection, args, sortOrder);
    }

    /**
     * Writes the bitmap as a JPEG at the given quality (0 to 100) to attachFolder/fileName. It
     * returns null only when createNewFile returns false. Compression errors are printed, and the
     * File is returned either way.
     */
    private static File saveBitmapToFile(Bitmap bitmap, String fileName, int quality) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        File saveFile = new File(AppStorage.attachFolder, fileName);
        FileOutputStream stream = null;
        if (!(saveFile.exists())) {
            try {
                // A false result ends with null; an IOException is only printed, and writing is
                // still attempted.
                boolean saveState = saveFile.createNewFile();
                if (!saveState){
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            stream = new FileOutputStream(saveFile);
            bitmap.compress(format, quality, stream);
            stream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                IoUtils.close(stream);
            }
        }
        return saveFile;
    }

    /**
     * Returns only the file's name, not its path, or null when no file was produced.
     */
    private static String saveBitmapForUri(Bitmap bitmap, Uri uri) {
        String fileName = NotesUtil.getImageFileName();
        File file = null;
        // wbEnable chooses the limit: isLarge5M when it is true, isLarge2M otherwise.
        boolean wbEnable = WeiboUtil.wbapi.isWBAppInstalled();
        if (isInNotesDir(uri)) {
            file = copyUriToFile(uri, fileName);
        } else {
            // Each loop pass deletes the oversized file and lowers quality by 5: 100, 95, 90, so
            // the fourth save uses 85.
            int quality = 100;
            file = saveBitmapToFile(bitmap, fileName, quality);
            if (file != null) {
                // Re-encode at lower quality until the file fits the size limit.
                while (wbEnable ? NotesUtil.isLarge5M(file) :
                        NotesUtil.isLarge2M(file)) {
                    if (file != null) {
                        file.delete();
                    }
                    // Each attempt gets a fresh name instead of reusing the deleted one.
                    fileName = NotesUtil.getImageFileName();
                    quality -= 5;
                    file = saveBitmapToFile(bitmap, fileName, quality);
                }
            }
        }
        return file != null ? file.getName() : null;
    }

    /**
     * Joins two SQL clauses with AND, or returns the non-empty one alone. For example, "_id = 7
     * AND deleted = 0" plus the detail filter becomes "_id = 7 AND deleted = 0 AND ( detail LIKE
     * ... )".
     */
    private static String joinSelection(String selection, String srcSelection) {
        if (TextUtils.isEmpty(selection)) {
            return srcSelection;
        } else if (TextUtils.isEmpty(srcSelection)) {
            return selection;
        } else {
            return selection + " AND " + srcSelection;
        }
    }

    /**
     * Duplicates the attachment called name under a name that makeImageFileName derives from the
     * source, and returns the new name. It returns null for an empty name or when createNewFile
     * returns false.
     */
    public static String copyImageFile(String name) {
        File src = null;
        File dst = null;
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        if (TextUtils.isEmpty(name)) {
            NotesLog.logVerbose("Fail to copy File, name is null");
            return null;
        }
        File attachFolder = AppStorage.attachFolder;
        src = new File(attachFolder.getAbsolutePath(), name);
        dst = new File(attachFolder, NotesUtil.makeImageFileName(src));
        if (!(dst.exists())) {
            try {
                boolean saveState = dst.createNewFile();
                if (!saveState){
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            byte[] buf = new byte[1024];
            int hasReadCnt = 0;
            inStream = new FileInputStream(src);
            outStream = new FileOutputStream(dst);
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while((hasReadCnt = inStream.read(buf)) > 0) {
                outStream.write(buf, 0, hasReadCnt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                IoUtils.close(outStream);
            }
            if (inStream != null) {
                IoUtils.close(inStream);
            }
        }
        return dst.getName();
    }

    /**
     * Resolves the uri to a filesystem path with getRealPath and copies its bytes to
     * attachFolder/targetName. Copy errors are printed, and the target File is returned either
     * way.
     */
    private static File copyUriToFile(Uri uri, String targetName){
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        if(uri == null || TextUtils.isEmpty(targetName)){
            NotesLog.logVerbose("Fail to copy File");
            return null;
        }
        File target = new File(AppStorage.attachFolder, targetName);
        if(!(target.exists())){
            try {
                boolean saveState = target.createNewFile();
                if (!saveState){
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Uri.decode turns percent escapes back into characters, so %20 becomes a space and File
        // gets the real name.
        String srcPath = Uri.decode(NotesUtil.getRealPath(uri));
        File src = new File(srcPath);
        try{
            byte[] buf = new byte[1024];
            int hasReadCnt = 0;
            inputStream = new FileInputStream(src);
            outputStream = new FileOutputStream(target);
            while((hasReadCnt = inputStream.read(buf)) > 0) {
                outputStream.write(buf, 0, hasReadCnt);
            }
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            if (outputStream != null){
                IoUtils.close(outputStream);
            }
            if (inputStream != null){
                IoUtils.close(inputStream);
            }
        }
        return target;
    }

    public static void ensureImagesSaved(Context context, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        synchronized (syncLock) {
            saving = true;
            try {
                Uri uri = NotesProvider.notesFileUri.buildUpon().appendQueryParameter("check_imgs", "false").build();
                String[] projection = new String[] {
                        "_id",
                        "detail"
                };
                // Keeps only rows whose detail contains the text "content" or "file" anywhere,
                // then ANDs in the caller's selection.
                String where = joinSelection(selection, "( detail LIKE '%content%' OR detail LIKE '%file%' )");
                // selectionArgs can bind only placeholders in the caller's selection, because the
                // added clause has none.
                cursor = queryContent(context.getContentResolver(), uri, projection, where, selectionArgs, null);
                // A null cursor ends the pass early; the finally block still clears saving.
                if (cursor == null) {
                    return;
                }

                while (cursor.moveToNext()) {
                    String detail = cursor.getString(cursor.getColumnIndexOrThrow("detail"));
                    long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    List<String> imgTags = NotesUtil.parseImgInfos(detail);
                    List<String> newNames = new ArrayList<String>();
                    boolean changed = false;
                    for (String imageUri : imgTags) {
                        String name = "";
                        // Takes the text after "name=" up to, but not including, the tag's last
                        // character. For "[name=abc]", indexOf gives 1, begin is 6, end is 9, and
                        // name is "abc".
                        int tagBeginIndex = imageUri.indexOf("name=") + 5;
                        int tagEndIndex = imageUri.length() - 1;
                        // When nothing lies between "name=" and the last character, name stays
                        // empty.
                        if (tagEndIndex > tagBeginIndex) {
                            name = imageUri.substring(tagBeginIndex, tagEndIndex);
                        }
                        // Images not yet stored under the notes' own naming are copied in.
                        if (!name.startsWith("Notes_")) {
                            String newImageName = saveImage(name);
                            if (newImageName != null) {
                                newNames.add(newImageName);
                                // Pattern.quote makes uri characters such as '.' and '?' match
                                // literally. Only the first occurrence is replaced, so a name
                                // repeated in two tags has one occurrence replaced per tag.
                                detail = detail.replaceFirst(Pattern.quote(name), newImageName);
                                NotesLog.logVerbose("ensureImageSaved : " + name + "     new: " + newImageName);
                            } else {
                                // If saving fails, the reference is removed by replacing the name
                                // with "". changed is still set, so the row is rewritten.
                                detail = detail.replaceFirst(Pattern.quote(name), "");
                            }
                            changed = true;
                        }
                    }
                    if (changed) {
                        ContentValues values = new ContentValues();
                        values.put("detail", detail);
                        values.put("dirty", 1);
                        // The update repeats deleted = 0, so a note deleted after the query is
                        // left alone.
                        String where2 = "_id = " + id + " AND deleted = 0";
                        int count = context.getContentResolver().update(NotesProvider.notesFileUri, values, where2, null);
                        // When no row was updated, the new copies are referenced nowhere, so they
                        // are deleted.
                        if (count <= 0) {
                            for (String name : newNames) {
                                File file = new File(AppStorage.attachFolder, name);
                                file.delete();
                            }
                        }
                    }
                }
            } finally {
                // Clearing saving in finally makes isSaving false after the early return and after
                // exceptions too.
                saving = false;
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * True only when the uri's resolved, decoded path has the attachment folder as its direct
     * parent. attachFolder/a.jpg matches; attachFolder/sub/a.jpg does not.
     */
    private static boolean isInNotesDir (Uri uri) {
        File noteAttachFolder = AppStorage.attachFolder;
        if (noteAttachFolder != null) {
            String attachFolder = noteAttachFolder.getAbsolutePath();
            String filePath = NotesUtil.getRealPath(uri);
            if (!TextUtils.isEmpty(filePath)) {
                filePath = Uri.decode(filePath);
                String parentDir = filePath.substring(0, filePath.lastIndexOf("/"));
                if (parentDir != null && parentDir.equals(attachFolder)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * GIF bytes are copied as they are, never decoded or size-checked, so every frame is kept.
     */
    private static String saveGifFile(Uri uri) throws ExecutionException, InterruptedException {
        String fileName = NotesUtil.getGifFileName();
        InputStream in = null;
        FileOutputStream fos = null;
        File gifFile = null;
        if (isInNotesDir(uri)) {
            gifFile = copyUriToFile(uri, fileName);
        } else {
            try {
                in = NotesApplication.getAppContext().getContentResolver().openInputStream(uri);
                // A null stream returns null before any file is created.
                if (in == null) {
                    return null;
                }
                gifFile = new File(AppStorage.attachFolder, fileName);
                // The stream opens in append mode, so bytes go after any content already at that
                // name.
                fos = new FileOutputStream(gifFile, true);
                byte[] buf = new byte[1024];
                int byteread = 0;
                while ((byteread = in.read(buf)) > 0) {
                    fos.write(buf, 0, byteread);
                }
                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return gifFile != null ? gifFile.getName() : null;
    }

    /**
     * With no bitmap given, saveImageWithBitmap decodes the image itself.
     */
    public static String saveImage(String uriString) {
        return saveImageWithBitmap(uriString, null);
    }

    /**
     * Returns the saved file's name, or null when the load is interrupted or fails. submit().get()
     * blocks the calling thread until decoding finishes; onHandleIntent calls it on the service's
     * worker thread. disallowHardwareConfig asks for a bitmap that is not in hardware memory.
     */
    public static String saveImageWithBitmap(String uriString, Bitmap bitmap) {
        try {
            if (NotesUtil.isGif(uriString)) {
                return saveGifFile(Uri.parse(uriString));
            }
            if (bitmap == null) {
                bitmap = Glide.with(NotesApplication.getAppContext())
                        .asBitmap()
                        .disallowHardwareConfig()
                        .load(uriString)
                        .submit()
                        .get();
            }
            if (bitmap != null) {
                return saveBitmapForUri(bitmap, Uri.parse(uriString));
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A missing notes_id gives -1, so the selection becomes "_id = -1 AND deleted = 0".
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        long id = intent.getLongExtra("notes_id", -1);
        String selection = "_id = " + id + " AND deleted = 0";
        ensureImagesSaved(this, selection, null);
    }
}
