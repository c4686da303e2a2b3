/*
 * Syncs notes, their position records and their folders between a local content provider and a
 * cloud service, by filling the hook methods of CloudSyncBaseTask. The scan methods collect local
 * rows flagged dirty or deleted and parse the server's change listings. Server entries, including
 * sync ids returned by uploads, all pass through addSnote, addSnotefolder or addSPos. These check
 * each sync id against local maps loaded on first use and queue the operation in a server-side
 * list. Upload sends the local changes in size-capped JSON batches, and download fetches note
 * bodies and images one at a time. updateDiff then writes folders, notes, positions and image
 * deletions, and the scan methods must run first because every later step reads the fields they
 * fill.
 */
package com.draberen.common.sync.task;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draberen.common.sync.http.CommonHttpUtils;
import com.draberen.common.sync.http.HttpCallBackListener;
import com.draberen.common.sync.http.download.CommonDownloadExcutor;
import com.draberen.common.sync.http.download.DownloadExcutor;
import com.draberen.common.sync.task.note.CloudNote;
import com.draberen.common.sync.task.note.CloudNoteFolder;
import com.draberen.common.sync.task.note.CloudNotePos;
import com.draberen.common.sync.task.note.NoteFolderOperations;
import com.draberen.common.sync.task.note.NoteOperations;
import com.draberen.common.sync.task.note.NotePosOperations;
import com.draberen.common.sync.util.BatchOperation;
import com.draberen.common.sync.util.CloudSyncFile;
import com.draberen.common.sync.util.CommonUtil;
import com.draberen.common.sync.util.Constants;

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

public class NoteTask extends CloudSyncBaseTask {
	private static final String TAG = "NoteTask";
	/**
	 * uploadNoteDiff sends a request once the summed byte length of the accumulated JSON arrays
	 * passes this limit. The check runs after each item is appended, so one request can exceed the
	 * limit by up to the size of that last item.
	 */
	protected static final int MAX_JSON_SIZE_PER_UPLOAD = 1 * 1024 * 1024;// 1MB
	// Scan Diff
	protected SparseArray<CloudNote> mLocalDetailDirty = new SparseArray<CloudNote>();// The
	//                                                                                  // note
	//                                                                                  // changed
	//                                                                                  // in
	//                                                                                  // local
	protected SparseArray<CloudNoteFolder> mLocalFolderDirty = new SparseArray<CloudNoteFolder>();// The
	//                                                                                               // note
	//                                                                                               // changed
	//                                                                                               // in
	//                                                                                               // local
	protected List<CloudNote> mServerDetailDirty = new ArrayList<CloudNote>();// The
	//                                                                           // note
	//                                                                           // changed
	//                                                                           // in
	//                                                                           // server
	protected Set<CloudNote> mDownloadList = new HashSet<CloudNote>();// The
	//                                                                      // note
	//                                                                      // need
	//                                                                      // download
	//                                                                      // from
	//                                                                      // sever
	protected List<CloudNote> mAddNotesList = new ArrayList<CloudNote>();// The
	//                                                                         // temp
	//                                                                         // add
	//                                                                         // Notes
	//                                                                         // local
	//                                                                         // database
	// mLocalDetailSyncIds maps the local note syncId to its _id
	protected HashMap<String, Long> mLocalDetailSyncIds = null;
	/**
	 * Filled only by parseImagesFromJson with the image names the server reports as missing;
	 * uploadImageDiff walks it and uploads each file from the note image directory.
	 */
	protected List<String> mUploadImageList = new ArrayList<String>();
	/**
	 * Filled by parseImageFromNote with non-text detail sources that are not yet present in the
	 * image directory; downloadImageDiff drains it after all note bodies are fetched.
	 */
	protected List<String> mDownloadImageList = new ArrayList<String>();
	/**
	 * Filled by parseImageFromNote for server replacements and deletions; updateImageDiff deletes
	 * each named file, but only after the database updates have run.
	 */
	protected List<String> mDeleteImageList = new ArrayList<String>();
	/**
	 * Created once in the constructor and shared by every downImage call of this task instance.
	 */
	protected CommonDownloadExcutor mDownloader = null;
	/**
	 * Keyed by the position row's notesId, which is the owning note's _id; uploadNoteDiff relies
	 * on that key to pair each position with its dirty note.
	 */
	protected SparseArray<CloudNotePos> mLocalPosDirty = new SparseArray<CloudNotePos>();// the
	//                                                                                      //
	//                                                                                      // update
	//                                                                                      // notesPos
	//                                                                                      // from
	//                                                                                      // local
	protected HashMap<String, Long> mLocalPosSyncIds = null;// The new add
	//                                                            // notesPos in
	//                                                            // local,the
	//                                                            // string is
	//                                                            // syncId,long
	//                                                            // is notesId
	protected HashMap<String, Long> mLocalFolderSyncIds = null;// The new add
	//                                                            // folder in
	//                                                            // local,the
	//                                                            // string is
	//                                                            // syncId,long
	//                                                            // is _id
	protected List<CloudNotePos> mServerPosDirty = new ArrayList<CloudNotePos>();// the
	//                                                                               // update
	//                                                                               // notesPos
	//                                                                               // from
	//                                                                               // Server
	protected List<CloudNoteFolder> mServerFolderDirty = new ArrayList<CloudNoteFolder>();// the
	//                                                                                        // update
	//                                                                                        // notesfolder
	//                                                                                        // from
	//                                                                                        // Server
	private int mCurrentLength;

	/**
	 * Only the downloader is created here; all other collaborators, such as mResolver, mAccount
	 * and mDbHelper, come from the base class.
	 */
	public NoteTask(Context ctx) {
		super(ctx);
		mDownloader = new CommonDownloadExcutor();
	}

	@Override
	protected void execute() throws Exception{
		// init must run first because both the first-login branch and handleNormalSync read
		// mIsFirstLogin.
		init();
		// init always sets mHandleFirstLogin to true, so whether this branch runs depends only on
		// the stored first-login state.
		if (mIsFirstLogin && mHandleFirstLogin) {
			handleFirstLogin();
		}
		handleNormalSync();
	}

	@Override
	protected void init() throws Exception{
		// The first-login state is looked up per task id and account id, so each account goes
		// through its own first-login pass.
		mIsFirstLogin = CommonUtil.isFirstLogin(mContext, getTaskId(), mAccount.getId());
		mHandleFirstLogin = true;
	}

	/**
	 * @Description: scan local data diff.
	 * @throws Exception 
	 */
	@Override
	protected void scanDiff() throws Exception {
		CommonUtil.log(TAG, "scanDiff()" + getTaskId());
		// A first-login run counts as changed data from the start; downloadDiff later reads this
		// flag together with mIsFirstLogin.
		mDataChanged = mIsFirstLogin;
		scanNoteDiff();
		scanPosDiff();
		scanFolderDiff();
		// The image scan must come after scanNoteDiff, because it reads the image details of the
		// notes that scan put into mLocalDetailDirty.
		scanImageDiff();
	}

