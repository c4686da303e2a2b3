/*
 * Holds one note's row values as public fields, filled from a database Cursor positioned on a row,
 * copied from another instance, or left at defaults by the empty constructor. Both the Cursor
 * constructor and update() go through the private init(), so reading a new row refills the same
 * object in place.
 */
package com.mitara.notes.data;

import android.database.Cursor;

public class NotesData {
    /**
     * Stays -1 until init reads the _id column; mPos below uses the same -1 default for "not read
     * yet".
     */
    public long mId = -1;
    public long mTime = 0;
    public int mPos = -1;
    public String mLocation;
    public int mWeather;
    public int mFav;
    public long mCallTime;
    public String mCallNumber = null;
    public String mCallName;
    public int mDirty = 0;
    public int mDelete;
    public String mSourceID;
    public String mTitle;
    public String mDetail;
    public String mWeibo;
    public String mThumbPic;
    public int mMarkdown;
    public int mPresetTip;
    public int mFolderId;
    public int mPositionInFolder;
    public long mDeletedTime;
    public int mFolderType;
    public int mLineCount;
    public boolean mContainsImg = false;
    public String mFolderSyncId;

    public NotesData() {
    }

    /**
     * Reads the cursor's current row, so the caller must move the cursor onto a row first.
     */
    public NotesData(Cursor cursor) {
        init(cursor);
    }

    /**
     * Field-by-field copy of all 25 fields; String fields share the same immutable instances as
     * the source.
     */
    public NotesData(NotesData other) {
        mId = other.mId;
        mTime = other.mTime;
        mPos = other.mPos;
        mLocation = other.mLocation;
        mWeather = other.mWeather;
        mFav = other.mFav;
        mCallTime = other.mCallTime;
        mCallNumber = other.mCallNumber;
        mCallName = other.mCallName;
        mDirty = other.mDirty;
        mDelete = other.mDelete;
        mSourceID = other.mSourceID;
        mTitle = other.mTitle;
        mDetail = other.mDetail;
        mWeibo = other.mWeibo;
        mThumbPic = other.mThumbPic;
        mMarkdown = other.mMarkdown;
        mPresetTip = other.mPresetTip;
        mFolderId = other.mFolderId;
        mPositionInFolder = other.mPositionInFolder;
        mDeletedTime = other.mDeletedTime;
        mFolderType = other.mFolderType;
        mLineCount = other.mLineCount;
        mContainsImg = other.mContainsImg;
        mFolderSyncId = other.mFolderSyncId;

    }

    /**
     * Looks up every column by name on each call. The folder id depends on folder_type, the
     * folderid column has a fallback, and thumb_pic and detail are optional. mLineCount and
     * mContainsImg are never set here.
     */
    private void init(Cursor cursor) {

        mId = cursor.getLong(cursor.getColumnIndex("_id"));
        mTime = cursor.getLong(cursor.getColumnIndex("modify_time"));
        mPos = cursor.getInt(cursor.getColumnIndex("pos"));
        mLocation = cursor.getString(cursor.getColumnIndex("location"));
        mWeather = cursor.getInt(cursor.getColumnIndex("weather"));
        mFav = cursor.getInt(cursor.getColumnIndex("favorite"));
        mCallTime = cursor.getLong(cursor.getColumnIndex("call_timestamp"));
        mCallNumber = cursor.getString(cursor.getColumnIndex("call_search_number"));
        mCallName = cursor.getString(cursor.getColumnIndex("call_search_name"));
        mDirty = cursor.getInt(cursor.getColumnIndex("dirty"));
        mDelete = cursor.getInt(cursor.getColumnIndex("deleted")) ;
        mSourceID = cursor.getString(cursor.getColumnIndex("source_id"));
        mTitle = cursor.getString(cursor.getColumnIndex("title"));
        mWeibo = cursor.getString(cursor.getColumnIndex("weibo_text"));
        mMarkdown = cursor.getInt(cursor.getColumnIndex("markdown"));
        mPresetTip = cursor.getInt(cursor.getColumnIndex("preset_tip")) ;
        mFolderType = cursor.getInt(cursor.getColumnIndex("folder_type"));
        // The notefolderid column is read only for folder type 0; for example, folder_type 2 gives
        // mFolderId 3 whatever the row holds.
        if (mFolderType == 0) {
            mFolderId = cursor.getInt(cursor.getColumnIndex("notefolderid"));

        } else {
            // notes of any other folder type are grouped under folder 3
            mFolderId = 3;
        }
        // Guarded because this column may be missing from the cursor; any exception leaves an
        // empty string rather than null.
        try {
            mFolderSyncId = cursor.getString(cursor.getColumnIndex("folderid"));
        } catch (Exception e) {
            mFolderSyncId = "";
        }
        mPositionInFolder = cursor.getInt(cursor.getColumnIndex("position_in_folder")) ;
        mDeletedTime = cursor.getLong(cursor.getColumnIndex("deleted_time")) ;
        // getColumnIndex returns -1 for a missing column. The field then keeps its earlier value:
        // null on a new object, or the previous row's value after update().
        int index = cursor.getColumnIndex("thumb_pic");
        if (index != -1) {
            mThumbPic = cursor.getString(index);
        }
        index = cursor.getColumnIndex("detail");
        if (index != -1) {
            mDetail = cursor.getString(index);
        }
    }

    /**
     * Reuses this object for another row. Fields init does not assign, and the two optional
     * columns when absent, keep their old values.
     */
    public void update(Cursor cursor) {
        init(cursor);
    }
}
