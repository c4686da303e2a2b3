/*
 * Serves search-suggestion, shortcut-refresh and drag-content queries over the notes behind
 * NotesProvider.notesFileUri, as a read-only ContentProvider. query() routes each URI through
 * URI_MATCHER to searchNotes, refreshSuggestion or buildDragCursor, and each of these copies note
 * rows into a MatrixCursor. For a note containing images, buildDragCursor blocks its caller on the
 * shared lock while renderImageFile draws the note on the main thread in an invisible window,
 * writes an image file and then notifies. Image paths are cached per note id in imageCache, which
 * an observer registered in onCreate clears whenever the notes change.
 */
package com.mitara.notes.data;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.ImageGenerator;

import java.io.File;

import unnamed.HeliosHookDispatcher;
import unnamed.FlaggedValue;
import unnamed.OptionItem;
import unnamed.NotesLog;
import unnamed.ShareConstants;

public class SearchSuggestionProvider extends ContentProvider {
    /**
     * Base URI for drag content; searchNotes and refreshSuggestion append a note id to it, for
     * example .../search_suggest_query_drag_content/42, and query() sends that URI back to
     * buildDragCursor.
     */
    public static final Uri DRAG_CONTENT_URI = Uri.parse(
            "content://com.draberen.notes.SearchSuggestionProvider/search_suggest_query_drag_content");

    /**
     * URI_SEARCH_NOTES, URI_SEARCH_SUGGESTION and URI_DRAG_CONTENT are the match codes that
     * query() switches on; any URI matching no pattern makes query() return null.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int URI_SEARCH_NOTES = 0;
    private static final int URI_SEARCH_SUGGESTION = 1;
    private static final int URI_DRAG_CONTENT = 2;

    /**
     * Set in onCreate, so it is null until the provider is created.
     */
    private Context context;
    /**
     * Monitor shared by the waiting query thread and the main-thread renderer; wait/notify on it
     * hands each generated image back to buildDragCursor.
     */
    private Object lock = new Object();
    /**
     * Note id to generated image; an entry is added only when generation produced a non-empty
     * path.
     */
    private LongSparseArray<ImageInfo> imageCache = new LongSparseArray<ImageInfo>();
    /**
     * Suggestion columns, filled positionally: "Notes", the note id, the query text, the trimmed
     * note detail, the age-plus-time text, the note id again and the drag URI.
     */
    private String[] suggestionColumns = {"suggest_intent_data", "suggest_intent_action",
            "suggest_intent_extra_data", "suggest_text_1", "suggest_text_2"
            , "suggest_shortcut_id", "drag_uri"};

    /**
     * Drag columns; buildDragCursor fills only drag_type, drag_text, drag_image and drag_mime_type
     * and leaves drag_file and drag_display_name null.
     */
    private String[] dragColumns = {"drag_type", "drag_text", "drag_file",
            "drag_image", "drag_mime_type", "drag_display_name"};

    static {
        // The "*" patterns accept one extra path segment of any text, and "#" accepts only a
        // numeric segment such as a note id.
        URI_MATCHER.addURI("com.draberen.notes.SearchSuggestionProvider", "search_suggest_query",
                URI_SEARCH_NOTES);
        URI_MATCHER.addURI("com.draberen.notes.SearchSuggestionProvider",
                "search_suggest_query/*", URI_SEARCH_NOTES);

        URI_MATCHER.addURI("com.draberen.notes.SearchSuggestionProvider",
                "search_suggest_query_drag_content", URI_DRAG_CONTENT);
        URI_MATCHER.addURI("com.draberen.notes.SearchSuggestionProvider",
                "search_suggest_query_drag_content/#", URI_DRAG_CONTENT);

        URI_MATCHER.addURI("com.draberen.notes.SearchSuggestionProvider",
                "search_suggest_shortcut", URI_SEARCH_SUGGESTION);
        URI_MATCHER.addURI("com.draberen.notes.SearchSuggestionProvider",
                "search_suggest_shortcut/*", URI_SEARCH_SUGGESTION);
    }