	/**
	 * Reads every note row that matches SELECTION_DIRTY into mLocalDetailDirty, keyed by _id. A
	 * deleted row becomes a placeholder that holds only its id and sync id; any other row is fully
	 * parsed from the cursor. Any failure, including a cancel from checkCanceled, is rethrown as a
	 * generic scan error, and the cursor is closed in finally.
	 */
	private void scanNoteDiff() throws Exception {
		ContentResolver mContentResolver = mContext.getContentResolver();
		Cursor c = mContentResolver.query(Query.CONTENT_URI, null, Query.SELECTION_DIRTY, null, null);
		try {
			while (c.moveToNext()) {
				checkCanceled();
				int _id = c.getInt(c.getColumnIndex(Query._ID));
				String syncId = c.getString(c.getColumnIndex(Query.SOURCEID));
				boolean isDirty = false;
				if (1 == c.getInt(c.getColumnIndex(Query.DIRTY))) {
					isDirty = true;
				}
				boolean isDeleted = false;
				if (1 == c.getInt(c.getColumnIndex(Query.DELETED))) {
					isDeleted = true;
				}
				// Deletion is tested first, so a row that is both deleted and dirty is uploaded as
				// a deletion rather than as an edit.
				if (isDeleted) {
					CloudNote note = CloudNote.createDeletedNotes(_id, syncId);
					mLocalDetailDirty.put(_id, note);
				} else if (isDirty) {
					CloudNote cloudnote = CloudNote.valueOf(null, c);
					mLocalDetailDirty.put(_id, cloudnote);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("scan diff error");
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * Same pattern as scanNoteDiff for position rows, but keyed by notesId rather than _id. A
	 * position therefore lands under the same key as its note's entry in mLocalDetailDirty.
	 */
	private void scanPosDiff() throws Exception {
		ContentResolver mContentResolver = mContext.getContentResolver();
		Cursor c = mContentResolver.query(Query.POS_CONTENT_URI, null, Query.POS_SELECTION_DIRTY, null, null);
		try {
			while (c.moveToNext()) {
				checkCanceled();
				int noteId = c.getInt(c.getColumnIndex(Query.POS_NOTES_ID));
				String syncId = c.getString(c.getColumnIndex(Query.POS_SYNCID));
				boolean isDirty = false;
				if (1 == c.getInt(c.getColumnIndex(Query.POS_DIRTY))) {
					isDirty = true;
				}
				boolean isDeleted = false;
				if (1 == c.getInt(c.getColumnIndex(Query.POS_DELETED))) {
					isDeleted = true;
				}
				if (isDeleted) {
					CloudNotePos pos = CloudNotePos.createDeletedNotes(noteId, syncId);
					mLocalPosDirty.put(noteId, pos);
				} else if (isDirty) {
					CloudNotePos cloudpos = CloudNotePos.valueOf(null, c);
					mLocalPosDirty.put(noteId, cloudpos);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception("scan pos diff error");
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * Unlike the note and position scans, a failure here is only printed: the folders read before
	 * the error stay queued and the sync goes on.
	 */
	private void scanFolderDiff() throws Exception {
		ContentResolver mContentResolver = mContext.getContentResolver();
		Cursor c = mContentResolver.query(Query.FOLDER_CONTENT_URI, null, Query.FOLDER_SELECTION_DIRTY, null, null);
		try {
			while (c.moveToNext()) {
				checkCanceled();
				int _id = c.getInt(c.getColumnIndex(Query._ID));
				String syncId = c.getString(c.getColumnIndex(Query.SOURCEID));
				boolean isDirty = false;
				if (1 == c.getInt(c.getColumnIndex(Query.DIRTY))) {
					isDirty = true;
				}
				boolean isDeleted = false;
				if (1 == c.getInt(c.getColumnIndex(Query.DELETED))) {
					isDeleted = true;
				}
				// A deleted folder is uploaded as a deletion only if it already has a sync id. A
				// deleted folder without one falls into the dirty branch and is read as an
				// ordinary folder.
				if (isDeleted && !TextUtils.isEmpty(syncId)) {
					CloudNoteFolder folder = CloudNoteFolder.createDeletedNotesFolder(_id, syncId);
					mLocalFolderDirty.put(_id, folder);
				} else if (isDirty) {
					CloudNoteFolder cloudfolder = CloudNoteFolder.valueOf(null, c);
					mLocalFolderDirty.put(_id, cloudfolder);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
	}

	/**
	 * Builds a JSON map from image name to the MD5 of the file's bytes for every image detail in
	 * the dirty, non-deleted notes, and posts it under "add". Names in the reply's data.missing
	 * array then go into mUploadImageList for uploadDiff.
	 */
	private void scanImageDiff() throws Exception {
		CommonUtil.log(TAG, "getuploadImagesList()" + getTaskId());
		JSONObject images = new JSONObject();

		int nsize = mLocalDetailDirty.size();
		for (int i = 0; i < nsize; i++) {
			CloudNote note = mLocalDetailDirty.valueAt(i);
			// Notes with no details, or whose deleted field is "1", add nothing, since their
			// images are not needed on the server.
			if (note.mDetailList == null || note.mDetailList.size() <= 0 || note.mDeleted.equals("1"))
				continue;
			for (CloudNote.NoteDetailInfo detail : note.mDetailList) {
				if (detail.mType == CloudNote.DetailType.IMAGE) {
					images.put(detail.mSrc, CommonUtil.getPhotoMD5(getImagesByName(detail.mSrc)));
				}
			}
		}
		// When no dirty note has an image, no request is made and mUploadImageList stays empty.
		if (images.length() > 0) {
			JSONObject data = new JSONObject();
			data.put("add", images);
			String reqUrl = "https://api-sync-cloud.example/v2/" + mAccount.getId() + "/f/note/image/status/";
			CommonHttpUtils.postInCurrentThread(reqUrl,data, new HttpCallBackListener() {
				@Override
				public void onStart(String url) {
				}

				@Override
				public void onEnd(String result, HashMap<String, String> response) throws Exception {
					parseImagesFromJson(new JSONObject(result).getJSONObject("data"));
				}

				@Override
				public void onError(int errorCode, String errorInfo) throws Exception {
					// Unlike the other requests in this task, an error here is only passed to
					// parseErrorInfo and not thrown, so the sync continues with no images queued
					// for upload.
					parseErrorInfo(errorInfo);						
				}
			}, mAccount.getTicket(), null);
		}
	}

	/**
	 * Requires a "missing" array in the reply object; getJSONArray throws if it is absent, and
	 * each entry is cast to String.
	 */
	private void parseImagesFromJson(JSONObject json) throws Exception {
		JSONArray missing = json.getJSONArray("missing");
		if (missing.length() > 0) {
			int length = missing.length();
			for (int i = 0; i < length; i++) {
				String imageName = (String) missing.get(i);
				mUploadImageList.add(imageName);
			}
		}
	}

	/**
	 * @Description: download server data from server.
	 * @throws Exception 
	 */
	@Override
	protected void scanServerDiff() throws Exception {
		// Makes two listing requests. The first sends the last stored sync version, parses the
		// listing with isDownloadAll false and keeps the Cloud-Version response header as
		// mCurrentVersion. The second sends no version and parses with isDownloadAll true. On
		// first login only entries from the first listing get mIsModifiedByServerBeforeFirstLogin
		// set.
		CommonUtil.log(TAG, "scanServerDiff()" + getTaskId());
		String reqUrl = "https://api-sync-cloud.example/v2/" + mAccount.getId() + "/m/note/?listOnly=true";
		CommonHttpUtils.get(reqUrl,new HttpCallBackListener() {

			@Override
			public void onStart(String url) {
			}

			@Override
			public void onError(int errorCode, String errorInfo) throws Exception {
				parseErrorInfo(errorInfo);
				throw new Exception("get modified note sync list error");
			}

			@Override
			public void onEnd(String result, HashMap<String, String> response) throws Exception {
				CommonUtil.log(TAG, "scanServerDiff() JSON String ---> " + result);
				parseNotesFromJson(new JSONObject(result).getJSONObject("data"), false);
				mCurrentVersion = response.get("Cloud-Version");						
			}
		}, mAccount.getTicket(), mDbHelper.getLastSyncVerByType(getSuperTaskId(), mAccount.getId()), true);

		reqUrl = "https://api-sync-cloud.example/v2/" + mAccount.getId() + "/m/note/?listOnly=true";
		CommonHttpUtils.get(reqUrl,new HttpCallBackListener() {

			@Override
			public void onStart(String url) {
				
			}

			@Override
			public void onError(int errorCode, String errorInfo) throws Exception {
				parseErrorInfo(errorInfo);
				throw new Exception("get all note sync list error");				
			}

			@Override
			public void onEnd(String result, HashMap<String, String> response) throws Exception {
				CommonUtil.log(TAG, "scanServerDiff() ALL JSON String ---> " + result);
				parseNotesFromJson(new JSONObject(result).getJSONObject("data"), true);				
			}
		}, mAccount.getTicket(), null, true);
	}
	
	/**
	 * Each of the three sections must be present; getJSONObject throws if one is missing, while
	 * the sub-parsers swallow their own errors.
	 */
	protected void parseNotesFromJson(JSONObject result,
			   boolean isDownloadAll) throws Exception{
		parseDetailFromJson(result.getJSONObject("note"),isDownloadAll);
		parsePosFromJson(result.getJSONObject("note-extra"),isDownloadAll);
		parseFolderFromJson(result.getJSONObject("notefolder"),isDownloadAll);
	}

	private void parseDetailFromJson(JSONObject result,
			boolean isDownloadAll) throws Exception{
		// On first login the server's deletions are skipped and only replacements are queued.
		if(!mIsFirstLogin) {
			parseDeletedDetailFromJson(result);
		}
		parseReplaceDetailFromJson(result,isDownloadAll);
	}
	
	private void parsePosFromJson(JSONObject result,
			boolean isDownloadAll) throws Exception{
			if (!mIsFirstLogin) {
				parseDeletedPosFromJson(result);
			}
			parseReplacePosFromJson(result, isDownloadAll);
	}
	
    /**
     * Also used for the folder part of an upload reply, where parseCreateFolderFromJson handles
     * its "syncid" map of new sync ids.
     */
    private void parseFolderFromJson(JSONObject result,
			boolean isDownloadAll) throws Exception{
			if (!mIsFirstLogin) {
		    	parseDeletedFolderFromJson(result);
			}
			parseReplaceFolderFromJson(result, isDownloadAll);
			parseCreateFolderFromJson(result);
	}
    
    // Notes
	private void parseDeletedDetailFromJson(JSONObject result) throws Exception {
		try{
			if (!result.isNull("delete")) {
				JSONArray deleteSyncIds = result.getJSONArray("delete");
				for (int i = 0; i < deleteSyncIds.length(); i++) {
					CloudNote note = new CloudNote();
					String syncId = deleteSyncIds.getString(i);
					note.mOperation = CloudObject.Operation.DELETE;
					note.mSyncId = syncId;
					if (addSnote(note)) {
						parseImageFromNote(note);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// NotesPos
	private void parseDeletedPosFromJson(JSONObject result) throws Exception {
		try{
			if (!result.isNull("delete")) {
				JSONArray deleteSyncIds = result.getJSONArray("delete");
				for (int i = 0; i < deleteSyncIds.length(); i++) {
					CloudNotePos pos = new CloudNotePos();
					String syncId = deleteSyncIds.getString(i);
					pos.mOperation = CloudObject.Operation.DELETE;
					pos.mSyncId = syncId;
					addSPos(pos);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// NotesFolder
	private void parseDeletedFolderFromJson(JSONObject result) throws Exception {
		try{
			if (!result.isNull("delete")) {
				JSONArray deleteSyncIds = result.getJSONArray("delete");
				for (int i = 0; i < deleteSyncIds.length(); i++) {
					CloudNoteFolder notefolder = new CloudNoteFolder();
					String syncId = deleteSyncIds.getString(i);
					notefolder.mOperation = CloudObject.Operation.DELETE;
					notefolder.mSyncId = syncId;
					addSnotefolder(notefolder);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	// NotesFolder
	private void parseCreateFolderFromJson(JSONObject result) throws Exception {
		try{
			if (!result.isNull("syncid")) {
				JSONObject createSyncIds = result.getJSONObject("syncid");
				Iterator<?> keys = createSyncIds.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					CloudNoteFolder notefolder = new CloudNoteFolder();
					notefolder.mOperation = CloudObject.Operation.CREATE;
					notefolder.mId = key;
					notefolder.mSyncId = createSyncIds.getString(key);
					addSnotefolder(notefolder);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}		
	}

	// Notes
	private void parseReplaceDetailFromJson(JSONObject result,
			boolean isDownloadAll) throws JSONException {
		try{
			if (!result.isNull("replace")) {
				JSONObject updates = result.getJSONObject("replace");
				Iterator<?> keys = updates.keys();
				while (keys.hasNext()) {
					String syncId = (String) keys.next();
					CloudNote note = new CloudNote();
					note.mSyncId = syncId;
	
					Cursor c = mResolver.query(Query.CONTENT_URI, new String[] { Query._ID },"source_id=?", new String[] { syncId }, null);
					if (c.moveToFirst()) {
						note.mOperation = CloudObject.Operation.REPLACE;
					} else {
						note.mOperation = CloudObject.Operation.ADD;
					}
	
					// Example: on first login a note from the versioned listing (isDownloadAll
					// false) is flagged; the same note seen only in the full listing is not.
					// addSnote treats flagged notes as candidates for a conflict copy.
					if (mIsFirstLogin && !isDownloadAll) {
						note.mIsModifiedByServerBeforeFirstLogin = true;
					}
					c.close();
					mDownloadList.add(note);
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// NotesFolder
	private void parseReplaceFolderFromJson(JSONObject result,
			boolean isDownloadAll) throws JSONException {
		
		try {
			
			if (!result.isNull("replace")) {
				JSONObject updates = result.getJSONObject("replace");
				Iterator<?> keys = updates.keys();
				while (keys.hasNext()) {
					String syncId = (String) keys.next();
					CloudNoteFolder note = CloudNoteFolder.valueOf(updates.getJSONObject(syncId));
					note.mSyncId = syncId;

					Cursor c = mResolver.query(Query.FOLDER_CONTENT_URI, new String[] { Query._ID },"source_id=?", new String[] { syncId }, null);
					if (c.moveToFirst()) {
						note.mOperation = CloudObject.Operation.REPLACE;
					} else {
						note.mOperation = CloudObject.Operation.ADD;
					}

					if (mIsFirstLogin && !isDownloadAll) {
						note.mIsModifiedByServerBeforeFirstLogin = true;
					}
					c.close();
					addSnotefolder(note);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// NotesPos
	private void parseReplacePosFromJson(JSONObject result,
			boolean isPulledAllData) throws JSONException {
		try {
			
			if (!result.isNull("replace")) {
				JSONObject updates = result.getJSONObject("replace");
				Iterator<?> keys = updates.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					CloudNotePos pos = CloudNotePos.valueOf(updates.getJSONObject(key));
					pos.mSyncId = key;

					pos.mOperation = CloudObject.Operation.REPLACE;

					if (mIsFirstLogin && !isPulledAllData) {
						pos.mIsModifiedByServerBeforeFirstLogin = true;
					}
					addSPos(pos);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Notes
	protected boolean addSnote(CloudNote note) {
		if (mLocalDetailSyncIds == null)
			queryLocalNoteSyncIds();
		// First-login conflict: when a local dirty note with a sync id equals the server note but
		// differs in content, the server copy loses its id and sync id, becomes a dirty ADD and is
		// accepted. It is not queued here. downloadNoteDiff instead inserts it through
		// addNoteIntoDB as a separate note, so both versions are kept.
		if (mIsFirstLogin && note.mIsModifiedByServerBeforeFirstLogin) {
			int nsize = mLocalDetailDirty.size();
			for (int i = 0; i < nsize; i++) {
				CloudNote item = mLocalDetailDirty.valueAt(i);
				if (item.mOperation != CloudObject.Operation.DELETE
						&& !TextUtils.isEmpty(item.mSyncId)
						&& item.equals(note)) {
					if (!item.equalsNoteContent(note)) {
						note.mId = null;
						note.mSyncId = null;
						note.mOperation = CloudObject.Operation.ADD;
						note.mDirty = "1";
						return true;
					}
				}
			}
		}

		// On first login a local edit wins over a server note that was not changed before that
		// login, so the server version is dropped.
		if (mIsFirstLogin && isInLocalDetailDirty(note)
				&& !note.mIsModifiedByServerBeforeFirstLogin) {
			return false;
		} else {
			if (note.mOperation.equals(CloudObject.Operation.ADD)) {
				if (mLocalDetailSyncIds.containsKey(note.mSyncId)) {
					return false;
				}
			} else if (note.mOperation.equals(CloudObject.Operation.REPLACE)) {
				if (!mLocalDetailSyncIds.containsKey(note.mSyncId)) {
					note.mOperation = CloudObject.Operation.ADD;
				} else {
					note.mId = String.valueOf(mLocalDetailSyncIds.get(note.mSyncId));
				}
			} else if (note.mOperation.equals(CloudObject.Operation.CREATE)) {
				if (mLocalDetailSyncIds.containsKey(note.mSyncId)) {
					return false;
				}
			} else if (note.mOperation.equals(CloudObject.Operation.DELETE)) {
				if (!mLocalDetailSyncIds.containsKey(note.mSyncId)) {
					return false;
				} else {
					note.mId = mLocalDetailSyncIds.get(note.mSyncId).toString();
				}
			}
			return mServerDetailDirty.contains(note) ? false : mServerDetailDirty.add(note);
		}
	}

	/**
	 * Compares each local dirty note with CloudNote.equals, scanning every entry.
	 */
	private boolean isInLocalDetailDirty(CloudNote note) {
		for (int i = 0; i < mLocalDetailDirty.size(); i++) {
			if (mLocalDetailDirty.valueAt(i).equals(note)) {
				return true;
			}
		}
		return false;
	}

	// NotesFolder
	protected boolean addSnotefolder(CloudNoteFolder notefolder) {
		if (mLocalFolderSyncIds == null)
			queryLocalNoteFolderSyncIds();

		if (mIsFirstLogin && notefolder.mIsModifiedByServerBeforeFirstLogin) {
			int nsize = mLocalFolderDirty.size();
			for (int i = 0; i < nsize; i++) {
				CloudNoteFolder item = mLocalFolderDirty.valueAt(i);
				if (item.mOperation != CloudObject.Operation.DELETE
						&& !TextUtils.isEmpty(item.mSyncId)
						&& item.equals(notefolder)) {
					if (!item.equalsNoteFolderContent(notefolder)) {

						notefolder.mId = null;
						notefolder.mSyncId = null;
						notefolder.mOperation = CloudObject.Operation.ADD;
						notefolder.mDirty = "1";
						if (!mServerFolderDirty.contains(notefolder)) {
							mServerFolderDirty.add(notefolder);
						}
						return true;
					}
				}
			}
		}
		if (mIsFirstLogin && mLocalFolderDirty.indexOfValue(notefolder) >= 0
				&& !notefolder.mIsModifiedByServerBeforeFirstLogin) {
			return false;
		} else {
			if (notefolder.mOperation.equals(CloudObject.Operation.ADD)) {
				if (mLocalFolderSyncIds.containsKey(notefolder.mSyncId)) {
					return false;
				}
			} else if (notefolder.mOperation
					.equals(CloudObject.Operation.REPLACE)) {
				if (!mLocalFolderSyncIds.containsKey(notefolder.mSyncId)) {
					notefolder.mOperation = CloudObject.Operation.ADD;
				} else {
					notefolder.mId = String.valueOf(mLocalFolderSyncIds.get(notefolder.mSyncId));
				}
			} else if (notefolder.mOperation
					.equals(CloudObject.Operation.CREATE)) {
				if (mLocalFolderSyncIds.containsKey(notefolder.mSyncId)) {
					return false;
				}
			} else if (notefolder.mOperation
					.equals(CloudObject.Operation.DELETE)) {
				if (!mLocalFolderSyncIds.containsKey(notefolder.mSyncId)) {
					return false;
				} else {
					notefolder.mId = mLocalFolderSyncIds.get(notefolder.mSyncId).toString();
				}
			}
			if (!mServerFolderDirty.contains(notefolder)) {
				return mServerFolderDirty.add(notefolder);
			}
		}
		return false;
	}

	// NotesPos
	private boolean addSPos(CloudNotePos pos) {
		if (mLocalPosSyncIds == null)
			queryLocalPosSyncIds();
		if (mIsFirstLogin && pos.mIsModifiedByServerBeforeFirstLogin) {
			for (int index = 0; index < mLocalPosDirty.size(); index++) {
				CloudNotePos item = mLocalPosDirty.valueAt(index);
				if (item.mOperation != CloudObject.Operation.DELETE
						&& TextUtils.isEmpty(item.mSyncId))
					;
			}
		}

		if (mIsFirstLogin && mLocalPosDirty.indexOfValue(pos) >= 0) {
			return false;
		} else {
			if (pos.mOperation.equals(CloudObject.Operation.ADD)) {
				if (mLocalPosSyncIds.containsKey(pos.mSyncId)) {
					return false;
				}
			} else if (pos.mOperation.equals(CloudObject.Operation.REPLACE)) {
				if (!mLocalPosSyncIds.containsKey(pos.mSyncId)) {
					pos.mOperation = CloudObject.Operation.ADD;
				} else {
					pos.mNoteId = String.valueOf(mLocalPosSyncIds.get(pos.mSyncId));
				}
			}
			// This is a separate if chain, so a REPLACE just turned into ADD above is not checked
			// again here.
			if (pos.mOperation.equals(CloudObject.Operation.CREATE)) {
				if (mLocalPosSyncIds.containsKey(pos.mSyncId)) {
					return false;
				}
			} else if (pos.mOperation.equals(CloudObject.Operation.DELETE)) {
				if (!mLocalPosSyncIds.containsKey(pos.mSyncId)) {
					return false;
				} else {
					pos.mNoteId = mLocalPosSyncIds.get(pos.mSyncId).toString();
				}
			}

			return mServerPosDirty.contains(pos) ? false : mServerPosDirty.add(pos);
		}
	}

	/**
	 * Maps source_id to _id for every note row that has a source id; when two rows share a
	 * source_id the later row wins. It is loaded once and reloaded only after the map is set back
	 * to null, as resetData and updatePosDiff do.
	 */
	protected void queryLocalNoteSyncIds() {
		if (mLocalDetailSyncIds == null) {
			Cursor c = mResolver.query(Query.CONTENT_URI, new String[] {
					Query.SOURCEID, Query._ID }, null, null, null);
			mLocalDetailSyncIds = new HashMap<String, Long>();
			while (c.moveToNext()) {
				String sync = c.getString(c
						.getColumnIndex(Query.SOURCEID));
				long _id = c.getLong(c.getColumnIndex(Query._ID));
				if (!TextUtils.isEmpty(sync)) {
					mLocalDetailSyncIds.put(sync, _id);
				}
			}
			c.close();
		}
	}

	/**
	 * Folder version of queryLocalNoteSyncIds, read from the folders table and used by
	 * addSnotefolder.
	 */
	protected void queryLocalNoteFolderSyncIds() {
		if (mLocalFolderSyncIds == null) {
			Cursor c = mResolver.query(Query.FOLDER_CONTENT_URI, new String[] {
					Query.SOURCEID, Query._ID }, null, null, null);
			mLocalFolderSyncIds = new HashMap<String, Long>();
			while (c.moveToNext()) {
				String sync = c.getString(c
						.getColumnIndex(Query.SOURCEID));
				long _id = c.getLong(c.getColumnIndex(Query._ID));
				if (!TextUtils.isEmpty(sync)) {
					mLocalFolderSyncIds.put(sync, _id);
				}
			}
			c.close();
		}
	}
	
	/**
	 * POS_SYNCID and SOURCEID are both "source_id", so the column read here is the one that was
	 * projected. The values are note _ids, and addSPos stores them as a position's mNoteId.
	 */
	protected void queryLocalPosSyncIds() {
		if (mLocalPosSyncIds == null) {
			Cursor c = mResolver.query(Query.CONTENT_URI, new String[] {
					Query.POS_SYNCID, Query._ID }, null, null, null);
			mLocalPosSyncIds = new HashMap<String, Long>();
			while (c.moveToNext()) {
				String sync = c.getString(c.getColumnIndex(Query.SOURCEID));
				long _id = c.getLong(c.getColumnIndex(Query._ID));
				if (!TextUtils.isEmpty(sync)) {
					mLocalPosSyncIds.put(sync, _id);
				}
			}
			c.close();
		}
	}

	/**
	 * @Description: upload local data to server.
	 * @throws Exception 
	 */
	@Override
	protected void uploadDiff() throws Exception {
		CommonUtil.log(TAG, "uploadDiff()" + getTaskId());
		// Images in mUploadImageList are uploaded before any note batch is sent.
		uploadImageDiff();
		uploadNoteDiff();
	}

	private void uploadImageDiff() throws Exception {
		for (String imageName : mUploadImageList) {
			checkCanceled();
			uploadImage(imageName);
		}
	}

	/**
	 * Skips the name without a request when getImagesByName returns null. The PUT carries the
	 * bytes' MD5 and the image type found by CommonUtil, and an error is thrown out of the
	 * uploadImageDiff loop, so the remaining images are not sent.
	 */
	private void uploadImage(String imageName) throws Exception {

		byte[] images = getImagesByName(imageName);
		if (images != null) {
			String reqUrl = "https://api-sync-cloud.example/v2/" + mAccount.getId() + "/f/note/image/" + imageName + "/";
			CommonHttpUtils.putPhoto(reqUrl, images, new HttpCallBackListener() {
				
				@Override
				public void onStart(String url) {
					
				}
				
				@Override
				public void onError(int errorCode, String errorInfo) throws Exception {
					parseErrorInfo(errorInfo);
					throw new Exception("upload image error");
				}
				
				@Override
				public void onEnd(String result, HashMap<String, String> response) throws Exception {
				}
			}, mAccount.getTicket(),null,CommonUtil.getPhotoMD5(images),true,CommonUtil.getImageType(images));
		}
	}

	// Read the image with this name from the note image storage folder
	private byte[] getImagesByName(String name) {
		if (!isInImageStorage(name)) {
			return null;
		}
		String imagePath = Constants.NOTE_IMAGE_STORAGE_PATH + name;
		try {
			File file = new File(imagePath);
			if (file.exists() && file.isFile()) {
				FileInputStream stream = new FileInputStream(file);
				ByteArrayOutputStream out = new ByteArrayOutputStream(1000);

				byte[] b = new byte[1000];
				int n;
				while ((n = stream.read(b)) != -1)
					out.write(b, 0, n);

				stream.close();
				out.close();
				return out.toByteArray();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Resolves both paths to canonical form and requires the target to lie under the storage
	 * directory plus a separator. Example: "a.jpg" resolves into the directory and passes;
	 * "../a.jpg" resolves to the parent directory and fails; a null name fails at once.
	 */
	private static boolean isInImageStorage(String name) {
		if (name == null) {
			return false;
		}
		try {
			String base = new File(Constants.NOTE_IMAGE_STORAGE_PATH).getCanonicalPath();
			String target = new File(Constants.NOTE_IMAGE_STORAGE_PATH + name).getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Sends local changes in three passes. Pass one adds each dirty note with at most one dirty
	 * position whose mNoteId equals the note's mId, and clears that position's mInvalid. Pass two
	 * adds the positions still marked invalid. Pass three adds folders. After any item, once the
	 * arrays pass 1 MB or hold more than 800 entries, they are sent and restarted. Example: 801
	 * small notes send one request holding all 801 after the last is added.
	 */
	private void uploadNoteDiff() throws Exception {
		int nsize;
		CommonUtil.log(TAG, "uploadNoteDiff() " + "detail dirty size is : "+ mLocalDetailDirty.size() + " pos dirty size is : "+ mLocalPosDirty.size() + " folder dirty size is : "+ mLocalFolderDirty.size());

		JSONObject jResult = new JSONObject();
		JSONArray jNote = new JSONArray();
		JSONArray jPos = new JSONArray();
		JSONArray jNoteFolder = new JSONArray();

		nsize = mLocalDetailDirty.size();
		for (int i = 0; i < nsize; i++) {
			CloudNote note = mLocalDetailDirty.valueAt(i);
			checkCanceled();
			jNote.put(note.toJSONObject());

			for (int index = 0; index < mLocalPosDirty.size(); index++) {
				CloudNotePos pos = mLocalPosDirty.valueAt(index);
				if (note.mId.equals(pos.mNoteId)) {
					pos.mInvalid = false;
					jPos.put(pos.toJSONObject());
					break;
				}
			}

			// Folders are not yet collected in this pass, so requests flushed here and in the
			// position pass carry no "notefolder" key.
			if (jPos.toString().getBytes().length + jNote.toString().getBytes().length > MAX_JSON_SIZE_PER_UPLOAD || jPos.length() > 800|| jNote.length() > 800) {
				CommonUtil.log(TAG,"In note_detail dirty,This json size > 1M or upload json count > 800,Upload this json firstly !!!");
				jResult.put("note", jNote);
				jResult.put("note-extra", jPos);
				uploadNote(jResult);

				jResult = new JSONObject();
				jNote = new JSONArray();
				jPos = new JSONArray();
			}
		}

		// Lest valid pos that note has delete
		for (int index = 0; index < mLocalPosDirty.size(); index++) {
			CloudNotePos pos = mLocalPosDirty.valueAt(index);
			if (pos.mInvalid) {
				jPos.put(pos.toJSONObject());
			}

			if (jPos.toString().getBytes().length + jNote.toString().getBytes().length > MAX_JSON_SIZE_PER_UPLOAD|| jPos.length() > 800) {
				CommonUtil.log(TAG,"In note_pos dirty,This json size > 1M or upload json count > 800,Upload this json firstly !!!");
				jResult.put("note", jNote);
				jResult.put("note-extra", jPos);
				uploadNote(jResult);

				jResult = new JSONObject();
				jNote = new JSONArray();
				jPos = new JSONArray();
			}
		}

		for (int foldIndex = 0; foldIndex < mLocalFolderDirty.size(); foldIndex++) {
			CloudNoteFolder folder = mLocalFolderDirty.valueAt(foldIndex);
			jNoteFolder.put(folder.toJSONObject());

			// Folder batches count all three arrays toward the byte limit, but only the folder
			// array toward the 800-entry limit.
			if (jPos.toString().getBytes().length + jNote.toString().getBytes().length + jNoteFolder.toString().getBytes().length > MAX_JSON_SIZE_PER_UPLOAD|| jNoteFolder.length() > 800) {
				// put data into json string,must upload when the size > 1024*1024
				CommonUtil.log(TAG,"In note_folder dirty,This json size > 1M or upload json count > 800,Upload this json firstly !!!");
				jResult.put("note", jNote);
				jResult.put("note-extra", jPos);
				jResult.put("notefolder", jNoteFolder);
				uploadNote(jResult);

				jNoteFolder = new JSONArray();
				jResult = new JSONObject();
				jNote = new JSONArray();
				jPos = new JSONArray();
			}
		}

		// left data need to upload
		if (jPos.length() > 0 || jNote.length() > 0|| jNoteFolder.length() > 0) {
			CommonUtil.log(TAG, "Upload the left json !!!");
			jResult.put("note", jNote);
			jResult.put("note-extra", jPos);
			jResult.put("notefolder", jNoteFolder);

			uploadNote(jResult);
		}
	}

	/**
	 * Adds an "_options" object holding mOptionsId and posts with the last stored sync version.
	 * The reply's sync id maps are fed back: new note ids go to updateCreateDetail, new position
	 * ids to updateCreatePos, and the folder section to parseFolderFromJson. They are thereby
	 * queued as CREATE operations for updateDiff.
	 */
	private void uploadNote(JSONObject dirtyJson) throws Exception {
		JSONObject options = new JSONObject();
		options.put("_id1", mOptionsId);
		dirtyJson.put("_options", options);
		CommonUtil.log(TAG, ">>>>>>>>>uploadNote()" + "----onStart()" + " \n"+ dirtyJson + "\n-------------------\n\n");
		String reqUrl = "https://api-sync-cloud.example/v2/"+mAccount.getId()+"/m/note/sync/?listOnly=true";
		CommonHttpUtils.postInCurrentThread(reqUrl, dirtyJson, new HttpCallBackListener() {				
			@Override
			public void onStart(String url) {
				
			}
			@Override
			public void onError(int errorCode, String errorInfo) throws Exception {
				parseErrorInfo(errorInfo);
				throw new Exception("upload note error");
			}
			@Override
			public void onEnd(String result, HashMap<String, String> response) throws Exception {
				CommonUtil.log(TAG, ">>>>>>>>>uploadNote()" + "----onEnd()" + " \n"+ result + "\n-------------------\n\n");

				JSONObject result1 = new JSONObject(result);
				updateCreateDetail(result1.getJSONObject("data").getJSONObject("note"));
				updateCreatePos(result1.getJSONObject("data").getJSONObject("note-extra"));
				parseFolderFromJson(result1.getJSONObject("data").getJSONObject("notefolder"), false);	
			}
		}, mAccount.getTicket(), mDbHelper.getLastSyncVerByType(getSuperTaskId(), mAccount.getId()));	
	}

	/**
	 * For each local _id to sync id pair the server returned, a CREATE note is queued through
	 * addSnote. Errors are swallowed, so a reply without "syncid" changes nothing.
	 */
	private void updateCreateDetail(JSONObject detail) throws Exception {
		try {
			JSONObject updates = detail.getJSONObject("syncid");
			Iterator<?> keys = updates.keys();
			while (keys.hasNext()) {
				CloudNote note = new CloudNote();
				String key = (String) keys.next();
				note.mOperation = CloudObject.Operation.CREATE;
				note.mId = key;
				note.mSyncId = updates.getString(key);
				// addSnote rejects the pair when another local row already holds this sync id. The
				// uploaded row is then moved to a new _id, marked dirty, and removed from the
				// dirty arrays along with the other row. resetLocalChaned skips both, and the
				// moved row is picked up again by the next scan.
				if (!addSnote(note)) {
					try {
						CommonUtil.log(TAG,"servre return syncid local has contains");
						int k = Integer.valueOf(key);

						ContentValues cv = new ContentValues();
						// Example: k = 7 and Math.random() = 0.25 give (int)(1000000 + 25000 + 7)
						// = 1025007. The position row's notesId is then moved to the same value,
						// so the position stays attached to its note.
						int d = (int) (1000000 + 100000 * Math.random() + k);
						cv.put(Query._ID, d);
						cv.put(Query.DIRTY, 1);
						mResolver.update(Query.CONTENT_URI, cv, Query._ID+ "=" + k, null);

						cv.clear();
						cv.put(Query.POS_NOTES_ID, d);
						cv.put(Query.POS_DIRTY, 1);
						mResolver.update(Query.POS_CONTENT_URI, cv,Query.POS_NOTES_ID + "=" + k, null);

						mLocalDetailDirty.remove(k);
						mLocalPosDirty.remove(k);
						int otherId = mLocalDetailSyncIds.get(note.mSyncId).intValue();
						mLocalDetailDirty.remove(otherId);
						mLocalPosDirty.remove(otherId);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Queues a CREATE position for each notesId the server confirmed; updatePosDiff then clears
	 * pos_dirty for that notesId. Errors are swallowed as in updateCreateDetail.
	 */
	private void updateCreatePos(JSONObject posJson) throws Exception {
		try {
			JSONObject updates = posJson.getJSONObject("syncid");
			Iterator<?> keys = updates.keys();
			while (keys.hasNext()) {
				CloudNotePos pos = new CloudNotePos();
				String key = (String) keys.next();
				pos.mOperation = CloudObject.Operation.CREATE;
				pos.mNoteId = key;
				pos.mSyncId = updates.getString(key);

				addSPos(pos);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * @Description: download data from server to local.
	 * @throws Exception 
	 */
	@Override
	protected void downloadDiff() throws Exception {
		CommonUtil.log(TAG, "downloadDiff()" + getTaskId());
		// spyServer comes from the base class; the change listing is fetched again only when data
		// changed and this is not a first login.
		spyServer();
		if (mDataChanged && !mIsFirstLogin) {
			getSyncList();
		}
		downloadNoteDiff();
		// Images come last because downloadNoteDiff, through parseImageFromNote, is what fills
		// mDownloadImageList.
		downloadImageDiff();
		
	}

	/**
	 * Fetches each queued note by sync id and copies the sync id, operation and first-login flag
	 * from the queued placeholder before passing the note to addSnote. Accepted ADD notes are
	 * buffered for bulk insert at once. Accepted REPLACE notes wait in mServerDetailDirty for
	 * updateDetailDiff. A parse failure is rethrown and stops the remaining downloads.
	 */
	private void downloadNoteDiff() throws Exception {
		for (CloudNote note : mDownloadList) {
			checkCanceled();
			String reqUrl = "https://api-sync-cloud.example/v2/"+mAccount.getId()+"/r/note/" + note.mSyncId;
			CommonHttpUtils.get(reqUrl, new HttpCallBackListener() {
				@Override
				public void onStart(String url) {
					
				}
				
				@Override
				public void onError(int errorCode, String errorInfo) throws Exception {
					parseErrorInfo(errorInfo);
					throw new Exception("download note error");
				}

				@Override
				public void onEnd(String resultString, HashMap<String, String> response) throws Exception {
					CommonUtil.log(TAG, ">>>>>>>>>downloadNoteDiff()"+ "\n"+ resultString + "\n-------------------\n\n");
					JSONObject result = new JSONObject(resultString).getJSONObject("data");

					try {
						CloudNote n = CloudNote.valueOf(result);
						if (!result.isNull("is_background")
								&& TextUtils.equals(result.getString("is_background"),
										"1")) {
							// When the server marks a note with is_background "1", its delete time
							// is forced to "0" before it is stored.
							n.mDeleteTime = "0";
						}
						n.mSyncId = note.mSyncId;
						n.mOperation = note.mOperation;
						n.mIsModifiedByServerBeforeFirstLogin = note.mIsModifiedByServerBeforeFirstLogin;

						if (addSnote(n)) {
							parseImageFromNote(n);
							if (n.mOperation.equals(CloudObject.Operation.ADD)) {
								// The raw response length is the size measure addNoteIntoDB uses
								// to decide when to flush its buffer.
								addNoteIntoDB(n, resultString.length(), false);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						throw new Exception("note net parse error");
					}
				}
			 }, mAccount.getTicket(),null,true);
		}
	}

	/**
	 * Makes the image directory if needed and puts a .nomedia file in it, which Android's media
	 * scanner treats as a signal to skip the folder. Then it downloads each queued image, checking
	 * for cancel between files.
	 */
	private void downloadImageDiff() throws Exception {
		CommonUtil.log(TAG, "download server's image size is : "+ mDownloadImageList.size());
		File f = new File(Constants.NOTE_IMAGE_STORAGE_PATH);
		if (!f.exists())
			f.mkdirs();
		if (f.exists()) {
			f = new File(f, ".nomedia");
			if (!f.exists())
				f.createNewFile();
		}
		for (String imageName : mDownloadImageList) {
			checkCanceled();
			downImage(imageName);
		}
	}

	/**
	 * Names that resolve outside the image directory are skipped. The account ticket is sent as a
	 * "Ticket" parameter, and on error any partly written file is deleted.
	 */
	private void downImage(String imageName) throws Exception {
		if (!isInImageStorage(imageName)) {
			return;
		}
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("Ticket", mAccount.getTicket());
		String url = "https://api-sync-cloud.example/v2/" + mAccount.getId() + "/f/note/image/" + imageName + "/";
		mDownloader.startDownloadFile(url, Constants.NOTE_IMAGE_STORAGE_PATH+ imageName,new DownloadExcutor.DownloadProgressListener() {
			@Override
			public void onStop(CloudSyncFile file) {

			}
			
			@Override
			public void onStart(CloudSyncFile file) {
				
			}
			
			@Override
			public void onProgress(CloudSyncFile file) {
				
			}
			
			@Override
			public void onPause(CloudSyncFile file) {
				
			}
			
			@Override
			public void onError(CloudSyncFile file) throws Exception{
				if (file.exists()) {
					file.delete();
				}
			}
			
			@Override
			public void onCompleted(CloudSyncFile file) {
				
			}
			
		}, param);		
	}

	/**
	 * Same request and parsing as the versioned listing in scanServerDiff; it also refreshes
	 * mCurrentVersion from the Cloud-Version header.
	 */
	private void getSyncList() throws Exception {
		String reqUrl = "https://api-sync-cloud.example/v2/"+mAccount.getId()+"/m/note/?listOnly=true";
		CommonHttpUtils.get(reqUrl, new HttpCallBackListener() {
			
			@Override
			public void onStart(String url) {
				
			}
			
			@Override
			public void onError(int errorCode, String errorInfo) throws Exception {
				parseErrorInfo(errorInfo);
				throw new Exception("get all note sync list error");
			}
			
			@Override
			public void onEnd(String result, HashMap<String, String> response) throws Exception {
				CommonUtil.log(TAG, ">>>>>>>>>getSyncList()" + "\n"+ result + "\n-------------------\n\n");
				parseNotesFromJson(new JSONObject(result).getJSONObject("data"), false);
				mCurrentVersion = response.get("Cloud-Version");
			}
		}, mAccount.getTicket(), mDbHelper.getLastSyncVerByType(getSuperTaskId(), mAccount.getId()), true);	
	}

	/**
	 * Called only after addSnote has accepted the note, so mId already holds the local _id that
	 * getImagesById needs. It must run before updateDiff rewrites the row, because the local image
	 * list is read from the current database content. Example: a REPLACE whose local row names
	 * a.jpg and b.jpg, with server details b.jpg and c.jpg, queues c.jpg for download if it is not
	 * on disk and a.jpg for deletion.
	 */
	private void parseImageFromNote(CloudNote n) throws Exception {

		ArrayList<String> localImagesInSDCard = CommonUtil.getFilesNameByDirectory(new File(Constants.NOTE_IMAGE_STORAGE_PATH));
		if (n.mOperation.equals(CloudObject.Operation.ADD)) {
			// Add the add note image
			if (n.mDetailList != null) {
				for (int i = 0; i < n.mDetailList.size(); i++) {
					if (!n.mDetailList.get(i).mType.equals(CloudNote.DetailType.TEXT)) {
						if (!localImagesInSDCard.contains(n.mDetailList.get(i).mSrc)){
							mDownloadImageList.add(n.mDetailList.get(i).mSrc);
						}
					}
				}
			}
		} else if (n.mOperation.equals(CloudObject.Operation.REPLACE)) {
			// Add the replace note image
			ArrayList<String> serverModifiedImages = new ArrayList<String>();
			if (n.mDetailList != null) {
				for (int i = 0; i < n.mDetailList.size(); i++) {
					if (!n.mDetailList.get(i).mType.equals(CloudNote.DetailType.TEXT)) {
						serverModifiedImages.add(n.mDetailList.get(i).mSrc);
						if (!localImagesInSDCard.contains(n.mDetailList.get(i).mSrc)) {
							mDownloadImageList.add(n.mDetailList.get(i).mSrc);
						}
					}
				}
			}

			// Delete the local note's image that has been replaced in server
			// compare localImages with serverModifiedImages，Get out of Server
			// Modified Image
			ArrayList<String> localImagesInDB = getImagesById(n.mId);
			for (String localImageName : localImagesInDB) {
				if (!serverModifiedImages.contains(localImageName)) {
					mDeleteImageList.add(localImageName);
				}
			}
		} else if (n.mOperation.equals(CloudObject.Operation.DELETE)) {
			// Get the local note images that need delete
			ArrayList<String> localImagesInDB = getImagesById(n.mId);
			for (String localImageName : localImagesInDB) {
				mDeleteImageList.add(localImageName);
			}
		}
	}

	/**
	 * Loads one note row by _id and returns the sources of its IMAGE details; an empty list is
	 * returned when the row is absent.
	 */
	private ArrayList<String> getImagesById(String noteId) throws Exception {
		ArrayList<String> localImages = new ArrayList<String>();
		Cursor c = mResolver.query(ContentUris.withAppendedId(Query.CONTENT_URI,Long.valueOf(noteId).longValue()), null,null, null,null);
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					CloudNote cloudnote = CloudNote.valueOf(null, c);
					for (CloudNote.NoteDetailInfo detail : cloudnote.mDetailList) {
						if (detail.mType.equals(CloudNote.DetailType.IMAGE)) {
							localImages.add(detail.mSrc);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("scan diff error");
			} finally {
				if (c != null)
					c.close();
			}
		}
		return localImages;
	}

	/**
	 * Buffers downloaded ADD notes and bulk-inserts them once the summed response lengths pass
	 * 300000 or insertAnyway is set. Example: three 120000-character responses flush on the third,
	 * at 360000. updateDetailDiff passes null with insertAnyway true to flush the rest.
	 */
	protected void addNoteIntoDB(CloudNote note, int length,boolean insertAnyway) {
		CommonUtil.log(TAG, "addNoteIntoDB()" + getTaskId());
		if (note != null) {
			mAddNotesList.add(note);
			mCurrentLength += length;
			note.log();
		}
		if (mCurrentLength > 300000 || insertAnyway) {
			ContentValues value;
			ArrayList<ContentValues> arrayValues = new ArrayList<ContentValues>();
			ArrayList<ContentValues> arrayWithPosValues = new ArrayList<ContentValues>();
			for (int i = 0; i < mAddNotesList.size(); i++) {
				value = new ContentValues();
				CloudNote cloudNote = mAddNotesList.get(i);
				NoteOperations.putEventValues(cloudNote, value);

				// add folder id
				if (!TextUtils.isEmpty(cloudNote.mFolderSyncId)&& !TextUtils.equals(cloudNote.mFolderSyncId, "0")) {
					value.put("notefolderid", NoteOperations.queryNoteFolderId(mContext, cloudNote.mFolderSyncId));
				}
				// Notes without a sync id are the first-login conflict copies made by addSnote,
				// and they are inserted through CONTENT_URI_WITHPOS. Notes that carry a sync id go
				// through CONTENT_URI.
				if (cloudNote.mSyncId == null) {
					arrayWithPosValues.add(value);
				} else {
					arrayValues.add(value);
				}
			}
			CommonUtil.log(TAG, "addNoteIntoDB() " + " size "+ arrayValues.size() + "   addPos size " + arrayWithPosValues.size());
			if (arrayValues.size() > 0) {
				mResolver.bulkInsert(Query.CONTENT_URI,
						(ContentValues[]) arrayValues.toArray(new ContentValues[arrayValues.size()]));
			}
			if (arrayWithPosValues.size() > 0) {
				mResolver.bulkInsert(Query.CONTENT_URI_WITHPOS,
						(ContentValues[]) arrayWithPosValues.toArray(new ContentValues[arrayWithPosValues.size()]));
			}
			// The buffer and the length counter are reset after each flush, so the next threshold
			// counts from zero.
			mAddNotesList.clear();
			mCurrentLength = 0;
		}
	}


	/**
	 * @Description: decide whether update local data.
	 * @throws Exception 
	 */
	@Override
	protected void updateDiff() throws Exception {
		CommonUtil.log(TAG, "updateDiff()" + mServerDetailDirty.size());
		updateFolderDiff();
		updateDetailDiff();
		// Positions are written after notes because updatePosDiff reloads the sync id map from the
		// table, and only then can it resolve notes inserted in this run.
		updatePosDiff();
		updateImageDiff();
		// After a normal sync the uploaded local flags are cleared or deleted rows removed. On
		// first login the dirty flags are set to 1 instead, the run is logged and the collections
		// are reset before mIsFirstLogin is turned off.
		if (!mIsFirstLogin) {
			resetLocalChaned();
		} else {
			setNoteDirty(1);
			setPosDirty(1);
			setNoteFolderDirty(1);
			insertDB("OK", "first login");
			// clearData runs while mIsFirstLogin is still true, so its nulling branch is skipped
			// and the collections stay allocated.
			clearData();
			mIsFirstLogin = false;
		}
		// The broadcast is limited to the notes app package and carries the finish time in
		// milliseconds.
		Intent intent = new Intent("com.draberen.cloudsync.notes_sync_over");
		intent.putExtra("notes_sync_over_time", System.currentTimeMillis());
		intent.setPackage("com.draberen.notes");
		mContext.sendBroadcast(intent);
	}

	/**
	 * Applies queued folder operations after sorting them by the folder type's own ordering.
	 * DELETE and ADD/REPLACE go into the batch, while CREATE updates the row's sync id and dirty
	 * flag directly. Any failure is rethrown as a generic update error.
	 */
	private void updateFolderDiff() throws Exception {
		BatchOperation batchOperation = new BatchOperation(mContext, mResolver);
		Collections.sort(mServerFolderDirty);
		ContentValues cv;
		for (CloudNoteFolder noteFolder : mServerFolderDirty) {
			checkCanceled();
			noteFolder.log();

			try {
				if (noteFolder.mOperation.equals(CloudObject.Operation.DELETE)) {
					batchOperation.add(NoteOperations.newDeleteCpo(ContentUris.withAppendedId(Query.FOLDER_CONTENT_URI,Long.valueOf(noteFolder.mId))).build());
				} else if (noteFolder.mOperation.equals(CloudObject.Operation.REPLACE)|| noteFolder.mOperation.equals(CloudObject.Operation.ADD)) {
					NoteFolderOperations.createOrModifyNoteFolder(mContext,noteFolder, batchOperation);
				} else if (noteFolder.mOperation.equals(CloudObject.Operation.CREATE)) {
					cv = new ContentValues();
					cv.put(Query.DIRTY, 0);
					cv.put(Query.SOURCEID, noteFolder.mSyncId);
					mResolver.update(Query.FOLDER_CONTENT_URI, cv,Query._ID + "=?",new String[] { noteFolder.mId });
				}
				// The batch is executed whenever it reaches 499 operations; the call after the
				// loop executes the rest.
				if (batchOperation.size() >= 499) {
					batchOperation.execute(Query.AUTHORITIES_NOTE);// smt note
					// apply a batch

				}

			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("update diff error");
			}
		}
		batchOperation.execute(Query.AUTHORITIES_NOTE);
	}
	
	/**
	 * ADD notes are not handled in the loop, because they were inserted by addNoteIntoDB; the
	 * first call flushes whatever is still buffered. Deletes go by _id, REPLACE goes through
	 * NoteOperations, and CREATE stores the new sync id and clears dirty.
	 */
	private void updateDetailDiff() throws Exception {
		addNoteIntoDB(null, 0, true);
		BatchOperation batchOperation = new BatchOperation(mContext, mResolver);
		ContentValues cv;
		for (CloudNote note : mServerDetailDirty) {
			checkCanceled();
			note.log();
			try {
				if (note.mOperation.equals(CloudObject.Operation.DELETE)) {
					batchOperation.add(NoteOperations.newDeleteCpo(ContentUris.withAppendedId(Query.CONTENT_URI,Long.valueOf(note.mId))).build());
				} else if (note.mOperation.equals(CloudObject.Operation.REPLACE)) {
					NoteOperations.createOrModifyNote(mContext, note, batchOperation);
				} else if (note.mOperation.equals(CloudObject.Operation.CREATE)) {
					cv = new ContentValues();
					cv.put(Query.DIRTY, 0);
					cv.put(Query.SOURCEID, note.mSyncId);
					mResolver.update(Query.CONTENT_URI, cv,Query._ID + "=?",new String[] { note.mId });
				}
				if (batchOperation.size() >= 499) {
					batchOperation.execute(Query.AUTHORITIES_NOTE);// smt note
					// apply a batch

				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("update diff error");
			}
		}
		batchOperation.execute(Query.AUTHORITIES_NOTE);
	}

	protected void updatePosDiff() throws Exception {
		BatchOperation batchOperation = new BatchOperation(mContext, mResolver);

		Collections.sort(mServerPosDirty);
		// The map is reloaded so that notes inserted just before, in updateDetailDiff, can be
		// looked up by sync id.
		mLocalDetailSyncIds = null;
		queryLocalNoteSyncIds();

		ContentValues cv;
		for (CloudNotePos pos : mServerPosDirty) {
			checkCanceled();
			pos.log();
			try {
				if (pos.mOperation.equals(CloudObject.Operation.DELETE)) {
					// A position deletion is applied only when its sync id no longer names a local
					// note.
					if (!mLocalDetailSyncIds.containsKey(pos.mSyncId)) {
						batchOperation.add(NotePosOperations.newDeleteCpo(
								Query.POS_CONTENT_URI, pos.mNoteId).build());
					}
				} else if (pos.mOperation.equals(CloudObject.Operation.REPLACE)) {
					NotePosOperations.createOrModifyNote(mContext, pos,
							batchOperation);
				} else if (pos.mOperation.equals(CloudObject.Operation.CREATE)) {
					cv = new ContentValues();
					cv.put(Query.POS_DIRTY, 0);
					mResolver.update(Query.POS_CONTENT_URI, cv,Query.POS_NOTES_ID + "=?",new String[] { pos.mNoteId });
				} else if (pos.mOperation.equals(CloudObject.Operation.ADD)) {
					if (!mLocalDetailSyncIds.containsKey(pos.mSyncId))// 防止出现下载pos,而服务器没有返回对应的note;
																		// 这种情况原则不应该出现;
					{
						CommonUtil.log(TAG, "the note_id is null!!!");
						continue;
					}
					pos.mNoteId = String.valueOf(mLocalDetailSyncIds.get(pos.mSyncId));
					NotePosOperations.createOrModifyNote(mContext, pos,batchOperation);
				}
				if (batchOperation.size() >= 499) {
					batchOperation.execute(Query.AUTHORITIES_NOTE);//smt note apply a batch
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("update note position diff error");
			}
		}
		// Each downloaded ADD note with no matching ADD position gets a default position row
		// marked dirty. Example: a new note with sync id s5 stored as _id 90 and no position for
		// s5 gets a position with notesId 90, which the next scan uploads as dirty.
		for (CloudNote detail : mDownloadList) {

			if (detail.mOperation.equals(CloudObject.Operation.ADD)) {
				boolean isHasPos = false;
				for (CloudNotePos pos : mServerPosDirty) {

					if (pos.mOperation.equals(CloudObject.Operation.ADD)
							&& pos.mSyncId.equals(detail.mSyncId)) {
						isHasPos = true;
						break;
					}
				}
				if (!isHasPos) {
					CloudNotePos addPos = new CloudNotePos();
					addPos.mOperation = CloudObject.Operation.ADD;
					addPos.mNoteId = String.valueOf(mLocalDetailSyncIds.get(detail.mSyncId));
					addPos.mDirty = "1";

					NotePosOperations.createOrModifyNote(mContext, addPos,
							batchOperation);
					CommonUtil.log(TAG,
							"the note from v1 has no pos,add pos's note_id : "
									+ addPos.mNoteId);
				}
				if (batchOperation.size() >= 499) {
					batchOperation.execute(Query.AUTHORITIES_NOTE);// smt a
					// batch

				}
			}

		}
		batchOperation.execute(Query.AUTHORITIES_NOTE);
	}

	/**
	 * Runs after all database updates, and removes each queued image name from the image
	 * directory.
	 */
	private void updateImageDiff() throws Exception {
		// Delete the local note's image from sdcard,when note detail not
		// contains image ,delete this image
		CommonUtil.log(TAG, "delete local image size is : " + mDeleteImageList.size());
		for (String imageName : mDeleteImageList) {
			deleteLocalImage(imageName);
		}
	}

	/**
	 * Names that resolve outside the image directory are ignored, and a missing file is not an
	 * error.
	 */
	private void deleteLocalImage(String imageName) throws Exception {
		if (!isInImageStorage(imageName)) {
			return;
		}
		String filepath = Constants.NOTE_IMAGE_STORAGE_PATH + imageName;
		File file = new File(filepath);
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Called only from the first-login branch of updateDiff, with 1.
	 */
	private void setNoteDirty(int dirty) {
		ContentValues cv = new ContentValues();
		cv.put(Query.DIRTY, dirty);
		mContext.getContentResolver().update(Query.CONTENT_URI, cv, "", null);
	}

	private void setNoteFolderDirty(int dirty) {
		ContentValues cv = new ContentValues();
		cv.put(Query.DIRTY, dirty);
		mContext.getContentResolver().update(Query.FOLDER_CONTENT_URI, cv, "",null);
	}

	private void setPosDirty(int dirty) {
		ContentValues cv = new ContentValues();
		cv.put(Query.POS_DIRTY, dirty);
		mContext.getContentResolver().update(Query.POS_CONTENT_URI, cv, "",null);
	}

	/**
	 * Clears the local changes that uploadDiff sent during a normal sync, for notes, then
	 * positions, then folders.
	 */
	protected void resetLocalChaned() {

		resetLocalDetailChanged();
		resetLocalPosChanged();
		resetLocalFolderChanged();

	}

	/**
	 * For each note in the scan snapshot, local deletions are now removed from the table in
	 * batches and other rows get dirty set to 0. Rows that updateCreateDetail removed from
	 * mLocalDetailDirty are not touched here.
	 */
	protected void resetLocalDetailChanged() {
		int nsize = 0;
		ContentValues cv;
		BatchOperation batchOperation = new BatchOperation(mContext, mResolver);
		nsize = mLocalDetailDirty.size();
		for (int i = 0; i < nsize; i++) {
			CloudNote note = mLocalDetailDirty.valueAt(i);
			note.log();
			if (note.mOperation.equals(CloudObject.Operation.DELETE)) {
				batchOperation.add(NoteOperations.newDeleteCpo(ContentUris
						.withAppendedId(Query.CONTENT_URI,
								Long.valueOf(note.mId))).build());
				if (batchOperation.size() >= 499) {
					batchOperation.execute(Query.AUTHORITIES_NOTE);// smt note
					// apply a batch

				}
			} else {
				cv = new ContentValues();
				cv.put(Query.DIRTY, 0);
				mResolver.update(Query.CONTENT_URI, cv, Query._ID + "=?",
						new String[] { note.mId });
			}
		}
		batchOperation.execute(Query.AUTHORITIES_NOTE);
	}

	/**
	 * Position rows are addressed by notesId, the key under which scanPosDiff stored them.
	 */
	protected void resetLocalPosChanged() {
		ContentValues cv;
		BatchOperation batchOperation = new BatchOperation(mContext, mResolver);
		for (int index = 0; index < mLocalPosDirty.size(); index++) {
			CloudNotePos pos = mLocalPosDirty.valueAt(index);
			pos.log();
			if (pos.mOperation.equals(CloudObject.Operation.DELETE)) {
				batchOperation.add(NotePosOperations.newDeleteCpo(
						Query.POS_CONTENT_URI, pos.mNoteId).build());
				if (batchOperation.size() >= 499) {
					batchOperation.execute(Query.AUTHORITIES_NOTE);	// smt note apply a batch
				}
			} else {
				cv = new ContentValues();
				cv.put(Query.POS_DIRTY, 0);
				mResolver.update(Query.POS_CONTENT_URI, cv, Query.POS_NOTES_ID
						+ "=?", new String[] { pos.mNoteId });
			}
		}
		batchOperation.execute(Query.AUTHORITIES_NOTE);
	}

	/**
	 * Same handling as resetLocalDetailChanged, applied to folder rows by _id.
	 */
	protected void resetLocalFolderChanged() {
		int nsize = 0;
		ContentValues cv;
		BatchOperation batchOperation = new BatchOperation(mContext, mResolver);
		nsize = mLocalFolderDirty.size();
		for (int i = 0; i < nsize; i++) {
			CloudNoteFolder note = mLocalFolderDirty.valueAt(i);
			note.log();
			if (note.mOperation.equals(CloudObject.Operation.DELETE)) {
				batchOperation.add(NoteFolderOperations.newDeleteCpo(
						ContentUris.withAppendedId(Query.FOLDER_CONTENT_URI,
								Long.valueOf(note.mId))).build());
				if (batchOperation.size() >= 499) {
					batchOperation.execute(Query.AUTHORITIES_NOTE);// smt note
					// apply a batch
				}
			} else {
				cv = new ContentValues();
				cv.put(Query.DIRTY, 0);
				mResolver.update(Query.FOLDER_CONTENT_URI, cv, Query._ID + "=?",new String[] { note.mId });

			}
		}
		batchOperation.execute(Query.AUTHORITIES_NOTE);
	}

	@Override
	public int getTaskId() {
		// The task id is the fixed value 3 from getSuperTaskId, used for the first-login key and
		// the log tag.
		return getSuperTaskId();
	}
	
	 @Override
	protected String getCurrentVersion() {
		return mCurrentVersion;
	}
	 
	@Override
	protected void insertDB(String result, String... data) {
		// If this run captured no Cloud-Version header, the last stored version is logged again.
		// The current note count is saved to shared preferences with each log entry.
		if (TextUtils.isEmpty(mCurrentVersion)) {
			mCurrentVersion = mDbHelper.getLastSyncVerByType(getSuperTaskId(),mAccount.getId());
		}
		mDbHelper.insertLog(getSuperTaskId(), result, getCurrentVersion(),
				System.currentTimeMillis(), mAccount.getId(), data);
		CommonUtil.saveCountToSharedPreference(mContext, getSuperTaskId(), ""+ NoteOperations.queryNotesNumber(mContext));
	}

	/**
	 * Empties the scan and queue collections. It does not clear the add buffer or its length
	 * counter.
	 */
	protected void resetData() {
		if (mLocalDetailDirty != null) {
			mLocalDetailDirty.clear();
		}
		if (mServerDetailDirty != null) {
			mServerDetailDirty.clear();
		}
		if (mDownloadList != null) {
			mDownloadList.clear();
		}
		if (mDownloadImageList != null) {
			mDownloadImageList.clear();
		}
		if (mUploadImageList != null) {
			mUploadImageList.clear();
		}
		if (mDeleteImageList != null) {
			mDeleteImageList.clear();
		}
		// The note, position and folder sync-id maps are set to null so that the next lookup
		// queries them again.
		if (mLocalDetailSyncIds != null) {
			mLocalDetailSyncIds.clear();
			mLocalDetailSyncIds = null;
		}
		if (mLocalPosSyncIds != null) {
			mLocalPosSyncIds.clear();
			mLocalPosSyncIds = null;
		}
		if (mLocalPosDirty != null) {
			mLocalPosDirty.clear();
		}
		if (mServerPosDirty != null) {
			mServerPosDirty.clear();
		}
		if (mLocalFolderDirty != null) {
			mLocalFolderDirty.clear();
		}
		if (mServerFolderDirty != null) {
			mServerFolderDirty.clear();
		}
		if (mLocalFolderSyncIds != null) {
			mLocalFolderSyncIds.clear();
			mLocalFolderSyncIds = null;
		}
	}
	
	@Override
	protected void clearData() {
		// When this is not a first login, the lists are also set to null after resetData.
		resetData();
		if(!mIsFirstLogin){
			mLocalDetailDirty = null;
			mServerDetailDirty = null;
			mDownloadList = null;
			mUploadImageList = null;
			mDownloadImageList = null;
			mDeleteImageList = null;
			mLocalPosDirty = null;
			mServerPosDirty = null;
		}
	}
	
	/**
	 * Column names, selections and content URIs of the notes provider. SOURCEID and POS_SYNCID are
	 * the same column name. CONTENT_URI is used for reads and for inserts of notes that have a
	 * sync id; CONTENT_URI_WITHPOS is used for inserts of notes without one.
	 */
	public static final class Query {
		public static final String AUTHORITIES_NOTE = "com.draberen.notes.notesinfo";

		public static final String _ID = "_id";
		public static final String SOURCEID = "source_id";
		public static final String FOLDER_ID = "notefolderid";
		public static final String DIRTY = "dirty";
		/**
		 * Dirty scans skip preset tip notes and positions; FOLDER_SELECTION_DIRTY likewise skips
		 * preset folders.
		 */
		public static final String SELECTION_DIRTY = "dirty = 1 AND preset_tip = 0";
		public static final String SELECTION_SYNCID = "source_id =?";
		public static final String DELETED = "deleted";

		public static final Uri CONTENT_URI = Uri.parse("content://"
				+ AUTHORITIES_NOTE + "/notes_file_no_pos");
		public static final Uri CONTENT_URI_WITHPOS = Uri.parse("content://"
				+ AUTHORITIES_NOTE + "/notes_file");// Notes

		public static final String FOLDER_TITLE = "title";
		public static final String FOLDER_SOURCE_ID = "folderid";
		public static final String FOLDER_COUNT = "count";
		public static final String FOLDER_POSITION = "position";
		public static final String FOLDER_CREATETIME = "create_time";
		public static final String FOLDER_MODIFYTIME = "modify_time";
		public static final String FOLDER_PRESET = "preset";
		public static final String FOLDER_SELECTION_DIRTY = "dirty = 1 AND preset = 0";
		public static final Uri FOLDER_CONTENT_URI = Uri.parse("content://"
				+ AUTHORITIES_NOTE + "/notes_folders");// Folder

		public static final String POS_DIRTY = "pos_dirty";
		public static final String POS_SELECTION_DIRTY = "pos_dirty = 1 AND preset_tip = 0";
		public static final String POS_NOTES_ID = "notesId";// note_id
		public static final String POS_SYNCID = "source_id";
		public static final String POSITION_IN_FOLDER = "position_in_folder";
		public static final String POS_DELETED = "deleted";
		public static final String POS_SELECTION_NOTEID = "notesId =?";

		public static final Uri POS_CONTENT_URI = Uri.parse("content://"
				+ AUTHORITIES_NOTE + "/notes_pos");// NotesPos
	}

	/**
	 * The fixed task type passed to the sync log, to version lookups and to the saved note count.
	 */
	public int getSuperTaskId(){
		return 3;
	}
	
}
