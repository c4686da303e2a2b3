/*
 * Loads one note row by id on a background task and turns it into share data for a web page
 * preview, which it reports through a callback. start stores the id, the encrypted flag and the
 * callback, then posts 8192. The handler sets a pending flag and checks every 200 ms with 8193
 * until SaveBitmapService reports no save in progress. It then posts 8194, which runs loadDetail.
 * cancel posts 8195, which clears the flag and drops any queued 8193 or 8194.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.data.SaveBitmapService;
import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;

public class WebPageSharePreviewLoader {
    public interface LoadCallback {
        void onLoaded(WebpageShareHelper.WebpageShareData shareData);

        void onImagesFound(WebpageShareHelper.WebpageShareData shareData);
    }

    public LoadCallback listener;

    private long noteId;
    private boolean encrypted = false;
    private Context context;

    private boolean cancelled = false;
    /**
     * Uses the no-argument constructor, so messages run on the looper of the thread that builds
     * the loader.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // start loading
                case 8192:
                    // Despite its name, cancelled true means a load is pending: 8193 only
                    // continues while it is true, and 8195 resets it.
                    cancelled = true;
                    handler.sendEmptyMessage(8193);
                    break;
                // wait until no bitmap is being saved
                case 8193:
                    if (cancelled) {
                        if (SaveBitmapService.isSaving()) {
                            // For example, a save that ends at 500 ms is still seen at the checks
                            // at 0, 200 and 400 ms, and loading starts after the check at 600 ms.
                            handler.sendEmptyMessageDelayed(8193, 200);
                        } else {
                            handler.sendEmptyMessage(8194);
                        }
                    }
                    break;
                // stop loading
                case 8195:
                    cancelled = false;
                    // Only queued messages are removed, so an AsyncTask that loadDetail has
                    // already started still runs and still calls the listener.
                    handler.removeMessages(8193);
                    handler.removeMessages(8194);
                    break;
                // load the note
                case 8194:
                    loadDetail(noteId);
                    break;
            }
        }
    };

    public WebPageSharePreviewLoader(Context context) {
        this.context = context;
    }

    // Runs the query through the hook invoker and falls back to a direct query when it is not handled.
    private static Cursor query(ContentResolver resolver, Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        FlaggedValue result = new HeliosHookDispatcher()
                .dispatchPreInvoke(240004, "android/content/ContentResolver", "query", resolver,
                        new Object[] {uri, projection, selection, selectionArgs, sortOrder}, "android.database.Cursor",
                        new OptionItem(false,
                                "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        // Calls the resolver only when the dispatcher's result is not flagged; a flagged null
        // value is returned as it is, and the caller's null check then skips the row.
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }
        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    private void loadDetail(long id) {
        new AsyncTask<Long, Void, WebpageShareHelper.WebpageShareData>() {
            @Override
            protected WebpageShareHelper.WebpageShareData doInBackground(Long... params) {
                WebpageShareHelper.WebpageShareData shareData = null;

                Cursor c = null;
                try {
                    shareData = new WebpageShareHelper.WebpageShareData();
                    // The id is put directly into the text; for example id 42 gives "( _id = 42)",
                    // with no selection arguments.
                    String selection = String.format("( %s = %s)", "_id", params[0]);

                    c = query(context.getContentResolver(), NotesProvider.notesFileUri, new String[] {
                            "_id", "detail", "title", "markdown",
                            "formatting_mode", "rtf_style"
                    }, selection, null, "_id DESC");
                    // Only the first row is read; with no row, the empty shareData object is still
                    // returned and passed to onLoaded.
                    if (c != null && c.moveToFirst()) {
                        // Indexes follow the projection: 1 is detail, 2 is title, 4 is
                        // formatting_mode (stored as count) and 5 is rtf_style (stored as url).
                        shareData.content = c.getString(1);
                        shareData.count = c.getInt(4);
                        shareData.url = c.getString(5);
                        // This title is replaced two lines below by the one extracted from the
                        // plain text, so only extractTitle's result reaches the callback.
                        shareData.title = encrypted ? LineUtils.stripMarkdown(c.getString(2)) : c.getString(2);
                        shareData.imagePaths = (ArrayList<String>) NotesUtil.parseImgSrcs(shareData.content);
                        String plain = LineUtils.stripImageTags(shareData.content, encrypted);
                        shareData.title = LineUtils.extractTitle(plain);
                        // A note that is only a title shares its whole text, and so does a blank
                        // one; otherwise the first title.length() characters are cut off, so if
                        // plain is "Hello\nWorld" and title is "Hello", the shared text is
                        // "\nWorld".
                        if (plain.equals(shareData.title)) {
                            shareData.weChatContent = plain;
                        } else {
                            if (TextUtils.isEmpty(plain.trim())) {
                                shareData.weChatContent = plain;
                            } else {
                                shareData.weChatContent = plain.substring(shareData.title.length(), plain.length());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors are logged and swallowed, so a partly filled shareData can still be
                    // returned.
                    AppLog.error("WebPageSharePreview-query Detail error!", e);
                } finally {
                    if (c != null) {
                        c.close();
                    }
                }
                // Runs on the background thread before onPostExecute, so onImagesFound always
                // comes before onLoaded and must not touch views directly.
                if (shareData != null && shareData.imagePaths != null && shareData.imagePaths.size() > 0 && listener != null) {
                    listener.onImagesFound(shareData);
                }
                return shareData;
            }

            @Override
            protected void onPostExecute(WebpageShareHelper.WebpageShareData shareData) {
                // Runs on the main thread; it is skipped only when shareData is null.
                if (shareData != null && listener != null) {
                    listener.onLoaded(shareData);
                }
            }
        }.execute(id);
    }

    public void cancel() {
        handler.sendEmptyMessage(8195);
    }

    /**
     * The id, flag and listener are read again when 8194 runs, so calling start a second time
     * before the load begins replaces the note that gets loaded.
     */
    public void start(long id, boolean encrypted, LoadCallback listener) {
        this.noteId = id;
        this.listener = listener;
        this.encrypted = encrypted;
        handler.sendEmptyMessage(8192);
    }
}
