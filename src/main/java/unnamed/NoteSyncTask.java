/*
 * Synchronizes local notes, their display positions and their folders with a sync server in one
 * pass, reading and writing local rows through a content provider and talking to the server over
 * HTTP. doSync runs fixed phases in order: scan dirty local rows and build source-id maps; pull
 * server changes page by page; resolve downloaded notes against local edits; upload images, then
 * notes, positions and folders; queue image downloads; and finally write server changes into the
 * provider and clear dirty flags. The phases hand work to each other through the instance's lists,
 * sparse arrays and maps, and clearCaches empties them between runs. Server and local rows are
 * matched by source_id: each item's key field holds the sync id, and its title or noteId field
 * holds the local row id.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DirtyNote.AttachmentType;
import unnamed.DirtyNote.NoteAttachment;
import unnamed.SyncEntity.ChangeType;

/**
 * Builds on BaseSyncTask. The context, resolver, account, helper, dataReady, dataChanged,
 * serverVersion and errorCode members, plus checkCancelled and parseErrorCode, are inherited from
 * it.
 */
public class NoteSyncTask extends BaseSyncTask {
    /**
     * Running total of the toJson string lengths of notes waiting in addNotes. addNotes zeroes it
     * each time it flushes the batch into the provider.
     */
    private int addedLength;
    /**
     * Set by addNote when it splits a local note and a server note into two copies. The next
     * uploadNote2 call then regenerates the option id before sending, and clears this flag.
     */
    private boolean optionIdDirty;
    /**
     * Loop flag for both server scans. It is reset before each scan and set by the page callback
     * once both the note and note-extra parts report finish == 1.
     */
    private boolean isPulledAllData;
    /**
     * Cloud-Version header from the latest full-scan page. It is passed back with the next page
     * request, and copied to currentVersion only when the last page arrives.
     */
    private String fullScanVersion;
    /**
     * Version sent with delta page requests and uploads. It is updated from each response's
     * Cloud-Version header, and finish records it.
     */
    private String currentVersion;
    private boolean isFullSync;
    /**
     * Time of the last recorded sync from helper.getLastTime. In delta mode, scanNoteDiff uses it
     * to select notes edited since then.
     */
    private long lastSyncTime;
    /**
     * Wall-clock time taken just after the note diff query. updateDirtyNotes treats rows edited
     * after it as changed during the sync and keeps them dirty.
     */
    private long scanTime;
    /**
     * Maps a note's server sync id (source_id) to its local _id. It is built lazily by
     * loadNoteSyncIds and rebuilt in updatePosDiff after new notes are inserted.
     */
    protected HashMap<String, Long> syncIdToNoteId = null;
    /**
     * Locally dirty positions, keyed by their notesId. A later put for the same note replaces the
     * earlier entry.
     */
    protected SparseArray<NotePosition> dirtyPositions = new SparseArray();
    /**
     * Image name to URL for every image found on unsynced or dirty notes. parseMissingImages uses
     * it to resolve the names the server reports as missing.
     */
    protected HashMap<String, String> imageNameMap = new HashMap();
    /**
     * Images to upload, as name to URL. Entries come from notes without a sync id, from the
     * server's missing list, and from image copies made during conflict resolution.
     */
    protected HashMap<String, String> imagePaths = new HashMap();
    /**
     * Server position changes to apply, plus local positions created during conflict resolution.
     * updatePosDiff sorts and applies them.
     */
    protected List<NotePosition> positionList = new ArrayList();
    /**
     * Server note deletes and replaces collected while paging. They are processed only after all
     * pages are read, so conflict matching sees the full server state.
     */
    protected Set<DirtyNote> downloadNotes = new HashSet();
    /**
     * Notes queued for bulk insert by addNotes. It is cleared after every flush.
     */
    protected List<DirtyNote> addNotes = new ArrayList();
    /**
     * Locally changed notes keyed by local _id. They are uploaded in uploadNoteDiff and have their
     * flags reset in updateDirtyNotes.
     */
    protected SparseArray<DirtyNote> dirtyNotes = new SparseArray();
    /**
     * Server note changes accepted by addNote, applied to the provider in applyNoteChanges.
     */
    protected List<DirtyNote> notesToUpdate = new ArrayList();
    /**
     * Image names referenced by downloaded notes but absent from the attachment folder.
     * downloadImages queues a download task for each.
     */
    protected List<String> imagesToDownload = new ArrayList();
    /**
     * Images referenced locally by replaced or deleted notes but not by the server copy.
     * cleanUnusedImages deletes them unless some note still uses them.
     */
    protected List<String> imagesToDelete = new ArrayList();
    /**
     * Maps a position's sync id to the notesId of its local row. It is built lazily by
     * loadPosSyncIds.
     */
    protected HashMap<String, Long> posSyncIdToNoteId = null;
    /**
     * Downloaded notes inserted without a matching ADD position. updatePosDiff creates a dirty
     * position for each one afterwards.
     */
    protected List<DirtyNote> notesWithoutPos = new ArrayList();
    /**
     * Locally dirty folders keyed by local _id.
     */
    protected SparseArray<NoteFolder> dirtyFolders = new SparseArray();
    /**
     * Server folder changes accepted by addFolder, applied in applyFolderChanges.
     */
    protected List<NoteFolder> folderList = new ArrayList();
    /**
     * Maps a folder's sync id to its local _id. It is built lazily by loadFolderSyncIds.
     */
    protected HashMap<String, Long> folderSyncIdToId = null;
    /**
     * Local positions detached from their sync id by a note conflict. resetPosDirty writes their
     * pos back with pos_dirty = 1, so they upload again next time.
     */
    protected ArrayList<NotePosition> conflictPositions = new ArrayList();
    private final ProgressNotifier progressListener = ProgressNotifier.INSTANCE;
    private NotesSyncTask noteStore;

    /**
     * Provider URIs for note rows without position data, note rows with position, position rows
     * and folders. The first three carry caller_is_syncadapter=true as a query parameter; the
     * folders URI does not.
     */
    public static final class NoteUris {
        public static final Uri NOTES_NO_POS = Uri.parse("content://com.draberen.notes.notesinfo/notes_file_no_pos").buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
        public static final Uri NOTES_FILE = Uri.parse("content://com.draberen.notes.notesinfo/notes_file").buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
        public static final Uri NOTES_POS = Uri.parse("content://com.draberen.notes.notesinfo/notes_pos").buildUpon().appendQueryParameter("caller_is_syncadapter", "true").build();
        public static final Uri NOTES_FOLDERS = Uri.parse("content://com.draberen.notes.notesinfo/notes_folders");
    }

    /**
     * The NotesSyncTask instance is used here only at the end of syncTertiary, to re-sort notes
     * after a full sync.
     */
    public NoteSyncTask(Context context) {
        super(context);
        this.noteStore = new NotesSyncTask(context);
    }

    /**
     * Refuses to run while a note is being edited, before any state is read or changed. Each later
     * phase depends on state filled in by the earlier ones.
     */
    @Override
    protected void doSync() throws Exception {
        if (DebugLog.isNoteInEditMode(this.context)) {
            throw new Exception("Note in Editing mode..");
        }
        // This must come first: dataReady picks full or delta scanning, and lastSyncTime feeds the
        // local diff query in syncPrimary.
        initSyncState();
        syncPrimary();
        syncSecondary();
        processNoteDownloads();
        syncOptional();
        syncAdditional();
        syncTertiary();
    }

    /**
     * Gathers local changes (notes, positions, folders, images needing upload) and makes sure all
     * three sync-id maps exist. The server parsers in syncSecondary read those maps without a null
     * check.
     */
    @Override
    protected void syncPrimary() throws Exception {
        DebugLog.logDebug("NoteTask", "scanDiff()" + getType());
        this.isFullSync = this.dataReady;
        scanNoteDiff();
        scanPosDiff();
        loadDirtyFolders();
        collectUploadImages();
        // Each map is loaded only if it is still null, so maps left over from earlier calls are
        // kept as they are.
        if (this.syncIdToNoteId == null) {
            loadNoteSyncIds();
        }
        if (this.posSyncIdToNoteId == null) {
            loadPosSyncIds();
        }
        if (this.folderSyncIdToId == null) {
            loadFolderSyncIds();
        }
    }

    /**
     * Sets up per-run state. dataReady true means the whole local table is scanned and the server
     * is read with showDiff=0. dataReady false means delta mode, based on lastSyncTime and the
     * stored sync version.
     */
    protected void initSyncState() throws Exception {
        this.dataReady = DebugLog.isAppVersionSupported(this.context, getType(), this.account.getUid());
        this.dataChanged = true;
        this.lastSyncTime = this.helper.getLastTime(syncVersion(), true, this.account.getUid());
    }