    // Renders the note image on the main thread and blocks for up to 30 seconds until it is done.
    private void generateImageAndWait(final String content, final ImageInfo imageInfo){
        // The caller holds lock while posting, so the main-thread renderImageFile cannot enter its
        // own synchronized block until wait() releases the lock; this keeps notify() from firing
        // before the caller is waiting.
        synchronized (lock) {
            NotesLog.info("SearchSuggestionProvider generateImageFile start");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    renderImageFile(content,imageInfo);
                }
            });
            try {
                NotesLog.info("SearchSuggestionProvider getImageFile wait");
                // The wait is capped at 30 * 1000 = 30000 ms; on timeout or interruption imageInfo
                // keeps whatever fields were set, possibly null, and the caller proceeds.
                lock.wait(30 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    // Runs ContentResolver.query() through the call interceptor, falling back to a direct query.
    private static Cursor safeQuery(ContentResolver resolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        // If the interceptor returns a flagged result, its value is used as the cursor and
        // ContentResolver.query is skipped; otherwise the query runs directly.
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(240004,
                "android/content/ContentResolver", "query", resolver,
                new Object[] {uri, projection, selection, selectionArgs, sortOrder},
                "android.database.Cursor",
                new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }

        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Same interception and fallback as safeQuery; searchNotes uses this one.
     */
    private static Cursor safeQueryAlt(ContentResolver resolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(240004,
                "android/content/ContentResolver", "query", resolver,
                new Object[] {uri, projection, selection, selectionArgs, sortOrder},
                "android.database.Cursor",
                new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }

        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Same interception and fallback as safeQuery; getNoteContent uses this one.
     */
    private static Cursor safeQueryOther(ContentResolver resolver, Uri uri, String[] projection,
            String selection, String[] selectionArgs, String sortOrder) {
        FlaggedValue result = new HeliosHookDispatcher().dispatchPreInvoke(240004,
                "android/content/ContentResolver", "query", resolver,
                new Object[] {uri, projection, selection, selectionArgs, sortOrder},
                "android.database.Cursor",
                new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (result.isFlag()) {
            return (Cursor) result.getValue();
        }

        return resolver.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Runs on the main thread via the Handler posted in generateImageAndWait; every exit path must
     * call lock.notify(), or the waiting query thread sits out the full 30 seconds.
     */
    private void renderImageFile(final String content, final ImageInfo imageInfo) {
        synchronized (lock) {
            // Set only after addView succeeds, so the catch block removes the view only if it was
            // actually attached.
            WindowManager addedWm = null;
            View addedView = null;
            try {
                final WindowManager wm = (WindowManager) context.getSystemService(Context
                        .WINDOW_SERVICE);
                WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
                // The view is attached as a system alert window so it is measured, laid out and
                // drawn without any activity being shown.
                wl.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                wl.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
                wl.gravity = Gravity.LEFT | Gravity.TOP;
                wl.x = 0;
                wl.y = 228;
                wl.format = PixelFormat.RGBA_8888;
                final View previewView = LayoutInflater.from(context).
                        inflate(R.layout.share_picture_preview_layout, null, false);
                final LinearLayout bodyView = previewView.findViewById(R.id
                        .weibo_body_view);
                // Alpha 0 keeps the attached preview invisible to the user while it renders.
                previewView.setAlpha(0);
                // Clears the inflated body so ImageGenerator fills it with content only.
                bodyView.removeAllViews();
                wm.addView(previewView, wl);
                addedWm = wm;
                addedView = previewView;
                ImageGenerator imageGenerator = new ImageGenerator(bodyView, content, false);
                // The callbacks take lock again, which is reentrant if they fire inside
                // initRootView and otherwise waits for the lock the waiting thread releases while
                // in wait().
                imageGenerator.setLoaderCallBack(new ImageGenerator.IImageLoaderCallBack() {
                    @Override
                    public void onLoadComplete() {
                        synchronized (lock) {
                            NotesLog.info("SearchSuggestionProvider generateImageFile onLoadComplete");
                            // Captures bodyView into a share file; on success imageInfo receives
                            // its absolute path and the MIME type derived from that path, which
                            // the woken caller reads.
                            File imageFile = ImageGenerator.createSharedFile(ShareConstants.ShareTarget.SHARE, bodyView, false);
                            if (imageFile != null) {
                                imageInfo.imagePath = imageFile.getAbsolutePath();
                                imageInfo.mimeType = NotesUtil.getMimeType(imageInfo.imagePath);
                                NotesLog.info("Generate image file:" + imageInfo.imagePath);
                            } else {
                                NotesLog.info("Image file is null");
                            }
                            if (wm != null) {
                                wm.removeView(previewView);
                            }
                            NotesLog.info("SearchSuggestionProvider generateImageFile notify");
                            lock.notify();
                        }
                    }

                    @Override
                    public void onLoadFail() {
                        synchronized (lock) {
                            // Unlike onLoadComplete, this checks that the view is still attached
                            // before removing it.
                            if (wm != null && previewView.getParent() != null) {
                                wm.removeView(previewView);
                            }
                            lock.notify();
                            return;
                        }
                    }
                });
                imageGenerator.initRootView();
            } catch (Exception ex) {
                // Wakes the waiting caller at once instead of after the timeout; imageInfo stays
                // empty, so nothing is cached.
                lock.notify();
                if (addedWm != null && addedView != null && addedView.getParent() != null) {
                    addedWm.removeView(addedView);
                }
                NotesLog.error("Exception occur in generateImageFile, ex:" + ex.toString());
            }
        }
    }

    /**
     * Returns an empty cursor for an unparseable id or a note with no content; otherwise exactly
     * one row, with dragType 0 and the note text, or dragType 2 and an image path with text set to
     * null.
     */
    private Cursor buildDragCursor(Uri uri) {
        MatrixCursor dragCursor = new MatrixCursor(dragColumns);
        final long noteId = parseNoteId(uri);
        int dragType = 0;
        String content = getNoteContent(noteId);
        NotesLog.info("SearchSuggestionProvider getDragContent _id: " + noteId + " content: " + content);
        if (TextUtils.isEmpty(content)) {
            NotesLog.error("Note content is null when getting drag content");
            return dragCursor;
        }

        ImageInfo imageInfo = new ImageInfo();
        if (NotesUtil.hasImage(content)) {
            dragType = 2;
            // A cached entry is reused only if its file still exists; a missing file forces a
            // fresh render.
            imageInfo = imageCache.get(noteId);
            if (imageInfo == null || !(new File(imageInfo.imagePath)).exists()) {
                imageInfo = new ImageInfo();
                // Blocks this thread for up to 30 seconds while the main thread renders the image.
                generateImageAndWait(content, imageInfo);
                if (!TextUtils.isEmpty(imageInfo.imagePath)) {
                    imageCache.put(noteId, imageInfo);
                }
                NotesLog.info("SearchSuggestionProvider imagePath not exist! id = " + noteId);
            } else {
                NotesLog.info("SearchSuggestionProvider imagePath exist! id = " + noteId);
            }
            // For image drags the text column is left null, so consumers take the image path and
            // MIME type instead.
            content = null;
        }

        NotesLog.info("SearchSuggestionProvider getDragContent end dragType: " + dragType
                + ", content = " + content + ", imagePath = " + imageInfo.imagePath + ", mimeType = " + imageInfo.mimeType);
        dragCursor.addRow(new Object[] {dragType, content, null, imageInfo.imagePath,
                imageInfo.mimeType, null});
        return dragCursor;
    }

    /**
     * Returns null when noteId is 0 or negative, when no row matches, or when the query throws;
     * buildDragCursor treats each of these as empty content.
     */
    private String getNoteContent(long noteId) {
        String content = null;
        Cursor cursor = null;
        try {
            if (noteId > 0) {
                ContentResolver cr = context.getContentResolver();
                cursor = safeQueryOther(cr, NotesProvider.notesFileUri,
                        new String[] {"_id", "detail"},
                        "_id = " + noteId, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    content = cursor.getString(cursor.getColumnIndex("detail"));
                }

            }
        } catch (Exception ex) {
            NotesLog.error("Fail to note content for generate image file, ex:" + ex.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return content;
    }

    /**
     * Lists every note outside folder_type 3 whose detail, call number or call name matches
     * selectionArgs[0]; selectionArgs must be non-null with a first element, or the exception
     * escapes after the identity is restored.
     */
    private Cursor searchNotes(Uri uri, String[] selectionArgs) {
        long token = 0;
        MatrixCursor cursor = null;
        try {
            // Clears the caller's identity so the NotesProvider query runs under this app's own
            // identity; the finally block restores it even on exceptions.
            token = Binder.clearCallingIdentity();

            cursor = new MatrixCursor(suggestionColumns);
            String selection = NotesUtil.createSearchSelection("detail", "call_search_number", "call_search_name")
                    + " AND folder_type != 3";
            String text = selectionArgs[0];
            NotesLog.info("SearchSuggestionProvider-query" + selection);

            // Each of the three columns gets the text wrapped for LIKE, so a search for "abc"
            // passes "%abc%" three times; rows come back sorted by pos descending.
            Cursor mCursor = safeQueryAlt(context.getContentResolver(), NotesProvider.notesFileUri,
                    new String[] {"_id", "detail",
                    "call_search_number", "call_search_name", "modify_time"},
                    selection, new String[]{"%" + text + "%", "%" + text + "%", "%" + text + "%"}, "pos DESC");
            NotesLog.info("SearchSuggestionProvider-query" + (null == mCursor) +selection);
            if (mCursor != null) {
                try {
                    while (mCursor.moveToNext()) {
                        long id = mCursor.getLong(0);
                        long time = mCursor.getLong(mCursor.getColumnIndex("modify_time"));
                        String text2 = NotesUtil.buildTime(time);
                        String text1 = NotesUtil.buildAgoText(context, time) + " " + text2;
                        Object[] objs = new Object[] {"Notes", id, selectionArgs[0], mCursor.getString(mCursor.getColumnIndex("detail")).trim(), text1, id, ContentUris.withAppendedId(DRAG_CONTENT_URI, id)};

                        String detail = mCursor.getString(
                                mCursor.getColumnIndex
                                        ("detail"));
                        String callNumber = mCursor.getString(
                                mCursor.getColumnIndex
                                        ("call_search_number"));
                        String callName = mCursor.getString(
                                mCursor.getColumnIndex
                                        ("call_search_name"));
                        NotesLog.info("SearchSuggestionProvider-query"
                                + "callNumber:" + callNumber + " callName:" + callName);
                        String condition = selectionArgs[0];
                        // Rows from SQL are checked again: && binds tighter than ||, so a row is
                        // kept if the number matches, or the name matches, or the detail contains
                        // the search text.
                        if (callNumber != null
                                && NotesUtil.findStrInTextIgnCase(condition,callNumber)

                                || callName != null
                                && NotesUtil.findStrInTextIgnCase(condition,callName)

                                || NotesUtil.isContainsSearchText(detail,condition)) {
                            cursor.addRow(objs);
                        }

                    }
                } catch (Exception e) {
                    // An error in one row ends the loop; rows already added stay in the returned
                    // cursor.
                    NotesLog.info("SearchSuggestionProvider-query" + "ERROR" + e.getLocalizedMessage());
                } finally {
                    mCursor.close();
                }
            }
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return cursor;
    }

    /**
     * Observes notesFileUri and its descendants, and any change clears the whole image cache so
     * the next drag re-renders images from current content.
     */
    private void registerNotesObserver() {
        final ContentResolver cr = context.getContentResolver();
        cr.registerContentObserver(NotesProvider.notesFileUri,
                true, new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        imageCache.clear();
                    }

                });
    }

    /**
     * Rebuilds one suggestion for a URI like
     * search_suggest_shortcut/17?suggest_intent_extra_data=foo; with no id segment, a non-numeric
     * id, or a deleted or missing note it returns null.
     */
    private Cursor refreshSuggestion(Uri uri) {
        long token = 0;
        MatrixCursor cursor = null;
        try {
            token = Binder.clearCallingIdentity();

            if (uri.getPathSegments().size() > 1) {
                String id = uri.getLastPathSegment();
                String query = uri.getQueryParameter("suggest_intent_extra_data");
                try {
                    // Long.parseLong rejects non-numeric ids with an exception, which the catch
                    // below logs, leaving the cursor null.
                    String selection = "_id = " + Long.parseLong(id)
                            + " AND deleted == 0"
                            + " AND folder_type != 3";
                    Cursor mCursor = safeQuery(context.getContentResolver(), NotesProvider.notesFileUri,
                            new String[] {"_id", "detail", "modify_time"},
                            selection, null, "pos DESC");

                    if (mCursor != null) {
                        try {
                            if (mCursor.moveToFirst()) {
                                cursor = new MatrixCursor(suggestionColumns);
                                // Column 0 is _id, so this value is the note id used for the
                                // intent data, shortcut id and drag URI.
                                long alarmUid = mCursor.getLong(0);
                                long time = mCursor.getLong(mCursor.getColumnIndex("modify_time"));
                                String text2 = NotesUtil.buildTime(time);
                                String text1 = NotesUtil.buildAgoText(context, time) + " " + text2;

                                cursor.addRow(new Object[] {"Notes", alarmUid, query,
                        mCursor.getString(mCursor.getColumnIndex("detail")).trim(),
                        text1, alarmUid, ContentUris.withAppendedId(DRAG_CONTENT_URI, alarmUid)});

                            }
                        } finally {
                            mCursor.close();
                        }
                    }

                } catch (Exception e) {
                    NotesLog.info("SearchSuggestionProvider-refresh " + " " + e.getLocalizedMessage());
                }
            }
        } finally {
            Binder.restoreCallingIdentity(token);
        }
        return cursor;
    }

    /**
     * Takes the last path segment as the note id, so .../search_suggest_query_drag_content/42
     * gives 42; with no id segment the base path segment fails to parse and 0 is returned.
     */
    private long parseNoteId(Uri uri) {
        long noteId = 0;
        if (uri != null) {
            String sid = uri.getLastPathSegment();
            try {
                noteId = Long.parseLong(sid);
            } catch (NumberFormatException ex) {
                NotesLog.error("Fail to get note id, ID:" + sid + " ex:" + ex.toString());
            }
        }
        return noteId;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Writes are not supported; delete and update report 0 rows, insert and getType return
        // null.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        // Runs once per provider instance, so the observer is registered once and stays for the
        // provider's life.
        context = getContext();
        registerNotesObserver();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        switch (URI_MATCHER.match(uri)) {
            case URI_SEARCH_NOTES:
                return searchNotes(uri, selectionArgs);
            case URI_SEARCH_SUGGESTION:
                return refreshSuggestion(uri);
            case URI_DRAG_CONTENT:
                return buildDragCursor(uri);
        }

        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        return 0;
    }

    /**
     * Result slots written by the renderer and read by buildDragCursor; both stay null if
     * rendering failed, found no file, or timed out.
     */
    class ImageInfo {
        String imagePath;
        String mimeType;
    }
}