    /**
     * Walks every non-deleted note and sorts its image attachments into two groups. Images of
     * notes that have never synced go straight to imagePaths. Images of dirty synced notes are
     * sent with their MD5 digests to checkImagesExist, which adds the ones the server lacks. Any
     * query or parse failure becomes a "scan diff error".
     */
    private void collectUploadImages() throws Exception {
        DebugLog.logDebug("NoteTask", "getuploadImagesList()" + getType());
        SparseArray<DirtyNote> detailDirtyList = new SparseArray();
        // The selection excludes deleted rows. The later check on detail.deleted skips any that
        // still come through.
        Cursor detailCursor = queryLiveNotes(this.resolver, NoteUris.NOTES_NO_POS, null, "deleted = 0", null, null);
        try {
            while (detailCursor.moveToNext()) {
                checkCancelled();
                DirtyNote detail = DirtyNote.fromCursor(null, detailCursor);
                // Keyed by _id, so each row appears once even if the cursor repeats it.
                detailDirtyList.put(detailCursor.getInt(detailCursor.getColumnIndex("_id")), detail);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("scan diff error");
        } finally {
            if (detailCursor != null) {
                detailCursor.close();
            }
        }
        JSONObject imagesJson = new JSONObject();
        int count = detailDirtyList.size();
        for (int j = 0; j < count; j++) {
            DirtyNote detail = detailDirtyList.valueAt(j);
            // Notes whose attachment list is null or empty, or whose deleted flag is "1",
            // contribute no images.
            if (detail.attachments != null && detail.attachments.size() > 0 && !detail.deleted.equals("1")) {
                for (NoteAttachment attachment : detail.attachments) {
                    if (attachment.type == AttachmentType.IMAGE) {
                        // A note with no sync id has never reached the server, so all its images
                        // are queued for upload without asking the server.
                        if (DebugLog.isNullOrEmpty(detail.key)) {
                            this.imagePaths.put(attachment.imageName, attachment.imageUrl);
                            this.imageNameMap.put(attachment.imageName, attachment.imageUrl);
                        } else {
                            // The digest is computed for every image of a synced note. Only images
                            // of notes with dirty "1" are put into the status request.
                            String dataValue = DebugLog.md5Hex(readImageBytes(attachment.imageName));
                            if (TextUtils.equals(detail.dirty, "1")) {
                                imagesJson.put(attachment.imageName, dataValue);
                                this.imageNameMap.put(attachment.imageName, attachment.imageUrl);
                            }
                            // The batch is sent as soon as it holds more than 10 names. For
                            // example, 25 dirty images go out in requests of 11, 11 and 3, the
                            // last one sent after the loop.
                            if (imagesJson.length() > 10) {
                                DebugLog.logDebug("NoteTask", "check part images exists  " + imagesJson.length());
                                checkImagesExist(imagesJson);
                                imagesJson = new JSONObject();
                            }
                        }
                    }
                }
            }
        }
        DebugLog.logDebug("NoteTask", "check rest image exist " + imagesJson.length());
        // Sends any remainder, and skips the request when nothing is left.
        if (imagesJson.length() > 0) {
            checkImagesExist(imagesJson);
        }
        detailDirtyList.clear();
    }

    /**
     * Loads changed local notes into dirtyNotes. Deleted rows become delete markers carrying their
     * id and sync id. A live row is kept only in full mode or when its dirty flag is 1, and only
     * if its detail text is not empty. A null cursor leaves dirtyNotes empty.
     */
    private void scanNoteDiff() throws Exception {
        // Example: with lastSyncTime 1000 the selection reads "(edit_time > 1000 OR dirty = 1) and
        // preset_tip=0". In full mode no selection is passed, so every row is scanned.
        String detailSelection = "(edit_time > " + this.lastSyncTime + " OR dirty = 1) and preset_tip=0";
        DebugLog.logDebug("NoteTask", "scanNoteDiff " + detailSelection);
        Cursor detailCursor = queryNoteDiffRows(this.resolver, NoteUris.NOTES_NO_POS, null, this.dataReady ? null : detailSelection, null, null);
        try {
            DirtyNote detail;
            // Taken right after the query returns. Rows edited after this moment are treated by
            // updateDirtyNotes as edited during the sync.
            this.scanTime = System.currentTimeMillis();
            if (detailCursor == null) {
                return;
            }
            while (detailCursor.moveToNext()) {
                checkCancelled();
                int id = detailCursor.getInt(detailCursor.getColumnIndex("_id"));
                String syncId = detailCursor.getString(detailCursor.getColumnIndex("source_id"));
                boolean dirty = 1 == detailCursor.getInt(detailCursor.getColumnIndex("dirty"));
                // Deleted rows are recorded whether or not they are dirty, so a row matched only
                // by edit_time still has its deletion uploaded.
                if (1 == detailCursor.getInt(detailCursor.getColumnIndex("deleted"))) {
                    detail = DirtyNote.createDeleted(id, syncId);
                    this.dirtyNotes.put(id, detail);
                } else if (this.dataReady || dirty) {
                    detail = DirtyNote.fromCursor(null, detailCursor);
                    DebugLog.logDebug("NoteTask", "scanNoteDiff--> folderId: " + detail.folderId);
                    // Notes with empty detail text are left out and are never uploaded.
                    if (!TextUtils.isEmpty(detail.detail)) {
                        this.dirtyNotes.put(id, detail);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("scan diff error");
        } finally {
            if (detailCursor != null) {
                detailCursor.close();
            }
        }
    }

    /**
     * Collects positions whose pos_dirty is 1, excluding preset tips. Each becomes either a delete
     * marker or a full NotePosition keyed by its notesId, for upload by uploadNoteDiff.
     */
    private void scanPosDiff() throws Exception {
        Cursor posCursor = queryDirtyPosRows(this.resolver, NoteUris.NOTES_POS, null, "pos_dirty = 1 AND preset_tip = 0", null, null);
        try {
            while (posCursor.moveToNext()) {
                checkCancelled();
                int posNoteId = posCursor.getInt(posCursor.getColumnIndex("notesId"));
                String pos_sync_id = posCursor.getString(posCursor.getColumnIndex("source_id"));
                boolean pos_dirty = 1 == posCursor.getInt(posCursor.getColumnIndex("pos_dirty"));
                // Deleted position rows become delete markers holding only the note id and the
                // sync id.
                if (1 == posCursor.getInt(posCursor.getColumnIndex("deleted"))) {
                    NotePosition pos = NotePosition.createDeleted(posNoteId, pos_sync_id);
                    this.dirtyPositions.put(posNoteId, pos);
                } else if (pos_dirty) {
                    NotePosition pos = NotePosition.fromCursor(null, posCursor);
                    this.dirtyPositions.put(posNoteId, pos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("scan pos diff error");
        } finally {
            if (posCursor != null) {
                posCursor.close();
            }
        }
    }

    /**
     * Runs after every server page is parsed. Each collected server note goes through addNote;
     * when addNote accepts it, the note's images are checked for download or deletion. Any failure
     * aborts the sync as a parse error.
     */
    private void processNoteDownloads() throws Exception {
        for (DirtyNote note : this.downloadNotes) {
            try {
                if (addNote(note)) {
                    collectImageDownloads(note);
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new Exception("note net parse error");
            }
        }
    }

    /**
     * Posts {"add": {name: digest, ...}} to the image status endpoint. On success the names listed
     * under data.missing are added to imagePaths for upload.
     */
    private void checkImagesExist(JSONObject imagesJson) throws Exception {
        JSONObject params = new JSONObject();
        params.put("add", imagesJson);
        checkCancelled();
        this.progressListener.onProgress();
        DebugLog.logDebug("NoteTask", "start check images exists  upload data  " + params);
        HttpApi.post(getContext(), AccountConfig.SYNC_SERVER_URL + "/" + this.account.getUid() + "/f/note/image/status/", params, new HttpApiCallback() {
            @Override
            public void onRawResponse(String response) {
            }

            @Override
            public void onSuccess(String response, HashMap<String, String> headers) throws Exception {
                NoteSyncTask.this.parseMissingImages(new JSONObject(response).getJSONObject("data"));
            }

            @Override
            public void onError(int errcode, String response) {
                NoteSyncTask.this.parseErrorCode(response);
            }
        }, this.account.getToken(), null);
    }

    /**
     * Submits one upload task per entry in imagePaths to the shared upload executor. This method
     * only queues the tasks and returns.
     */
    private void uploadImageDiff() throws Exception {
        DebugLog.logDebug("NoteTask", "uploadImageDiff  start ");
        for (String imageName : this.imagePaths.keySet()) {
            checkCancelled();
            ThreadExecutorManager.getInstance().executeUploadTask(new UploadImageTask(this.context, this.progressListener, imageName));
        }
        DebugLog.logDebug("NoteTask", "uploadImageDiff  end ");
    }

    /**
     * Uploads dirty notes, positions and folders in chunks under the keys "note", "note-extra" and
     * "notefolder". A chunk is sent once its JSON passes 1048576 bytes or one array passes 400
     * entries. Whatever remains is sent at the end. Each send goes through uploadNote2, which also
     * applies the sync ids the server returns.
     */
    private void uploadNoteDiff() throws Exception {
        DebugLog.logDebug("NoteTask", "uploadNoteDiff() detail dirty size is : " + this.dirtyNotes.size() + " pos dirty size is : " + this.dirtyPositions.size() + " folder dirty size is : " + this.dirtyFolders.size());
        JSONObject uploadJson = new JSONObject();
        JSONArray noteArray = new JSONArray();
        JSONArray posArray = new JSONArray();
        JSONArray folderArray = new JSONArray();
        int count = this.dirtyNotes.size();
        for (int i = 0; i < count; i++) {
            DirtyNote note = this.dirtyNotes.valueAt(i);
            if (note != null) {
                checkCancelled();
                noteArray.put(note.toJson());
                // Looks for the dirty position of the same note by comparing the note's local id
                // with the position's noteId. At most one position is attached to each note.
                for (int j = 0; j < this.dirtyPositions.size(); j++) {
                    NotePosition pos = this.dirtyPositions.valueAt(j);
                    if (note.title.equals(pos.noteId)) {
                        // the position goes out together with its note
                        pos.enabled = false;
                        posArray.put(pos.toJson());
                        break;
                    }
                }
            }
            // The limit is checked after each note is added. For example, the 401st note makes
            // noteArray.length() 401, so that chunk is sent with 401 notes and both arrays restart
            // empty.
            if (posArray.toString().getBytes().length + noteArray.toString().getBytes().length > 1048576 || posArray.length() > 400 || noteArray.length() > 400) {
                DebugLog.logDebug("NoteTask", "In note_detail dirty,This json size > 1M or upload json count > 800,Upload this json firstly !!!");
                uploadJson.put("note", noteArray);
                uploadJson.put("note-extra", posArray);
                uploadNote2(uploadJson);
                uploadJson = new JSONObject();
                noteArray = new JSONArray();
                posArray = new JSONArray();
            }
        }
        // Positions that were already attached to a note were disabled in the loop above and are
        // skipped here. The rest are sent in chunks using the same size rules.
        for (int i = 0; i < this.dirtyPositions.size(); i++) {
            NotePosition pos = this.dirtyPositions.valueAt(i);
            if (pos.enabled) {
                posArray.put(pos.toJson());
            }
            if (posArray.toString().getBytes().length + noteArray.toString().getBytes().length > 1048576 || posArray.length() > 400) {
                DebugLog.logDebug("NoteTask", "In note_pos dirty,This json size > 1M or upload json count > 800,Upload this json firstly !!!");
                uploadJson.put("note", noteArray);
                uploadJson.put("note-extra", posArray);
                uploadNote2(uploadJson);
                uploadJson = new JSONObject();
                noteArray = new JSONArray();
                posArray = new JSONArray();
            }
        }
        // Folders join whatever notes and positions are still unsent. The combined size of all
        // three arrays counts toward the 1048576-byte limit.
        for (int i = 0; i < this.dirtyFolders.size(); i++) {
            folderArray.put(this.dirtyFolders.valueAt(i).toJson());
            DebugLog.logDebug("NoteTask", "upload_folder----->  " + folderArray);
            if (posArray.toString().getBytes().length + noteArray.toString().getBytes().length + folderArray.toString().getBytes().length > 1048576 || folderArray.length() > 400) {
                DebugLog.logDebug("NoteTask", "In note_folder dirty,This json size > 1M or upload json count > 800,Upload this json firstly !!!");
                uploadJson.put("note", noteArray);
                uploadJson.put("note-extra", posArray);
                uploadJson.put("notefolder", folderArray);
                uploadNote2(uploadJson);
                uploadJson = new JSONObject();
                noteArray = new JSONArray();
                posArray = new JSONArray();
                folderArray = new JSONArray();
            }
        }
        // Sends the last partial chunk. When the loops above flushed everything, no request is
        // made.
        if (posArray.length() > 0 || noteArray.length() > 0 || folderArray.length() > 0) {
            DebugLog.logDebug("NoteTask", "Upload the left json !!!");
            uploadJson.put("note", noteArray);
            uploadJson.put("note-extra", posArray);
            uploadJson.put("notefolder", folderArray);
            uploadNote2(uploadJson);
        }
    }

    /**
     * After the upload, resets the local state of every note in dirtyNotes. Notes edited since
     * scanTime stay dirty. Deleted notes are removed from the provider. Notes resolved as
     * conflicts get their rewritten fields stored. All other notes have dirty cleared in batched
     * "_id in (...)" updates of up to 499 ids.
     */
    protected void updateDirtyNotes() {
        // Example: with scanTime 5000, any row whose edit_time is later than 5000 was changed
        // while this sync ran.
        String selection = "edit_time > " + this.scanTime;
        Cursor dirtyIdCursor = queryChangedNotes(this.resolver, NoteUris.NOTES_NO_POS, new String[]{"source_id", "_id"}, selection, null, null);
        DebugLog.logDebug("NoteTask", "local changed notes " + dirtyIdCursor.getCount());
        HashMap<String, Long> map = new HashMap();
        try {
            while (dirtyIdCursor.moveToNext()) {
                String syncId = dirtyIdCursor.getString(dirtyIdCursor.getColumnIndex("source_id"));
                long id = dirtyIdCursor.getLong(dirtyIdCursor.getColumnIndex("_id"));
                if (!TextUtils.isEmpty(syncId)) {
                    map.put(syncId, Long.valueOf(id));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dirtyIdCursor.close();
        }
        ContactBatchOperation batchOperation = new ContactBatchOperation(this.context, this.resolver);
        List<String> noteDirtyList = new ArrayList();
        ContentValues values = null;
        int count = this.dirtyNotes.size();
        for (int i = 0; i < count; i++) {
            DirtyNote note = this.dirtyNotes.valueAt(i);
            note.normalize();
            // The map holds the sync ids of rows edited during the sync. Such a note keeps dirty =
            // 1 so its newer content is uploaded on the next run.
            if (map.containsKey(note.key)) {
                DebugLog.logDebug("NoteTask", "data changed not update dirty");
                values = new ContentValues();
                values.put("dirty", Integer.valueOf(1));
                batchOperation.addOperation(NoteOperation.createUpdateOperation(NoteUris.NOTES_NO_POS, note.title).withValues(values).build());
                // Every time the batch reaches 499 operations it is applied, which keeps each
                // applyOperations call at or below that size.
                if (batchOperation.getOperationCount() >= 499) {
                    batchOperation.applyOperations("com.draberen.notes.notesinfo");
                }
            } else if (note.changeType.equals(ChangeType.DELETE)) {
                batchOperation.addOperation(NoteOperation.createDeleteOperation(ContentUris.withAppendedId(NoteUris.NOTES_NO_POS, Long.valueOf(note.title))).build());
                if (batchOperation.getOperationCount() >= 499) {
                    batchOperation.applyOperations("com.draberen.notes.notesinfo");
                }
            } else {
                values = new ContentValues();
                // A note lacking either a conflict id or a source device is treated as plain. Its
                // id is queued for the bulk dirty reset unless it appears as a value in
                // imagePaths.
                if (TextUtils.isEmpty(note.conflictId) || TextUtils.isEmpty(note.fromDevice)) {
                    if (!this.imagePaths.containsValue(note.title)) {
                        noteDirtyList.add(note.title);
                    }
                    values.put("dirty", Integer.valueOf(0));
                    // Example: ids 5 and 9 build " in (5,9)", because setLength drops the trailing
                    // comma before ")" is added. The update's where clause then reads "_id in
                    // (5,9)".
                    if (noteDirtyList.size() >= 499) {
                        StringBuilder modeIds = new StringBuilder();
                        modeIds.append(" in ").append("(");
                        for (String id : noteDirtyList) {
                            modeIds.append(id).append(",");
                        }
                        modeIds.setLength(modeIds.length() - 1);
                        modeIds.append(")");
                        DebugLog.logDebug("NoteTask", "reset local detail changed update count is : " + this.resolver.update(NoteUris.NOTES_NO_POS, values, "_id" + modeIds.toString(), null));
                        noteDirtyList.clear();
                    }
                } else {
                    DebugLog.logDebug("NoteTask", "udpate conflict data");
                    values.put("conflict_id", note.conflictId);
                    values.put("from_device", note.fromDevice);
                    values.put("detail", note.detail);
                    values.put("rtf_style", note.rtfStyle);
                    if (!this.imagePaths.containsValue(note.title)) {
                        values.put("dirty", Integer.valueOf(0));
                    } else {
                        values.put("dirty", Integer.valueOf(1));
                    }
                    batchOperation.addOperation(NoteOperation.createUpdateOperation(NoteUris.NOTES_NO_POS, note.title).withValues(values).build());
                    if (batchOperation.getOperationCount() >= 499) {
                        batchOperation.applyOperations("com.draberen.notes.notesinfo");
                    }
                }
            }
        }
        // Resets the ids left over after the last full batch of 499.
        if (noteDirtyList.size() > 0) {
            values = new ContentValues();
            values.put("dirty", Integer.valueOf(0));
            StringBuilder modeIds = new StringBuilder();
            modeIds.append(" in ").append("(");
            for (String id : noteDirtyList) {
                modeIds.append(id).append(",");
            }
            modeIds.setLength(modeIds.length() - 1);
            modeIds.append(")");
            DebugLog.logDebug("NoteTask", "reset left local detail changed update count is : " + this.resolver.update(NoteUris.NOTES_NO_POS, values, "_id" + modeIds.toString(), null));
            noteDirtyList.clear();
        }
        // Applies any operations still waiting in the batch.
        batchOperation.applyOperations("com.draberen.notes.notesinfo");
    }

    /**
     * Pages through the server's changes since the stored version, 100 per request with
     * showDiff=1. Each successful page is parsed into pending changes, and its Cloud-Version
     * header becomes the version sent with the next request. A non-zero errno or an HTTP error
     * throws, which ends the loop and the sync.
     */
    private void scanServerDeltaData() throws Exception {
        this.isPulledAllData = false;
        this.currentVersion = this.helper.getLastSyncVersion(syncVersion(), this.account.getUid());
        // The flag is read again after each getList call returns, so the loop ends only after some
        // callback has set it.
        while (!this.isPulledAllData) {
            checkCancelled();
            HttpApi.getList(getContext(), AccountConfig.SYNC_SERVER_URL + "/" + this.account.getUid() + "/m/note/list/?pageSize=100&showDiff=1", new HttpApiCallback() {
                @Override
                public void onRawResponse(String response) {
                }

                @Override
                public void onSuccess(String response, HashMap<String, String> headers) throws Exception {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("errno") == 0) {
                        obj = obj.getJSONObject("data");
                        NoteSyncTask.this.parseServerDiff(obj, false);
                        // currentVersion advances on every page, so later requests ask only for
                        // changes after the page just read.
                        NoteSyncTask.this.currentVersion = headers.get("Cloud-Version");
                        // The folder part's finish field is not checked. Paging stops once both
                        // the note and note-extra parts report 1.
                        if (obj.getJSONObject("note").getInt("finish") == 1 && obj.getJSONObject("note-extra").getInt("finish") == 1) {
                            NoteSyncTask.this.isPulledAllData = true;
                        }
                        DebugLog.logDebug("NoteTask", "scanServerDiff() mIsPulledAllData " + NoteSyncTask.this.isPulledAllData + " mCurrentVersion " + NoteSyncTask.this.currentVersion);
                        return;
                    }
                    // errno is kept in errorCode for the base class before the exception ends the
                    // scan.
                    NoteSyncTask.this.errorCode = obj.getInt("errno");
                    throw new Exception("scanServerDeltaData errno " + NoteSyncTask.this.errorCode);
                }

                @Override
                public void onError(int errcode, String response) throws Exception {
                    NoteSyncTask.this.parseErrorCode(response);
                    throw new Exception(errcode + "");
                }
            }, this.account.getToken(), this.currentVersion, true);
        }
    }

    /**
     * Reads the entire server data set, 100 per page with showDiff=0, parsing each page as a full
     * scan. fullScanVersion starts null, so the first request carries no version. Each page's
     * header version is passed with the next request.
     */
    private void scanServerFullData() throws Exception {
        this.isPulledAllData = false;
        this.fullScanVersion = null;
        while (!this.isPulledAllData) {
            checkCancelled();
            HttpApi.getList(getContext(), AccountConfig.SYNC_SERVER_URL + "/" + this.account.getUid() + "/m/note/list/?pageSize=100&showDiff=0", new HttpApiCallback() {
                @Override
                public void onRawResponse(String response) {
                }

                @Override
                public void onSuccess(String response, HashMap<String, String> headers) throws Exception {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt("errno") == 0) {
                        obj = obj.getJSONObject("data");
                        NoteSyncTask.this.parseServerDiff(obj, true);
                        NoteSyncTask.this.fullScanVersion = headers.get("Cloud-Version");
                        if (obj.getJSONObject("note").getInt("finish") == 1 && obj.getJSONObject("note-extra").getInt("finish") == 1) {
                            NoteSyncTask.this.isPulledAllData = true;
                            // currentVersion is set only on the final page. If the full scan fails
                            // partway, the stored version is not moved forward.
                            NoteSyncTask.this.currentVersion = NoteSyncTask.this.fullScanVersion;
                        }
                        DebugLog.logDebug("NoteTask", "scanServerDiff() all data  mIsPulledAllData " + NoteSyncTask.this.isPulledAllData + " mCurrentVersion " + NoteSyncTask.this.currentVersion);
                        return;
                    }
                    NoteSyncTask.this.errorCode = obj.getInt("errno");
                    throw new Exception("scanServerFullData errno " + NoteSyncTask.this.errorCode);
                }

                @Override
                public void onError(int errcode, String response) throws Exception {
                    NoteSyncTask.this.parseErrorCode(response);
                    throw new Exception("get all note sync list error");
                }
            }, this.account.getToken(), this.fullScanVersion, true);
        }
    }

    /**
     * Writes server changes into the provider: folders first, then notes, then positions, which
     * need the note ids created by the note step. It then deletes images no longer referenced,
     * resets local dirty flags, and announces the end of the sync.
     */
    @Override
    protected void syncTertiary() throws Exception {
        DebugLog.logDebug("NoteTask", "updateDiff()" + this.notesToUpdate.size());
        // Folder rows are written before notes, so folders the server added already exist when the
        // notes that reference them are inserted.
        applyFolderChanges();
        applyNoteChanges();
        updatePosDiff();
        cleanUnusedImages();
        flushDiffs();
        Intent intent = new Intent("com.draberen.cloudsync.notes_sync_over");
        intent.putExtra("notes_sync_over_time", System.currentTimeMillis());
        // The end-of-sync broadcast is limited to the notes app package.
        intent.setPackage("com.draberen.notes");
        this.context.sendBroadcast(intent);
        // The re-sort runs only in full mode, and only when there were local changes as well as
        // server changes.
        if (!this.dataReady) {
            return;
        }
        if (this.dirtyNotes.size() > 0 && this.notesToUpdate.size() > 0) {
            this.noteStore.sortNotesDescending();
        }
    }

    /**
     * Applies each accepted server folder change, in the order set by Collections.sort. DELETE
     * removes the row by its local id. ADD and REPLACE are built by
     * ContentOperationBuilder.create. CREATE stores the newly assigned sync id and clears dirty.
     */
    private void applyFolderChanges() throws Exception {
        ContactBatchOperation batchOp = new ContactBatchOperation(this.context, this.resolver);
        // Sorting relies on NoteFolder's natural ordering.
        Collections.sort(this.folderList);
        for (NoteFolder folder : this.folderList) {
            checkCancelled();
            folder.normalize();
            try {
                // title holds the local row id here; addFolder filled it in for DELETE and
                // REPLACE.
                if (folder.changeType.equals(ChangeType.DELETE)) {
                    batchOp.addOperation(NoteOperation.createDeleteOperation(ContentUris.withAppendedId(NoteUris.NOTES_FOLDERS, Long.valueOf(folder.title))).build());
                } else if (folder.changeType.equals(ChangeType.REPLACE) || folder.changeType.equals(ChangeType.ADD)) {
                    ContentOperationBuilder.create(this.context, folder, batchOp);
                } else if (folder.changeType.equals(ChangeType.CREATE)) {
                    ContentValues values = new ContentValues();
                    values.put("dirty", Integer.valueOf(0));
                    values.put("source_id", folder.key);
                    batchOp.addOperation(ContentOperationBuilder.updateBuilder(NoteUris.NOTES_FOLDERS, folder.title).withValues(values).build());
                }
                // The batch is flushed every 499 operations. Any exception during these steps
                // becomes "update diff error" and ends the sync.
                if (batchOp.getOperationCount() >= 499) {
                    batchOp.applyOperations("com.draberen.notes.notesinfo");
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new Exception("update diff error");
            }
        }
        // Applies the remaining folder operations.
        batchOp.applyOperations("com.draberen.notes.notesinfo");
    }

    /**
     * Applies each accepted server note change through a batch. ADD notes bypass the batch and are
     * queued in addNotes for bulk insert, together with the position data taken from positionList.
     */
    private void applyNoteChanges() throws Exception {
        ContactBatchOperation batchOp = new ContactBatchOperation(this.context, this.resolver);
        for (DirtyNote note : this.notesToUpdate) {
            checkCancelled();
            note.normalize();
            try {
                if (note.changeType.equals(ChangeType.DELETE)) {
                    batchOp.addOperation(NoteOperation.createDeleteOperation(ContentUris.withAppendedId(NoteUris.NOTES_NO_POS, Long.valueOf(note.title))).build());
                } else if (note.changeType.equals(ChangeType.REPLACE)) {
                    NoteOperation.create(this.context, note, batchOp);
                } else if (note.changeType.equals(ChangeType.CREATE)) {
                    ContentValues values = new ContentValues();
                    if (!this.imagePaths.containsValue(note.title)) {
                        values.put("dirty", Integer.valueOf(0));
                    }
                    values.put("source_id", note.key);
                    batchOp.addOperation(NoteOperation.createUpdateOperation(NoteUris.NOTES_NO_POS, note.title).withValues(values).build());
                } else if (note.changeType.equals(ChangeType.ADD)) {
                    addNotes(note, note.toJson().toString().length(), false);
                }
                if (batchOp.getOperationCount() >= 499) {
                    batchOp.applyOperations("com.draberen.notes.notesinfo");
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new Exception("update diff error");
            }
        }
        batchOp.applyOperations("com.draberen.notes.notesinfo");
        // Flushes the batch first, then forces addNotes to insert every queued note regardless of
        // size.
        addNotes(null, 0, true);
    }

    /**
     * Applies server position changes, then creates positions for notes that were inserted without
     * one. The note sync-id map is rebuilt first, because applyNoteChanges has just inserted rows
     * whose ids were not in it.
     */
    protected void updatePosDiff() throws Exception {
        ContactBatchOperation batchOp = new ContactBatchOperation(this.context, this.resolver);
        Collections.sort(this.positionList);
        // Setting the map to null makes loadNoteSyncIds query the provider again, rather than
        // returning the copy loaded before the notes were inserted.
        this.syncIdToNoteId = null;
        loadNoteSyncIds();
        List<String> posDirtyList = new ArrayList();
        ContentValues values = null;
        for (NotePosition pos : this.positionList) {
            checkCancelled();
            pos.reset();
            try {
                if (pos.changeType.equals(ChangeType.DELETE)) {
                    // A position delete is skipped when a note with the same sync id still exists
                    // locally.
                    if (!this.syncIdToNoteId.containsKey(pos.key)) {
                        batchOp.addOperation(NoteOperationBuilder.buildDelete(NoteUris.NOTES_POS, pos.noteId).build());
                    }
                } else if (pos.changeType.equals(ChangeType.REPLACE)) {
                    NoteOperationBuilder.create(this.context, pos, batchOp);
                } else if (pos.changeType.equals(ChangeType.ADD) && TextUtils.equals(pos.dirty, "1")) {
                    DebugLog.logDebug("NoteTask", "server dirty pos, means we local changed it");
                    pos.changeType = ChangeType.REPLACE;
                    NoteOperationBuilder.create(this.context, pos, batchOp);
                } else if (pos.changeType.equals(ChangeType.CREATE)) {
                    values = new ContentValues();
                    values.put("pos_dirty", Integer.valueOf(0));
                    posDirtyList.add(pos.noteId);
                    if (posDirtyList.size() >= 499) {
                        StringBuilder noteIds = new StringBuilder();
                        noteIds.append(" in ").append("(");
                        for (String id : posDirtyList) {
                            noteIds.append(id).append(",");
                        }
                        noteIds.setLength(noteIds.length() - 1);
                        noteIds.append(")");
                        DebugLog.logDebug("NoteTask", "updatePosDiff update batch count is : " + this.resolver.update(NoteUris.NOTES_POS, values, "notesId" + noteIds.toString(), null));
                        posDirtyList.clear();
                    }
                }
                if (batchOp.getOperationCount() >= 499) {
                    batchOp.applyOperations("com.draberen.notes.notesinfo");
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new Exception("update note position diff error");
            }
        }
        if (posDirtyList.size() > 0) {
            values = new ContentValues();
            values.put("dirty", Integer.valueOf(0));
            StringBuilder noteids = new StringBuilder();
            noteids.append(" in ").append("(");
            for (String id : posDirtyList) {
                noteids.append(id).append(",");
            }
            noteids.setLength(noteids.length() - 1);
            noteids.append(")");
            DebugLog.logDebug("NoteTask", "updatePosDiff update left count is : " + this.resolver.update(NoteUris.NOTES_POS, values, "notesId" + noteids.toString(), null));
            posDirtyList.clear();
        }
        // Each note inserted into the no-position table gets a new ADD position marked dirty, so
        // that position is uploaded on the next sync.
        for (DirtyNote note : this.notesWithoutPos) {
            NotePosition pos = new NotePosition();
            pos.changeType = ChangeType.ADD;
            // The local id comes from the freshly rebuilt map. If the sync id is missing,
            // String.valueOf produces "null".
            pos.noteId = String.valueOf(this.syncIdToNoteId.get(note.key));
            pos.dirty = "1";
            NoteOperationBuilder.create(this.context, pos, batchOp);
            DebugLog.logDebug("NoteTask", "the note from v1 has no pos, add pos's note_id : " + pos.noteId);
            if (batchOp.getOperationCount() >= 499) {
                batchOp.applyOperations("com.draberen.notes.notesinfo");
            }
        }
        batchOp.applyOperations("com.draberen.notes.notesinfo");
    }

    /**
     * Loads folders flagged dirty, excluding preset folders, into dirtyFolders keyed by _id.
     */
    private void loadDirtyFolders() throws Exception {
        Cursor folderCursor = queryDirtyFolders(this.resolver, NoteUris.NOTES_FOLDERS, null, "dirty = 1 AND preset = 0", null, null);
        try {
            while (folderCursor.moveToNext()) {
                checkCancelled();
                int id = folderCursor.getInt(folderCursor.getColumnIndex("_id"));
                String syncId = folderCursor.getString(folderCursor.getColumnIndex("source_id"));
                boolean dirty = 1 == folderCursor.getInt(folderCursor.getColumnIndex("dirty"));
                // Deleted folders are recorded only if they have a sync id. A folder that never
                // reached the server has nothing to delete remotely.
                if (1 == folderCursor.getInt(folderCursor.getColumnIndex("deleted")) && !TextUtils.isEmpty(syncId)) {
                    NoteFolder folder = NoteFolder.createDeleted(id, syncId);
                    this.dirtyFolders.put(id, folder);
                } else if (dirty) {
                    NoteFolder folder = NoteFolder.fromCursor(null, folderCursor);
                    this.dirtyFolders.put(id, folder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (folderCursor != null) {
                folderCursor.close();
            }
        }
    }

    /**
     * After the upload, brings local positions in line. Uploaded deletes are removed from the
     * provider, other dirty positions have pos_dirty cleared in batches of up to 499 notesIds, and
     * positions split off by conflicts are marked dirty again with their pos value.
     */
    protected void resetPosDirty() {
        ContactBatchOperation batchOp = new ContactBatchOperation(this.context, this.resolver);
        List<String> posDirtyList = new ArrayList();
        ContentValues values = null;
        for (int i = 0; i < this.dirtyPositions.size(); i++) {
            NotePosition pos = this.dirtyPositions.valueAt(i);
            pos.reset();
            // The delete is keyed by the position's notesId.
            if (pos.changeType.equals(ChangeType.DELETE)) {
                batchOp.addOperation(NoteOperationBuilder.buildDelete(NoteUris.NOTES_POS, pos.noteId).build());
                if (batchOp.getOperationCount() >= 499) {
                    batchOp.applyOperations("com.draberen.notes.notesinfo");
                }
            } else {
                values = new ContentValues();
                values.put("pos_dirty", Integer.valueOf(0));
                posDirtyList.add(pos.noteId);
                if (posDirtyList.size() >= 499) {
                    StringBuilder noteIds = new StringBuilder();
                    noteIds.append(" in ").append("(");
                    for (String id : posDirtyList) {
                        noteIds.append(id).append(",");
                    }
                    noteIds.setLength(noteIds.length() - 1);
                    noteIds.append(")");
                    DebugLog.logDebug("NoteTask", "reset Local Pos Changed update Count is : " + this.resolver.update(NoteUris.NOTES_POS, values, "notesId" + noteIds.toString(), null));
                    posDirtyList.clear();
                }
            }
        }
        if (posDirtyList.size() > 0) {
            values = new ContentValues();
            values.put("pos_dirty", Integer.valueOf(0));
            StringBuilder noteids = new StringBuilder();
            noteids.append(" in ").append("(");
            for (String id : posDirtyList) {
                noteids.append(id).append(",");
            }
            noteids.setLength(noteids.length() - 1);
            noteids.append(")");
            DebugLog.logDebug("NoteTask", "reset Local Pos Changed update Count is : " + this.resolver.update(NoteUris.NOTES_POS, values, "notesId" + noteids.toString(), null));
            posDirtyList.clear();
        }
        // Conflict positions are marked dirty again so that, with their sync id removed, they
        // upload as new positions on the next run.
        if (this.conflictPositions.size() > 0) {
            for (NotePosition pos : this.conflictPositions) {
                DebugLog.logDebug("NoteTask", "update conflict pos ");
                pos.reset();
                values = new ContentValues();
                values.put("pos_dirty", Integer.valueOf(1));
                values.put("pos", pos.pos);
                batchOp.addOperation(NoteOperationBuilder.buildUpdate(NoteUris.NOTES_POS, pos.noteId).withValues(values).build());
                if (batchOp.getOperationCount() >= 499) {
                    batchOp.applyOperations("com.draberen.notes.notesinfo");
                }
            }
        }
        batchOp.applyOperations("com.draberen.notes.notesinfo");
    }

    /**
     * After the upload, deletes uploaded folder deletes from the provider and clears dirty on the
     * other dirty folders, in "_id in (...)" batches of up to 499.
     */
    protected void resetFolderDirty() {
        ContactBatchOperation batchOp = new ContactBatchOperation(this.context, this.resolver);
        List<String> folderDirtyList = new ArrayList();
        ContentValues values = null;
        int count = this.dirtyFolders.size();
        for (int i = 0; i < count; i++) {
            NoteFolder folder = this.dirtyFolders.valueAt(i);
            folder.normalize();
            // title holds the folder's local _id, and normalize is called before the value is
            // read.
            if (folder.changeType.equals(ChangeType.DELETE)) {
                batchOp.addOperation(ContentOperationBuilder.deleteBuilder(ContentUris.withAppendedId(NoteUris.NOTES_FOLDERS, Long.valueOf(folder.title))).build());
                if (batchOp.getOperationCount() >= 499) {
                    batchOp.applyOperations("com.draberen.notes.notesinfo");
                }
            } else {
                values = new ContentValues();
                values.put("dirty", Integer.valueOf(0));
                values.put("source_id", folder.key);
                folderDirtyList.add(folder.title);
                if (folderDirtyList.size() >= 499) {
                    StringBuilder modeIds = new StringBuilder();
                    modeIds.append(" in ").append("(");
                    for (String id : folderDirtyList) {
                        modeIds.append(id).append(",");
                    }
                    modeIds.setLength(modeIds.length() - 1);
                    modeIds.append(")");
                    DebugLog.logDebug("NoteTask", "reset Local Folder Changed update Count is : " + this.resolver.update(NoteUris.NOTES_FOLDERS, values, "_id" + modeIds.toString(), null));
                    folderDirtyList.clear();
                }
            }
        }
        if (folderDirtyList.size() > 0) {
            values = new ContentValues();
            values.put("dirty", Integer.valueOf(0));
            StringBuilder modeIds = new StringBuilder();
            modeIds.append(" in ").append("(");
            for (String id : folderDirtyList) {
                modeIds.append(id).append(",");
            }
            modeIds.setLength(modeIds.length() - 1);
            modeIds.append(")");
            DebugLog.logDebug("NoteTask", "reset Local Folder Changed update Count is : " + this.resolver.update(NoteUris.NOTES_FOLDERS, values, "_id" + modeIds.toString(), null));
            folderDirtyList.clear();
        }
        batchOp.applyOperations("com.draberen.notes.notesinfo");
    }

    /**
     * Runs after every server change has been applied, so a local row changed by those steps is
     * reset in its final state.
     */
    protected void flushDiffs() {
        updateDirtyNotes();
        resetPosDirty();
        resetFolderDirty();
    }

    /**
     * dataReady chooses between a full listing of the server data and a delta listing since the
     * stored version.
     */
    @Override
    protected void syncSecondary() throws Exception {
        DebugLog.logDebug("NoteTask", "scanServerDiff()  " + getType() + " mIsFirstLogin " + this.dataReady);
        if (this.dataReady) {
            scanServerFullData();
        } else {
            scanServerDeltaData();
        }
    }

    /**
     * Images are queued before the note data is sent.
     */
    @Override
    protected void syncOptional() throws Exception {
        DebugLog.logDebug("NoteTask", "uploadDiff()" + getType());
        uploadImageDiff();
        uploadNoteDiff();
    }

    /**
     * Queues downloads for the images collected by collectImageDownloads.
     */
    @Override
    protected void syncAdditional() throws Exception {
        DebugLog.logDebug("NoteTask", "downloadDiff()" + getType());
        downloadImages();
    }

    /**
     * Each page's data object must contain "note", "note-extra" and "notefolder". If any of them
     * is missing, getJSONObject throws and the sync stops.
     */
    protected void parseServerDiff(JSONObject json, boolean isFullScan) throws Exception {
        parseNoteDiff(json.getJSONObject("note"), isFullScan);
        parsePosDiff(json.getJSONObject("note-extra"), isFullScan);
        JSONObject folder = json.getJSONObject("notefolder");
        DebugLog.logDebug("NoteTask", "scanServerDiff-parseFolder ---> " + folder);
        parseFolderDiff(folder, isFullScan);
    }

    /**
     * Deletes and replaces go to downloadNotes for later processing. Sync ids assigned to local
     * notes are applied right away.
     */
    private void parseNoteDiff(JSONObject json, boolean isFullScan) throws Exception {
        parseDeletedNotes(json);
        parseReplaceNotes(json, isFullScan);
        parseNoteSyncIds(json);
    }

    /**
     * Position changes go straight through addPosition rather than being deferred like notes.
     */
    private void parsePosDiff(JSONObject json, boolean isFullScan) throws Exception {
        parseDeletePos(json);
        parseReplacePos(json, isFullScan);
        parseCreatePos(json);
    }

    /**
     * Folders are handled like positions: deletes, then replaces, then newly assigned sync ids,
     * each through addFolder.
     */
    private void parseFolderDiff(JSONObject json, boolean isFullScan) throws Exception {
        parseDeleteFolders(json);
        parseReplaceFolders(json, isFullScan);
        parseFolderCreates(json);
    }

    /**
     * Accepts a server position change into positionList and returns true only when it adds a new
     * entry. ADD and CREATE are dropped if the sync id is already known locally, and DELETE is
     * dropped if it is not. REPLACE falls back to ADD when the sync id is unknown. REPLACE and
     * DELETE pick up the local notesId.
     */
    private boolean addPosition(NotePosition pos) {
        if (this.posSyncIdToNoteId == null) {
            loadPosSyncIds();
        }
        if (pos.changeType.equals(ChangeType.ADD)) {
            if (this.posSyncIdToNoteId.containsKey(pos.key)) {
                return false;
            }
        } else if (pos.changeType.equals(ChangeType.REPLACE)) {
            if (!this.posSyncIdToNoteId.containsKey(pos.key)) {
                pos.changeType = ChangeType.ADD;
            } else {
                pos.noteId = String.valueOf(this.posSyncIdToNoteId.get(pos.key));
            }
        }
        if (pos.changeType.equals(ChangeType.CREATE) && this.posSyncIdToNoteId.containsKey(pos.key)) {
            return false;
        }
        if (pos.changeType.equals(ChangeType.DELETE)) {
            if (!this.posSyncIdToNoteId.containsKey(pos.key)) {
                return false;
            }
            pos.noteId = this.posSyncIdToNoteId.get(pos.key).toString();
        }
        // Equality is decided by NotePosition.equals. A duplicate REPLACE, ADD or DELETE
        // overwrites the earlier entry, so the last one parsed wins and the method returns false.
        if (!this.positionList.contains(pos)) {
            return this.positionList.add(pos);
        }
        if (pos.changeType.equals(ChangeType.REPLACE) || pos.changeType.equals(ChangeType.ADD) || pos.changeType.equals(ChangeType.DELETE)) {
            this.positionList.set(this.positionList.indexOf(pos), pos);
            DebugLog.logDebug("NoteTask", "addSPos contains pos.mSyncId " + pos.key + " pos.mPos " + pos.pos);
        }
        return false;
    }

    /**
     * Decides how a server note applies locally and queues it in notesToUpdate. Notes marked
     * checked are first matched against local dirty notes, to merge or split conflicting edits.
     * Everything else is filtered by whether its sync id is known locally, and its local id is
     * filled in from syncIdToNoteId. It returns true when the note is queued.
     */
    protected boolean addNote(DirtyNote note) {
        if (this.syncIdToNoteId == null) {
            loadNoteSyncIds();
        }
        // Only notes from the replace list are checked. Deletes and sync-id confirmations skip
        // conflict matching.
        if (note.checked) {
            int c = this.dirtyNotes.size();
            for (int i = 0; i < c; i++) {
                DirtyNote dirty = this.dirtyNotes.valueAt(i);
                // A match needs a local dirty note that is not a delete, has a sync id, is equal
                // to the server note by DirtyNote.equals, and is not reported by hasConflictWith.
                if (dirty.changeType != ChangeType.DELETE && !TextUtils.isEmpty(dirty.key) && dirty.equals(note) && !dirty.hasConflictWith(note)) {
                    int j;
                    // In this branch the server note takes over the local row as a REPLACE, and
                    // the local entry is dropped from dirtyNotes so it is not uploaded.
                    if (dirty.isNewerThan(note)) {
                        note.title = dirty.title;
                        note.changeType = ChangeType.REPLACE;
                        this.dirtyNotes.removeAt(i);
                        DebugLog.logDebug("NoteTask", "replace local data to server data");
                        note.normalize();
                    } else {
                        // keep both versions: the server note is added, the local one becomes a conflict copy
                        note.title = null;
                        note.changeType = ChangeType.ADD;
                        note.dirty = "0";
                        // The local note keeps its old sync id as conflictId and the device model
                        // as fromDevice. Its key is cleared, so the upload sends it as a new note.
                        dirty.conflictId = dirty.key;
                        dirty.fromDevice = Build.MODEL;
                        dirty.key = null;
                        // For each local image that the server note also lists under the same
                        // name, a separate file copy is made. The two notes then no longer share
                        // one image file.
                        boolean sameImage = false;
                        NoteAttachment localImage;
                        if (dirty.attachments != null && dirty.attachments.size() > 0) {
                            for (j = 0; j < dirty.attachments.size(); j++) {
                                localImage = dirty.attachments.get(j);
                                if (localImage.type == AttachmentType.IMAGE) {
                                    if (note.attachments == null || note.attachments.size() <= 0) {
                                        sameImage = false;
                                    } else {
                                        sameImage = false;
                                        for (int k = 0; k < note.attachments.size(); k++) {
                                            NoteAttachment serverImage = note.attachments.get(k);
                                            if (serverImage.type == AttachmentType.IMAGE && TextUtils.equals(localImage.imageName, serverImage.imageName)) {
                                                sameImage = true;
                                            }
                                        }
                                    }
                                    DebugLog.logDebug("NoteTask", "addSnote sameImage = " + sameImage);
                                    if (sameImage) {
                                        // If copyNoteImage returns null, the local note keeps the
                                        // shared name.
                                        String local_image_name = DebugLog.copyNoteImage(this.context, localImage.imageName);
                                        if (local_image_name != null) {
                                            // The new file name replaces the old one in the detail
                                            // text, in rtfStyle when present, and in the
                                            // attachment. The copy is queued in imagePaths for
                                            // upload.
                                            dirty.detail = dirty.detail.replace(localImage.imageName, local_image_name);
                                            if (!(dirty.rtfStyle == null || !dirty.rtfStyle.contains(localImage.imageName))) {
                                                dirty.rtfStyle = dirty.rtfStyle.replace(localImage.imageName, local_image_name);
                                            }
                                            localImage.imageName = local_image_name;
                                            this.imagePaths.put(local_image_name, localImage.imageUrl);
                                        }
                                    }
                                }
                            }
                        }
                        DebugLog.logDebug("NoteTask", "conflict note");
                        dirty.normalize();
                        note.normalize();
                        this.dirtyNotes.setValueAt(i, dirty);
                        DebugLog.logDebug("NoteTask", "conflict note end");
                        // Forces uploadNote2 to regenerate the option id before the next upload.
                        this.optionIdDirty = true;
                        DebugLog.logDebug("NoteTask", "resolved pos conflict");
                        // Looks up the local note's position by its local id. The server copy gets
                        // a position with the old sync id, and the local copy's position is
                        // detached so it uploads fresh.
                        NotePosition existPos = findPosBySyncId(dirty.title);
                        if (existPos != null) {
                            int localPosId = Integer.valueOf(existPos.noteId).intValue();
                            // If the server already sent this position, that entry becomes an ADD
                            // for the server copy, and the local position takes its pos value.
                            if (this.positionList.contains(existPos)) {
                                NotePosition localPos = this.positionList.get(this.positionList.indexOf(existPos));
                                localPos.changeType = ChangeType.ADD;
                                this.dirtyPositions.remove(localPosId);
                                existPos.pos = localPos.pos;
                            } else {
                                // Otherwise an ADD position is built from the local one's sync id
                                // and pos, so that addNotes can attach it to the server copy on
                                // insert.
                                NotePosition newLocalPos = new NotePosition();
                                newLocalPos.changeType = ChangeType.ADD;
                                newLocalPos.dirty = "1";
                                newLocalPos.key = existPos.key;
                                newLocalPos.pos = existPos.pos;
                                this.positionList.add(newLocalPos);
                            }
                            // With its sync id cleared, the local position is uploaded as new. It
                            // is also recorded for resetPosDirty.
                            existPos.key = null;
                            this.dirtyPositions.put(localPosId, existPos);
                            this.conflictPositions.add(existPos);
                        }
                    }
                    // Both conflict branches return true, even when notesToUpdate already held an
                    // equal note.
                    if (!this.notesToUpdate.contains(note)) {
                        this.notesToUpdate.add(note);
                    }
                    return true;
                }
            }
        }
        // Example: a server note with sync id "abc" arriving as ADD is dropped when syncIdToNoteId
        // already maps "abc", because the row exists locally.
        if (note.changeType.equals(ChangeType.ADD)) {
            if (this.syncIdToNoteId.containsKey(note.key)) {
                return false;
            }
        } else if (note.changeType.equals(ChangeType.REPLACE)) {
            // A REPLACE for a sync id not found locally is turned into an ADD, so the note is
            // inserted.
            if (!this.syncIdToNoteId.containsKey(note.key)) {
                note.changeType = ChangeType.ADD;
            } else {
                note.title = String.valueOf(this.syncIdToNoteId.get(note.key));
            }
        } else if (note.changeType.equals(ChangeType.CREATE)) {
            if (this.syncIdToNoteId.containsKey(note.key)) {
                return false;
            }
        } else if (note.changeType.equals(ChangeType.DELETE)) {
            if (!this.syncIdToNoteId.containsKey(note.key)) {
                return false;
            }
            note.title = this.syncIdToNoteId.get(note.key).toString();
        }
        // Duplicates by DirtyNote.equals are not queued a second time.
        if (!this.notesToUpdate.contains(note)) {
            return this.notesToUpdate.add(note);
        }
        return false;
    }

    /**
     * Folder counterpart of addNote. On a conflict it keeps both folders: the server folder
     * becomes an ADD with dirty "0", and the local dirty folder loses its sync id. It returns true
     * when the folder is queued or kept as a conflict.
     */
    protected boolean addFolder(NoteFolder folder) {
        if (this.folderSyncIdToId == null) {
            loadFolderSyncIds();
        }
        // Unlike addNote, folders have no newer-wins check. Any match in the condition below leads
        // to keeping both copies.
        if (folder.checked) {
            int c = this.dirtyFolders.size();
            for (int i = 0; i < c; i++) {
                NoteFolder dirty = this.dirtyFolders.valueAt(i);
                if (!(dirty == null || dirty.changeType == ChangeType.DELETE || TextUtils.isEmpty(dirty.key) || !dirty.equals(folder) || dirty.hasConflictWith(folder))) {
                    folder.title = null;
                    folder.changeType = ChangeType.ADD;
                    folder.dirty = "0";
                    dirty.key = null;
                    DebugLog.logDebug("NoteTask", "conflict note folder");
                    dirty.normalize();
                    folder.normalize();
                    DebugLog.logDebug("NoteTask", "conflict note folder end");
                    if (!this.folderList.contains(folder)) {
                        this.folderList.add(folder);
                    }
                    return true;
                }
            }
        }
        // Same sync-id filtering as addNote. A repeated REPLACE, ADD or DELETE for the same folder
        // overwrites the earlier entry in folderList.
        if (folder.changeType.equals(ChangeType.ADD)) {
            if (this.folderSyncIdToId.containsKey(folder.key)) {
                return false;
            }
        } else if (folder.changeType.equals(ChangeType.REPLACE)) {
            if (!this.folderSyncIdToId.containsKey(folder.key)) {
                folder.changeType = ChangeType.ADD;
            } else {
                folder.title = String.valueOf(this.folderSyncIdToId.get(folder.key));
            }
        } else if (folder.changeType.equals(ChangeType.CREATE)) {
            if (this.folderSyncIdToId.containsKey(folder.key)) {
                return false;
            }
        } else if (folder.changeType.equals(ChangeType.DELETE)) {
            if (!this.folderSyncIdToId.containsKey(folder.key)) {
                return false;
            }
            folder.title = this.folderSyncIdToId.get(folder.key).toString();
        }
        if (!this.folderList.contains(folder)) {
            return this.folderList.add(folder);
        }
        if (folder.changeType.equals(ChangeType.REPLACE) || folder.changeType.equals(ChangeType.ADD) || folder.changeType.equals(ChangeType.DELETE)) {
            this.folderList.set(this.folderList.indexOf(folder), folder);
            DebugLog.logDebug("NoteTask", "addSnotefolder contains notefolder.mSyncId " + folder.key);
        }
        return false;
    }

    /**
     * Buffers server notes for bulk insert. The buffer is written when the queued JSON length
     * passes 250000, when it holds more than 400 notes, or when end is true. Notes with a matching
     * ADD position go into the with-position table together with pos and create_time_pos; the rest
     * go into the no-position table.
     */
    protected void addNotes(DirtyNote note, int size, boolean end) {
        ArrayList<ContentValues> noteList = new ArrayList();
        ArrayList<ContentValues> posList = new ArrayList();
        if (note != null) {
            this.addNotes.add(note);
            this.addedLength += size;
            note.normalize();
        }
        DebugLog.logDebug("NoteTask", "addNoteIntoDB() " + getType() + "mAddNotesList " + this.addNotes.size() + " length " + this.addedLength);
        // Example: three notes of 100000 characters each bring addedLength to 300000, so the third
        // call flushes all three. A call with end true flushes even an empty buffer.
        if (this.addedLength > 250000 || this.addNotes.size() > 400 || end) {
            int i = 0;
            while (i < this.addNotes.size()) {
                ContentValues values = new ContentValues();
                DirtyNote noteTmp = this.addNotes.get(i);
                NoteOperation.fillValues(noteTmp, values);
                // The note's folder id is a server sync id. It is converted to the local folder
                // id, unless it is empty or "0".
                if (!(DebugLog.isNullOrEmpty(noteTmp.folderId) || TextUtils.equals(noteTmp.folderId, "0"))) {
                    values.put("notefolderid", Integer.valueOf(NoteOperation.getIdBySourceId(this.context, noteTmp.folderId)));
                }
                // The position is found by matching sync ids, and only ADD positions count.
                if (noteTmp.key != null) {
                    boolean containsPos = false;
                    for (NotePosition pos : this.positionList) {
                        if (pos.key.equals(noteTmp.key) && pos.changeType.equals(ChangeType.ADD)) {
                            containsPos = true;
                            values.put("pos", pos.pos);
                            values.put("create_time_pos", pos.createTimePos);
                            posList.add(values);
                            break;
                        }
                    }
                    // These notes are remembered so that updatePosDiff can later give them a dirty
                    // position.
                    if (!containsPos) {
                        this.notesWithoutPos.add(noteTmp);
                        noteList.add(values);
                        DebugLog.logDebug("NoteTask", "addNoteIntoDB()  without pos size " + this.notesWithoutPos.size() + " SyncId " + noteTmp.key);
                    }
                } else {
                    posList.add(values);
                }
                i++;
            }
            DebugLog.logDebug("NoteTask", "addNoteIntoDB()  size " + noteList.size() + "   addPos size " + posList.size());
            // Each table gets one bulkInsert call, and only when it has rows.
            if (noteList.size() > 0) {
                this.resolver.bulkInsert(NoteUris.NOTES_NO_POS, noteList.toArray(new ContentValues[noteList.size()]));
            }
            if (posList.size() > 0) {
                this.resolver.bulkInsert(NoteUris.NOTES_FILE, posList.toArray(new ContentValues[posList.size()]));
            }
            this.addNotes.clear();
            this.addedLength = 0;
        }
    }

    /**
     * Resolves an attachment name, appended directly to the attachment folder path, to a File. It
     * returns null when the canonical result lies outside that folder. Example: a name containing
     * "../x" canonicalizes to a path beside the folder, which fails the prefix check.
     */
    private static File resolveAttachFile(String imageName) throws IOException {
        String base = AppStorage.attachFolderPath;
        File imageFile = new File(base + imageName);
        String basePath = new File(base).getCanonicalPath();
        String filePath = imageFile.getCanonicalPath();
        // The separator is added to the prefix so that a sibling directory whose name starts with
        // the folder name does not pass the check.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.startsWith(prefix)) {
            return null;
        }
        return imageFile;
    }

    /**
     * Removes the file if it resolves inside the attachment folder and exists. Resolution errors
     * are logged and the file is left in place.
     */
    private void deleteLocalImage(String imageName) {
        File imageFile;
        try {
            imageFile = resolveAttachFile(imageName);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        if (imageFile != null && imageFile.exists()) {
            imageFile.delete();
        }
    }

    /**
     * Reads the whole attachment into memory in 1000-byte reads. It returns null when the name
     * resolves outside the folder, when the file is missing or is not a regular file, or when an
     * I/O error occurs.
     */
    private byte[] readImageBytes(String imageName) {
        try {
            File imageFile = resolveAttachFile(imageName);
            if (imageFile == null || !imageFile.exists() || !imageFile.isFile()) {
                return null;
            }
            FileInputStream inputStream = new FileInputStream(imageFile);
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            while (true) {
                int bytesread = inputStream.read(buffer);
                if (bytesread == -1) {
                    break;
                }
                bytestream.write(buffer, 0, bytesread);
            }
            inputStream.close();
            bytestream.close();
            return bytestream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Loads the position row for a local note id. It returns null when the row is missing, marked
     * deleted, or the query fails. The id is placed into the selection unquoted, so it must be
     * numeric.
     */
    private NotePosition findPosBySyncId(String noteId) {
        String selection = "notesId = " + noteId;
        DebugLog.logDebug("NoteTask", "getPosBySyncID selection " + selection);
        Cursor posCursor = queryPosBySyncId(this.resolver, NoteUris.NOTES_POS, null, selection, null, null);
        NotePosition pos = null;
        if (posCursor != null) {
            try {
                if (posCursor.getCount() > 0) {
                    posCursor.moveToFirst();
                    if (1 != posCursor.getInt(posCursor.getColumnIndex("deleted"))) {
                        pos = NotePosition.fromCursor(null, posCursor);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                posCursor.close();
            }
        }
        DebugLog.logDebug("NoteTask", "getPosBySyncID " + pos);
        if (pos != null) {
            DebugLog.logDebug("NoteTask", "getPosBySyncID ");
            // reset is called on the position before it is returned, as with other positions in
            // this class.
            pos.reset();
        }
        return pos;
    }

    /**
     * Deletes the images collected from replaced or deleted notes. It first reads the current
     * notes, after server changes were applied, and keeps any image that some non-deleted note
     * still references.
     */
    private void cleanUnusedImages() throws Exception {
        DebugLog.logDebug("NoteTask", "delete local image size is : " + this.imagesToDelete.size());
        List<String> localImagesList = collectLocalImageNames();
        for (String imageName : this.imagesToDelete) {
            if (!localImagesList.contains(imageName)) {
                deleteLocalImage(imageName);
            } else {
                DebugLog.logDebug("NoteTask", "should not delete local image imageName " + imageName);
            }
        }
    }

    /**
     * Returns the image names of all non-deleted notes in the no-position table. A name used by
     * several notes appears once for each note.
     */
    private List<String> collectLocalImageNames() throws Exception {
        SparseArray<DirtyNote> localDirtyList = new SparseArray();
        Cursor localCursor = queryAllNoteRows(this.resolver, NoteUris.NOTES_NO_POS, null, null, null, null);
        try {
            while (localCursor.moveToNext()) {
                localDirtyList.put(localCursor.getInt(localCursor.getColumnIndex("_id")), DirtyNote.fromCursor(null, localCursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("query images in databases error");
        } finally {
            if (localCursor != null) {
                localCursor.close();
            }
        }
        List<String> imagesList = new ArrayList();
        int count = localDirtyList.size();
        for (int j = 0; j < count; j++) {
            DirtyNote tmpNote = localDirtyList.valueAt(j);
            if (tmpNote.attachments != null && tmpNote.attachments.size() > 0 && !tmpNote.deleted.equals("1")) {
                for (NoteAttachment attachment : tmpNote.attachments) {
                    if (attachment.type == AttachmentType.IMAGE) {
                        imagesList.add(attachment.imageName);
                    }
                }
            }
        }
        return imagesList;
    }

    /**
     * Creates the attachment folder if needed, so that the download tasks have a place to write,
     * then queues one download task per missing image.
     */
    protected void downloadImages() throws Exception {
        DebugLog.logDebug("NoteTask", "download server's image size is : " + this.imagesToDownload.size());
        File targetDir = new File(AppStorage.attachFolderPath);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        for (String imageName : this.imagesToDownload) {
            checkCancelled();
            ThreadExecutorManager.getInstance().executeDownloadTask(new DownloadImageTask(this.context, this.progressListener, imageName));
        }
        DebugLog.logDebug("NoteTask", "download server's image end");
    }

    /**
     * Looks at the attachment folder contents, and from them chooses which of this server note's
     * images to download and which local images to drop. ADD downloads every non-TEXT attachment
     * not on disk. REPLACE does the same and also marks for deletion the local row's images that
     * the server copy no longer lists. DELETE marks all of the local row's images.
     */
    protected void collectImageDownloads(DirtyNote note) throws Exception {
        // The folder is listed again for each note. Files downloaded during this sync are not
        // seen, because downloads start only later.
        ArrayList<String> localImagesList = DebugLog.listFileNames(new File(AppStorage.attachFolderPath));
        if (note.changeType.equals(ChangeType.ADD)) {
            if (note.attachments != null) {
                for (int j = 0; j < note.attachments.size(); j++) {
                    if (!(note.attachments.get(j).type.equals(AttachmentType.TEXT) || localImagesList.contains(note.attachments.get(j).imageName))) {
                        this.imagesToDownload.add(note.attachments.get(j).imageName);
                    }
                }
            }
        } else if (note.changeType.equals(ChangeType.REPLACE)) {
            List<String> serverImageNames = new ArrayList();
            if (note.attachments != null) {
                for (int j = 0; j < note.attachments.size(); j++) {
                    if (!note.attachments.get(j).type.equals(AttachmentType.TEXT)) {
                        serverImageNames.add(note.attachments.get(j).imageName);
                        if (!localImagesList.contains(note.attachments.get(j).imageName)) {
                            this.imagesToDownload.add(note.attachments.get(j).imageName);
                        }
                    }
                }
            }
            // title is the local row id that addNote filled in. Without it there is no local row
            // to compare against.
            if (!TextUtils.isEmpty(note.title)) {
                for (String name : getImageNamesOf(note.title)) {
                    if (!serverImageNames.contains(name)) {
                        this.imagesToDelete.add(name);
                    }
                }
            }
        } else if (note.changeType.equals(ChangeType.DELETE) && !TextUtils.isEmpty(note.title)) {
            for (String name : getImageNamesOf(note.title)) {
                this.imagesToDelete.add(name);
            }
        }
    }

    /**
     * Returns the IMAGE attachment names of a single local note, found by its _id. The id must
     * parse as a long, otherwise Long.valueOf throws.
     */
    private ArrayList<String> getImageNamesOf(String id) throws Exception {
        ArrayList<String> attachments = new ArrayList();
        Uri note_URI = ContentUris.withAppendedId(NoteUris.NOTES_NO_POS, Long.valueOf(id).longValue());
        Cursor cursor = queryNoteImagePaths(this.resolver, note_URI, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    DirtyNote tmpNote = DirtyNote.fromCursor(null, cursor);
                    if (tmpNote.attachments != null) {
                        for (NoteAttachment attachment : tmpNote.attachments) {
                            if (attachment.type.equals(AttachmentType.IMAGE)) {
                                attachments.add(attachment.imageName);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw new Exception("scan diff error");
            } finally {
                cursor.close();
            }
        }
        return attachments;
    }

    /**
     * Empties every per-run collection so that the next run starts from fresh scans.
     */
    protected void clearCaches() {
        if (this.dirtyNotes != null) {
            this.dirtyNotes.clear();
        }
        if (this.notesToUpdate != null) {
            this.notesToUpdate.clear();
        }
        if (this.notesWithoutPos != null) {
            this.notesWithoutPos.clear();
        }
        if (this.downloadNotes != null) {
            this.downloadNotes.clear();
        }
        if (this.imagesToDownload != null) {
            this.imagesToDownload.clear();
        }
        if (this.imagePaths != null) {
            this.imagePaths.clear();
        }
        if (this.imagesToDelete != null) {
            this.imagesToDelete.clear();
        }
        if (this.imageNameMap != null) {
            this.imageNameMap.clear();
        }
        // The two note maps are also set to null, so the next load queries the provider again.
        if (this.syncIdToNoteId != null) {
            this.syncIdToNoteId.clear();
            this.syncIdToNoteId = null;
        }
        if (this.posSyncIdToNoteId != null) {
            this.posSyncIdToNoteId.clear();
            this.posSyncIdToNoteId = null;
        }
        if (this.dirtyPositions != null) {
            this.dirtyPositions.clear();
        }
        if (this.positionList != null) {
            this.positionList.clear();
        }
        if (this.dirtyFolders != null) {
            this.dirtyFolders.clear();
        }
        if (this.folderList != null) {
            this.folderList.clear();
        }
        if (this.folderSyncIdToId != null) {
            this.folderSyncIdToId.clear();
        }
        this.conflictPositions.clear();
    }

    /**
     * Clears the per-run data. When dataReady is false it also drops the list references.
     */
    @Override
    protected void release() {
        clearCaches();
        if (!this.dataReady) {
            this.dirtyNotes = null;
            this.notesToUpdate = null;
            this.notesWithoutPos = null;
            this.downloadNotes = null;
            this.imagePaths = null;
            this.imagesToDownload = null;
            this.imagesToDelete = null;
            this.imageNameMap = null;
            this.dirtyPositions = null;
            this.positionList = null;
        }
    }

    /**
     * Builds the folder map from source_id to _id once, skipping rows with no source_id. Set
     * folderSyncIdToId to null first if it needs to be rebuilt.
     */
    protected void loadFolderSyncIds() {
        if (this.folderSyncIdToId != null) {
            return;
        }
        Cursor folderIdCursor = queryFolderSyncIds(this.resolver, NoteUris.NOTES_FOLDERS, new String[]{"source_id", "_id"}, null, null, null);
        this.folderSyncIdToId = new HashMap();
        while (folderIdCursor.moveToNext()) {
            String syncId = folderIdCursor.getString(folderIdCursor.getColumnIndex("source_id"));
            long id = folderIdCursor.getLong(folderIdCursor.getColumnIndex("_id"));
            if (!TextUtils.isEmpty(syncId)) {
                this.folderSyncIdToId.put(syncId, Long.valueOf(id));
            }
        }
        folderIdCursor.close();
    }

    /**
     * Builds the position map from source_id to notesId once. Positions without a sync id are left
     * out.
     */
    protected void loadPosSyncIds() {
        if (this.posSyncIdToNoteId != null) {
            return;
        }
        Cursor posIdCursor = queryPosSyncIdMap(this.resolver, NoteUris.NOTES_POS, new String[]{"source_id", "notesId"}, null, null, null);
        this.posSyncIdToNoteId = new HashMap();
        while (posIdCursor.moveToNext()) {
            String syncId = posIdCursor.getString(posIdCursor.getColumnIndex("source_id"));
            long noteId = posIdCursor.getLong(posIdCursor.getColumnIndex("notesId"));
            if (!TextUtils.isEmpty(syncId)) {
                this.posSyncIdToNoteId.put(syncId, Long.valueOf(noteId));
            }
        }
        posIdCursor.close();
    }

    /**
     * Builds the note map from source_id to _id once, from the no-position table. Notes without a
     * sync id, which have not yet been uploaded, are left out.
     */
    protected void loadNoteSyncIds() {
        if (this.syncIdToNoteId != null) {
            return;
        }
        Cursor syncIdCursor = querySyncIdMap(this.resolver, NoteUris.NOTES_NO_POS, new String[]{"source_id", "_id"}, null, null, null);
        this.syncIdToNoteId = new HashMap();
        while (syncIdCursor.moveToNext()) {
            String syncId = syncIdCursor.getString(syncIdCursor.getColumnIndex("source_id"));
            long id = syncIdCursor.getLong(syncIdCursor.getColumnIndex("_id"));
            if (!TextUtils.isEmpty(syncId)) {
                this.syncIdToNoteId.put(syncId, Long.valueOf(id));
            }
        }
        syncIdCursor.close();
    }

    /**
     * Handles a "syncid" object that maps local ids to newly assigned server sync ids. Each pair
     * becomes a CREATE note for applyNoteChanges. The matching entry in dirtyNotes also gets the
     * sync id, which updateDirtyNotes looks up. Errors are only logged.
     */
    private void parseNoteSyncIds(JSONObject temp) throws Exception {
        JSONObject syncIds;
        try {
            if (!temp.isNull("syncid")) {
                syncIds = temp.getJSONObject("syncid");
                Iterator it = syncIds.keys();
                while (it.hasNext()) {
                    DirtyNote note = new DirtyNote();
                    String localId = (String) it.next();
                    note.changeType = ChangeType.CREATE;
                    note.title = localId;
                    note.key = syncIds.getString(localId);
                    // addNote rejects a CREATE whose sync id is already mapped locally. Such a
                    // pair is skipped entirely, so the dirty entry is left alone.
                    if (!addNote(note)) {
                        try {
                            DebugLog.logDebug("NoteTask", "server return syncid local has contains, id:" + localId + " syncId:" + note.key);
                            if (this.syncIdToNoteId.containsKey(note.key)) {
                                note.dirty = "0";
                                continue;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The first dirty note whose local id equals the confirmed id takes the new
                    // sync id.
                    int c = this.dirtyNotes.size();
                    for (int i = 0; i < c; i++) {
                        DirtyNote dirtyNote = this.dirtyNotes.valueAt(i);
                        if (TextUtils.equals(note.title, dirtyNote.title)) {
                            dirtyNote.key = note.key;
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position counterpart of parseNoteSyncIds. Each local notesId paired with a sync id becomes a
     * CREATE position. Parse errors are only logged.
     */
    private void parseCreatePos(JSONObject temp) throws Exception {
        JSONObject syncIds;
        try {
            if (!temp.isNull("syncid")) {
                syncIds = temp.getJSONObject("syncid");
                Iterator it = syncIds.keys();
                while (it.hasNext()) {
                    NotePosition pos = new NotePosition();
                    String localId = (String) it.next();
                    pos.changeType = ChangeType.CREATE;
                    pos.noteId = localId;
                    pos.key = syncIds.getString(localId);
                    addPosition(pos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each sync id in the "delete" array becomes a DELETE folder change. addFolder drops those not
     * found locally.
     */
    private void parseDeleteFolders(JSONObject json) throws Exception {
        try {
            if (!json.isNull("delete")) {
                JSONArray delete = json.getJSONArray("delete");
                for (int i = 0; i < delete.length(); i++) {
                    NoteFolder folder = new NoteFolder();
                    String id = delete.getString(i);
                    folder.changeType = ChangeType.DELETE;
                    folder.key = id;
                    addFolder(folder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects server note deletes in downloadNotes, to be resolved by processNoteDownloads after
     * all pages are in. Parse errors are only logged, unlike replace parsing.
     */
    private void parseDeletedNotes(JSONObject json) throws Exception {
        try {
            if (!json.isNull("delete")) {
                JSONArray delete = json.getJSONArray("delete");
                for (int i = 0; i < delete.length(); i++) {
                    DirtyNote note = new DirtyNote();
                    String id = delete.getString(i);
                    note.changeType = ChangeType.DELETE;
                    note.key = id;
                    if (!this.downloadNotes.contains(note)) {
                        this.downloadNotes.add(note);
                    } else {
                        DebugLog.logDebug("NoteTask", "parseDeletedDetailFromJson mDownloadList contains note.mSyncId " + note.key);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Position deletes go through addPosition right away. Those without a local match are dropped.
     */
    private void parseDeletePos(JSONObject json) throws Exception {
        try {
            if (!json.isNull("delete")) {
                JSONArray delete = json.getJSONArray("delete");
                for (int i = 0; i < delete.length(); i++) {
                    NotePosition pos = new NotePosition();
                    String id = delete.getString(i);
                    pos.changeType = ChangeType.DELETE;
                    pos.key = id;
                    addPosition(pos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each entry of the "replace" object into a checked DirtyNote and collects it in
     * downloadNotes. Any failure is rethrown as a RuntimeException, which stops the sync.
     */
    private void parseReplaceNotes(JSONObject json, boolean isFullScan) throws JSONException {
        try {
            if (!json.isNull("replace")) {
                JSONObject replaces = json.getJSONObject("replace");
                Iterator it = replaces.keys();
                while (it.hasNext()) {
                    String id = (String) it.next();
                    JSONObject temp = replaces.getJSONObject(id);
                    DebugLog.logDebug("NoteTask", "resultStr " + temp);
                    DirtyNote note = DirtyNote.fromJson(temp);
                    note.key = id;
                    // A null conflict id becomes an empty string. updateDirtyNotes uses
                    // TextUtils.isEmpty on it, which treats the two the same.
                    if (note.conflictId == null) {
                        note.conflictId = "";
                    }
                    // The change type depends on whether the sync id is already known locally;
                    // addNote may still change it.
                    if (this.syncIdToNoteId.containsKey(id)) {
                        note.changeType = ChangeType.REPLACE;
                    } else {
                        note.changeType = ChangeType.ADD;
                    }
                    // checked makes addNote compare this note with local dirty notes for
                    // conflicts.
                    note.checked = true;
                    // When is_background is "1", deletedTime is forced to "0".
                    if (!temp.isNull("is_background") && TextUtils.equals(temp.getString("is_background"), "1")) {
                        note.deletedTime = "0";
                    }
                    // A note that comes without a folderId is placed in folder "1".
                    if (temp.isNull("folderId")) {
                        note.folderId = "1";
                    }
                    note.normalize();
                    // Duplicates, as decided by DirtyNote's equals and hashCode, are logged and
                    // not added again.
                    if (!this.downloadNotes.contains(note)) {
                        this.downloadNotes.add(note);
                    } else {
                        DebugLog.logDebug("NoteTask", "parseReplaceDetailFromJson mDownloadList contains note.mSyncId " + note.key);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("parse note replace error", e);
        }
    }

    /**
     * Folder replaces go straight through addFolder with checked set, so conflicts with local
     * dirty folders are resolved during paging. Failures are rethrown and stop the sync.
     */
    private void parseReplaceFolders(JSONObject json, boolean isFullScan) throws JSONException {
        try {
            if (!json.isNull("replace")) {
                JSONObject replaces = json.getJSONObject("replace");
                Iterator it = replaces.keys();
                while (it.hasNext()) {
                    String id = (String) it.next();
                    NoteFolder folder = NoteFolder.fromJson(replaces.getJSONObject(id));
                    folder.key = id;
                    if (this.folderSyncIdToId.containsKey(id)) {
                        folder.changeType = ChangeType.REPLACE;
                    } else {
                        folder.changeType = ChangeType.ADD;
                    }
                    folder.checked = true;
                    addFolder(folder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("parse folder replace error", e);
        }
    }

    /**
     * Position replaces become REPLACE or ADD depending on whether the sync id is known locally,
     * and are then passed to addPosition. posSyncIdToNoteId must already be loaded, otherwise
     * containsKey fails on null.
     */
    private void parseReplacePos(JSONObject json, boolean isFullScan) throws JSONException {
        try {
            if (!json.isNull("replace")) {
                JSONObject replaces = json.getJSONObject("replace");
                DebugLog.logDebug("NoteTask", "parseReplacePosFromJson  " + replaces);
                Iterator it = replaces.keys();
                while (it.hasNext()) {
                    String id = (String) it.next();
                    NotePosition pos = NotePosition.fromJson(replaces.getJSONObject(id));
                    pos.key = id;
                    if (this.posSyncIdToNoteId.containsKey(id)) {
                        pos.changeType = ChangeType.REPLACE;
                    } else {
                        pos.changeType = ChangeType.ADD;
                    }
                    pos.checked = true;
                    pos.reset();
                    addPosition(pos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("parse position replace error", e);
        }
    }

    /**
     * Folder counterpart of parseNoteSyncIds. Each local folder id paired with a sync id becomes a
     * CREATE change. Errors are only logged.
     */
    private void parseFolderCreates(JSONObject json) throws Exception {
        JSONObject syncIds;
        try {
            if (!json.isNull("syncid")) {
                syncIds = json.getJSONObject("syncid");
                Iterator it = syncIds.keys();
                while (it.hasNext()) {
                    NoteFolder folder = new NoteFolder();
                    String sysId = (String) it.next();
                    folder.changeType = ChangeType.CREATE;
                    folder.title = sysId;
                    folder.key = syncIds.getString(sysId);
                    addFolder(folder);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds each name the server lists as missing to imagePaths, with the URL taken from
     * imageNameMap. The "missing" array must be present, otherwise getJSONArray throws.
     */
    private void parseMissingImages(JSONObject json) throws Exception {
        JSONArray missArray = json.getJSONArray("missing");
        if (missArray.length() > 0) {
            for (int i = 0; i < missArray.length(); i++) {
                String missKey = (String) missArray.get(i);
                this.imagePaths.put(missKey, this.imageNameMap.get(missKey));
            }
        }
    }

    /**
     * Applies the sync ids the server returned for uploaded items. The data object must hold
     * "note", "note-extra" and "notefolder"; a missing one is only logged, and the later parts are
     * then skipped.
     */
    private void parseUploadResult(JSONObject json) {
        DebugLog.logDebug("NoteTask", "parseUploadData");
        try {
            parseNoteSyncIds(json.getJSONObject("note"));
            parseCreatePos(json.getJSONObject("note-extra"));
            parseFolderCreates(json.getJSONObject("notefolder"));
        } catch (JSONException e) {
            DebugLog.logDebug("NoteTask", "parseUploadData, result:" + json + " exception:" + e.toString());
        } catch (Exception e) {
            DebugLog.logDebug("NoteTask", "parseUploadData, exception:" + e.toString());
        }
    }

    /**
     * The task type equals the sync version, 3, which also keys this task's stored times and
     * versions.
     */
    @Override
    public int getType() {
        return syncVersion();
    }

    /**
     * Records the run's result with a version. On result "OK" it also stores the count of active
     * notes.
     */
    @Override
    protected void finish(String result, String reason) {
        // If no version was received in this run, the previously stored version is recorded again
        // instead of an empty one.
        if (TextUtils.isEmpty(this.currentVersion)) {
            this.currentVersion = this.helper.getLastSyncVersion(syncVersion(), this.account.getUid());
        }
        this.helper.insertRecord(syncVersion(), result, getCurrentVersion(), System.currentTimeMillis(), this.account.getUid(), reason);
        if ("OK".equals(result)) {
            DebugLog.saveCount(this.context, syncVersion(), "" + NoteOperation.countActiveNotes(this.context));
        }
    }

    protected String getCurrentVersion() {
        return this.currentVersion;
    }

    // Each query goes through the hook dispatcher first, which may supply the cursor itself.
    private static Cursor queryDirtyFolders(ContentResolver r, Uri u, String[] p, String s, String[] sa, String o) throws Exception {
        FlaggedValue flaggedvalue = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", r, new Object[]{u, p, s, sa, o}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (flaggedvalue.isFlag()) {
            return (Cursor) flaggedvalue.getValue();
        }
        return r.query(u, p, s, sa, o);
    }

    /**
     * Used by updateDirtyNotes to list the rows edited after scanTime. It passes through the same
     * dispatcher check as every other query here.
     */
    private static Cursor queryChangedNotes(ContentResolver r, Uri u, String[] p, String s, String[] sa, String o) {
        FlaggedValue flaggedvalue = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", r, new Object[]{u, p, s, sa, o}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (flaggedvalue.isFlag()) {
            return (Cursor) flaggedvalue.getValue();
        }
        return r.query(u, p, s, sa, o);
    }

    /**
     * Used by scanNoteDiff. May return null, which scanNoteDiff handles by returning early.
     */
    private static Cursor queryNoteDiffRows(ContentResolver r, Uri u, String[] p, String s, String[] sa, String o) throws Exception {
        FlaggedValue flaggedvalue = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", r, new Object[]{u, p, s, sa, o}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (flaggedvalue.isFlag()) {
            return (Cursor) flaggedvalue.getValue();
        }
        return r.query(u, p, s, sa, o);
    }

    /**
     * Used by scanPosDiff for rows with pos_dirty = 1.
     */
    private static Cursor queryDirtyPosRows(ContentResolver r, Uri u, String[] p, String s, String[] sa, String o) throws Exception {
        FlaggedValue flaggedvalue = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", r, new Object[]{u, p, s, sa, o}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (flaggedvalue.isFlag()) {
            return (Cursor) flaggedvalue.getValue();
        }
        return r.query(u, p, s, sa, o);
    }

    /**
     * Constant 3, passed to the helper to store and read this task's last sync time and version.
     */
    public int syncVersion() {
        return 3;
    }

    /**
     * Sends one upload chunk with an "_options" object carrying the option id, and sends
     * currentVersion along with it. On success it takes the new Cloud-Version and applies the
     * returned sync ids. On failure it records the error and throws, which stops the upload.
     */
    public void uploadNote2(JSONObject json) throws Exception {
        JSONObject params = new JSONObject();
        DebugLog.logDebug("NoteTask", "optionid " + this.serverVersion);
        // After a conflict split, the option id is regenerated once; the flag is then cleared so
        // later chunks reuse the new id.
        if (this.optionIdDirty) {
            DebugLog.resetOptionId(this.context);
            this.serverVersion = DebugLog.getOrCreateOptionId(this.context);
            this.optionIdDirty = false;
            DebugLog.logDebug("NoteTask", "reset optionid " + this.serverVersion);
        }
        params.put("_id1", this.serverVersion);
        json.put("_options", params);
        checkCancelled();
        HttpApi.post(getContext(), AccountConfig.SYNC_SERVER_URL + "/" + this.account.getUid() + "/m/note/", json, new HttpApiCallback() {
            @Override
            public void onRawResponse(String response) {
            }

            @Override
            public void onSuccess(String response, HashMap<String, String> headers) throws Exception {
                DebugLog.logDebug("NoteTask", ">>>>>>>>>uploadNote()----onEnd() \n" + response + "\n-------------------\n\n");
                // Each successful chunk moves currentVersion forward, so the next chunk is sent
                // with the version that this one produced.
                NoteSyncTask.this.currentVersion = headers.get("Cloud-Version");
                NoteSyncTask.this.parseUploadResult(new JSONObject(response).getJSONObject("data"));
            }

            @Override
            public void onError(int errCode, String response) throws Exception {
                NoteSyncTask.this.parseErrorCode(response);
                throw new Exception("upload note error");
            }
        }, this.account.getToken(), this.currentVersion);
    }

    /**
     * Used by findPosBySyncId to look up one position row by notesId.
     */
    private static Cursor queryPosBySyncId(ContentResolver r, Uri u, String[] p, String s, String[] sa, String o) {
        FlaggedValue flaggedvalue = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", r, new Object[]{u, p, s, sa, o}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (flaggedvalue.isFlag()) {
            return (Cursor) flaggedvalue.getValue();
        }
        return r.query(u, p, s, sa, o);
    }

    /**
     * Used by collectUploadImages to read non-deleted notes.
     */
    private static Cursor queryLiveNotes(ContentResolver r, Uri u, String[] p, String s, String[] sa, String o) throws Exception {
        FlaggedValue flaggedvalue = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", r, new Object[]{u, p, s, sa, o}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (flaggedvalue.isFlag()) {
            return (Cursor) flaggedvalue.getValue();
        }
        return r.query(u, p, s, sa, o);
    }

    /**
     * Used by getImageNamesOf, with a URI that already names one row, so no selection is passed.
     */
    private static Cursor queryNoteImagePaths(ContentResolver r, Uri u, String[] p, String s, String[] sa, String o) throws Exception {
        FlaggedValue flaggedvalue = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", r, new Object[]{u, p, s, sa, o}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (flaggedvalue.isFlag()) {
            return (Cursor) flaggedvalue.getValue();
        }
        return r.query(u, p, s, sa, o);
    }

    /**
     * Used by collectLocalImageNames to read every note row with no selection.
     */
    private static Cursor queryAllNoteRows(ContentResolver r, Uri u, String[] p, String s, String[] sa, String o) throws Exception {
        FlaggedValue flaggedvalue = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", r, new Object[]{u, p, s, sa, o}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (flaggedvalue.isFlag()) {
            return (Cursor) flaggedvalue.getValue();
        }
        return r.query(u, p, s, sa, o);
    }

    /**
     * Used by loadFolderSyncIds, projecting only source_id and _id.
     */
    private static Cursor queryFolderSyncIds(ContentResolver r, Uri u, String[] p, String s, String[] sa, String o) {
        FlaggedValue flaggedvalue = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", r, new Object[]{u, p, s, sa, o}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (flaggedvalue.isFlag()) {
            return (Cursor) flaggedvalue.getValue();
        }
        return r.query(u, p, s, sa, o);
    }

    /**
     * Used by loadNoteSyncIds, projecting only source_id and _id.
     */
    private static Cursor querySyncIdMap(ContentResolver r, Uri u, String[] p, String s, String[] sa, String o) {
        FlaggedValue flaggedvalue = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", r, new Object[]{u, p, s, sa, o}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (flaggedvalue.isFlag()) {
            return (Cursor) flaggedvalue.getValue();
        }
        return r.query(u, p, s, sa, o);
    }

    /**
     * Used by loadPosSyncIds, projecting only source_id and notesId.
     */
    private static Cursor queryPosSyncIdMap(ContentResolver r, Uri u, String[] p, String s, String[] sa, String o) {
        FlaggedValue flaggedvalue = new HeliosHookDispatcher().dispatchPreInvoke(240004, "android/content/ContentResolver", "query", r, new Object[]{u, p, s, sa, o}, "android.database.Cursor", new OptionItem(false, "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"));
        if (flaggedvalue.isFlag()) {
            return (Cursor) flaggedvalue.getValue();
        }
        return r.query(u, p, s, sa, o);
    }
}
