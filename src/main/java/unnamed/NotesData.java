/*
 * Holds one note's column values, either read from the current row of an Android Cursor by
 * loadFromCursor or copied field by field from another instance. Columns that may be absent from a
 * query (folderid, thumb_pic, detail) are guarded, and after loading, the markdown flag and
 * formatting_mode are combined into one formatMode. Setters that call notifyListeners push each
 * change synchronously to the registered OnNoteChangedListeners, while the other setters change
 * the field without telling anyone. equals compares nearly every loaded field and logs the first
 * one that differs, and hashCode hashes one string built from the same fields.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;

import java.util.ArrayList;
import java.util.List;

public class NotesData {

    // 便签存入数据库的ID
    private long noteId = -1;
    // 便签更改的时间
    private long modifyTime = 0;
    // 便签保存的位置
    private String location = null;
    // 便签保存位置的天气
    private int weather;
    // 标记为"收藏"
    private boolean favorite;
    // 标记为"置顶"
    private boolean top;
    // 标记置顶的时间
    private long topModifyTime = 0;
    // 通话记录便签保存通话时间
    private long callTimeStamp;
    // 通话记录便签保存联系人电话和名字
    private String callNumber = null;
    /**
     * Filled from call_search_name; like callNumber and callTimeStamp, its setter changes it
     * without notifying listeners.
     */
    private String callName = null;
    // 联网同步的标记
    private boolean dirty;
    // 删除的标记
    private boolean deleted;
    /**
     * Read from source_id and used only by equals, hashCode and the copy constructor; it has no
     * getter or setter.
     */
    private String sourceId = null;
    private String title = null;

    /**
     * Stays null when the query has no detail column; when the column is present, a null value is
     * turned into "", so after a load null means the column was absent.
     */
    private String detail = null;
    /**
     * Read from weibo_text with no getter; a difference here makes equals return false without a
     * log line.
     */
    private String weiboText = null;
    /**
     * Stays null when the query did not select thumb_pic.
     */
    private String thumbPic = null;

    /**
     * Never read from the cursor; only the copy constructor carries it over, and equals and
     * hashCode ignore it.
     */
    public int extra;

    // 是否为markdown
    private int markdown = 0;
    // 是否为预制的便签
    private boolean presetTip;
    // 便签所对应的folder的id
    private int folderId = 0;

    /**
     * Declared ahead of its field; stores the type and then runs every listener before returning.
     */
    public void setFolderType(int folderType) {
        this.folderType = folderType;
        notifyListeners();
    }

    // 便签在folder中的位置
    private int positionInFolder = 0;

    /**
     * 备忘录文件夹同步ID
     */
    private String folderSyncId = null;

    private int folderType = 0;

    /**
     * After a full load this is the rtf_style text only when formatting_mode was 1, and "" for any
     * other mode.
     */
    private String rtfStyle = null;
    // 便签的格式模式
    private int formatMode = 0;

    private String conflictId = null;

    private String fromDevice = null;

    /**
     * Keeps -1 on an instance built with the no-arg constructor until a cursor load sets it.
     */
    private int pos = -1;

    private long deletedTime;
    private long lastEditTime;

    /**
     * createTime and positionInFolderCt are loaded and copied, but neither equals nor hashCode
     * looks at them, so two notes differing only here compare equal.
     */
    private long createTime;
    private long positionInFolderCt;
    /**
     * The cursor must already be on a row; if any read throws IllegalStateException, the fields
     * read before it keep their values, the rest keep their defaults, and the object is still
     * built.
     */
    public NotesData(Cursor cursor) {
        try {
            loadFromCursor(cursor);
        } catch (IllegalStateException e) {
            NotesLog.debug("Initialize notes data, exception:" + e.toString());
        }
    }

    private void loadFromCursor(Cursor cursor) {
        // Reads the cursor's current row only and never moves the cursor, so the caller controls
        // which row becomes this note.
        noteId = cursor.getLong(cursor.getColumnIndex("_id"));
        modifyTime = cursor.getLong(cursor.getColumnIndex("modify_time"));
        location = cursor.getString(cursor.getColumnIndex("location"));
        weather = cursor.getInt(cursor.getColumnIndex("weather"));
        // Only a stored 1 counts as true; 0, 2 or any other value gives false, and the same holds
        // for top, dirty, deleted and preset_tip.
        favorite = cursor.getInt(cursor.getColumnIndex("favorite")) == 1;
        top = cursor.getInt(cursor.getColumnIndex("top")) == 1;
        topModifyTime = cursor.getLong(cursor.getColumnIndex("mark_top_time"));
        callTimeStamp = cursor.getLong(cursor.getColumnIndex("call_timestamp"));
        callNumber = cursor.getString(cursor.getColumnIndex("call_search_number"));
        callName = cursor.getString(cursor.getColumnIndex("call_search_name"));
        dirty = cursor.getInt(cursor.getColumnIndex("dirty")) == 1;
        deleted = cursor.getInt(cursor.getColumnIndex("deleted")) == 1;
        sourceId = cursor.getString(cursor.getColumnIndex("source_id"));
        title = cursor.getString(cursor.getColumnIndex("title"));
        weiboText = cursor.getString(cursor.getColumnIndex("weibo_text"));
        markdown = cursor.getInt(cursor.getColumnIndex("markdown"));
        presetTip = cursor.getInt(cursor.getColumnIndex("preset_tip")) == 1;
        lastEditTime = cursor.getLong(cursor.getColumnIndex("edit_time"));
        conflictId = cursor.getString(cursor.getColumnIndex("conflict_id"));
        fromDevice = cursor.getString(cursor.getColumnIndex("from_device"));
        pos = cursor.getInt(cursor.getColumnIndex("pos"));
        folderType = cursor.getInt(cursor.getColumnIndex("folder_type"));

        // folderId comes from the notefolderid column, while folderSyncId below comes from a
        // different column, folderid.
        folderId = cursor.getInt(cursor.getColumnIndex("notefolderid"));
        // NOTE: in some cases, there is no folderid column, so use try/catch
        try {
            folderSyncId = cursor.getString(cursor.getColumnIndex("folderid"));
        } catch (Exception e) {
            // A missing folderid column leaves "" here, unlike thumbPic and detail, which stay
            // null when their columns are absent.
            folderSyncId = "";
        }

        positionInFolder = cursor.getInt(cursor.getColumnIndex("position_in_folder"));
        deletedTime = cursor.getLong(cursor.getColumnIndex("deleted_time"));
        /**
         * 查询时如果没有指定这个column，则在cursor中找不到这个column，因此先判断
         */
        int index = cursor.getColumnIndex("thumb_pic");
        // getColumnIndex returns -1 for a column the query did not select, so the read is skipped
        // and the field keeps its earlier value.
        if (index != -1) {
            thumbPic = cursor.getString(cursor.getColumnIndex("thumb_pic"));
        }
        index = cursor.getColumnIndex("detail");
        if (index != -1) {
            detail = cursor.getString(cursor.getColumnIndex("detail"));
            if (detail == null)
                detail = "";
        }
        // formatting_mode is read before the markdown mapping below, which may raise it to 2.
        formatMode = cursor.getInt(cursor.getColumnIndex("formatting_mode"));
        if (formatMode == 1) {
            // rtf_style is read only in mode 1; other modes get "" so rtfStyle is not null for
            // them.
            rtfStyle = cursor.getString(cursor.getColumnIndex("rtf_style"));
        } else {
            rtfStyle = "";
        }
        // 将markdown标记转换为对应的格式模式
        if (markdown == 1) {
            // Example: markdown 1 with formatting_mode 0 gives formatMode 2, and markdown stays 1.
            if (formatMode == 0) {
                formatMode = 2;
            } else if (formatMode == 1) {
                // Example: markdown 1, mode 1 and a non-empty rtf_style clear markdown to 0 and
                // keep mode 1; with an empty rtf_style both stay 1, and a stored mode of 2 or more
                // is left untouched.
                if (!TextUtils.isEmpty(rtfStyle)) {
                    markdown = 0;
                    formatMode = 1;
                }
            }
        }
        // These two are read last, so an exception in any earlier read leaves them at 0.
        createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
        positionInFolderCt = cursor.getLong(cursor.getColumnIndex("position_in_folder_ct"));
    }

    private void notifyListeners() {
        // Walking from the end means a listener that removes itself in its callback does not shift
        // the entries still to be visited; callbacks run on the caller's thread before the setter
        // returns.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onNoteChanged(this);
        }
    }

    /**
     * Belongs to this instance alone: the copy constructor does not copy it, and equals and
     * hashCode ignore it.
     */
    private List<OnNoteChangedListener> listeners = new ArrayList<OnNoteChangedListener>();

    public interface OnNoteChangedListener {
        void onNoteChanged(NotesData note);
    }

    public String getFromDevice() {
        return this.fromDevice;
    }

    public void addListener(OnNoteChangedListener listener) {
        // null is ignored, and contains uses the listener's equals, so registering the same
        // listener twice still gives one callback per change.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public String getCallName() {
        return this.callName;
    }

    public String getCallNumber() {
        return this.callNumber;
    }

    public long getCallTimeStamp() {
        return this.callTimeStamp;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getConflictId() {
        return this.conflictId;
    }

    public long getDeletedTime() {
        return this.deletedTime;
    }

    public String getDetail() {
        return this.detail;
    }

    public int getFolderId() {
        return this.folderId;
    }

    public String getFolderSyncId() {
        return this.folderSyncId;
    }

    public int getFolderType() {
        return folderType;
    }

    public long getId() {
        return this.noteId;
    }

    public int getFormatMode() {
        return this.formatMode;
    }

    public long getLastEditTime() {
        return this.lastEditTime;
    }

    public int getMarkdown() {
        return this.markdown;
    }

    public long getPositionInFolderCt() {
        return this.positionInFolderCt;
    }

    public long getModifyTime() {
        return this.modifyTime;
    }

    public int getPos() {
        return this.pos;
    }

    public String getRtfStyle() {
        return this.rtfStyle;
    }

    public int getPositionInFolder() {
        return this.positionInFolder;
    }

    public String getThumbPic() {
        return this.thumbPic;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public boolean isDragSidebarTitle() {
        // Looks up the string resource on every call and compares it with the title; a null title
        // gives false.
        return NotesApplication.getAppContext().getResources().getString(R.string.drag_sidebar_title)
                .equals(this.title);
    }

    public boolean isPresetTip() {
        return this.presetTip;
    }

    public boolean isFavorite() {
        return this.favorite;
    }

    public boolean isTop() {
        return this.top;
    }

    public void setCallTimeStamp(long callTimeStamp) {
        this.callTimeStamp = callTimeStamp;
    }

    public void removeListener(OnNoteChangedListener listener) {
        // Removing a listener that was never added changes nothing.
        listeners.remove(listener);
    }

    public void setCallName(String callName) {
        this.callName = callName;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
        notifyListeners();
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
        notifyListeners();
    }

    public void setDetail(String detail) {
        this.detail = detail;
        notifyListeners();
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        notifyListeners();
    }

    /**
     * Both fields are set before the single notification, so listeners see the new detail and
     * style together and are called once, not twice.
     */
    public void setDetailAndRtfStyle(String detail,String rtfStyle) {
        this.detail = detail;
        this.rtfStyle = rtfStyle;
        notifyListeners();
    }

    public void setFolderId(int folderId) {
        this.folderId = folderId;
        notifyListeners();
    }

    public void setFolderSyncId(String paramString) {
        this.folderSyncId = paramString;
    }

    /**
     * setModifyTime, setId, setTitle, setMarkdown, setFolderSyncId and the call setters store
     * their value without calling notifyListeners.
     */
    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setId(long paramLong) {
        this.noteId = paramLong;
    }

    public void setFormatMode(int mode) {
        // Leaves markdown as it is; the markdown-to-mode mapping only runs in loadFromCursor.
        this.formatMode = mode;
        notifyListeners();
    }

    public void setMarkdown(int markdown) {
        this.markdown = markdown;
    }

    public void setRtfStyle(String style) {
        this.rtfStyle = style;
        notifyListeners();
    }

    public void setTop(boolean top) {
        this.top = top;
        notifyListeners();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Comparing getClass rather than using instanceof means a subclass instance never equals a
        // plain NotesData.
        if (obj == null || getClass() != obj.getClass())
            return false;
        NotesData note = (NotesData) obj;
        // Primitive fields are checked first and strings after; the first field that differs is
        // logged at verbose level, except weather, presetTip, location and weiboText, which return
        // false silently.
        if (this.noteId != note.noteId) {
            NotesLog.logVerbose("NotesData: different in mId. a=" + noteId + "b=" + note.noteId);
            return false;
        }
        if (this.modifyTime != note.modifyTime) {
            NotesLog.logVerbose("NotesData: different in mModifyTime. a=" + modifyTime + "b=" + note.modifyTime);
            return false;
        }
        if (this.weather != note.weather) {
            return false;
        }
        if (this.favorite != note.favorite) {
            NotesLog.logVerbose("NotesData: different in mFavorite. a=" + favorite +
                    "b=" + note.favorite);
            return false;
        }
        if (this.top != note.top) {
            NotesLog.logVerbose("NotesData: different in mTop. a=" + top + "b=" + note.top);
            return false;
        }
        if (this.topModifyTime != note.topModifyTime) {
            NotesLog.logVerbose("NotesData: different in mTopModifyTime. a=" + topModifyTime + "b=" + note.topModifyTime);
            return false;
        }

        if (this.callTimeStamp != note.callTimeStamp) {
            NotesLog.logVerbose("NotesData: different in mCallTimeStamp. a=" + callTimeStamp + "b=" + note.callTimeStamp);
            return false;
        }
        if (this.dirty != note.dirty) {
            NotesLog.logVerbose("NotesData: different in mDirty. a=" + dirty + "b=" + note.dirty);
            return false;
        }
        if (this.deleted != note.deleted) {
            NotesLog.logVerbose("NotesData: different in mDelete. a=" + deleted + "b=" + note.deleted);
            return false;
        }
        if (this.markdown != note.markdown) {
            NotesLog.logVerbose("NotesData: different in mMarkdown. a=" + markdown
                    + "b=" + note.markdown);
            return false;
        }
        if (this.presetTip != note.presetTip) {
            return false;
        }
        if (this.folderId != note.folderId) {
            NotesLog.logVerbose("NotesData: different in mFolderId. a=" + folderId + "b=" + note.folderId);
            return false;
        }
        if (this.positionInFolder != note.positionInFolder) {
            NotesLog.logVerbose("NotesData: different in mPositionInFolder. a=" + positionInFolder
                    + "b=" + note.positionInFolder);
            return false;
        }
        if (this.deletedTime != note.deletedTime) {
            NotesLog.logVerbose("NotesData: different in mDeletedTime. a=" + deletedTime
                    + "b=" + note.deletedTime);
            return false;
        }
        if (this.folderType != note.folderType) {
            NotesLog.logVerbose("NotesData: different in mFolderType. a=" + folderType +
                    "b=" + note.folderType);
            return false;
        }
        if (this.formatMode != note.formatMode) {
            NotesLog.logVerbose("NotesData: different in mFormatMode. a=" + formatMode +
                    "b=" + note.formatMode);
            return false;
        }
        if (this.lastEditTime != note.lastEditTime) {
            NotesLog.logVerbose("NotesData: different in mLastEditTime. a=" + lastEditTime +
                    "b=" + note.lastEditTime);
            return false;
        }
        if (this.pos != note.pos) {
            NotesLog.logVerbose("NotesData: different in mPos. a=" + pos + "b=" + note.pos);
            return false;
        }
        // Each string check treats two nulls as equal, but null and "" as different.
        if (this.location != null ? !this.location.equals(note.location) : note.location != null)
            return false;
        if (this.callNumber != null ? !this.callNumber.equals(note.callNumber)
                : note.callNumber != null) {
            NotesLog.logVerbose("NotesData: different in mCallNumber. a=" + callNumber
                    + "b=" + note.callNumber);
            return false;
        }
        if (this.callName != null ? !this.callName.equals(note.callName)
                : note.callName != null) {
            NotesLog.logVerbose("NotesData: different in mCallName. a=" + callName
                    + "b=" + note.callName);
            return false;
        }
        if (this.sourceId != null ? !this.sourceId.equals(note.sourceId)
                : note.sourceId != null) {
            NotesLog.logVerbose("NotesData: different in mSourceID. a=" + sourceId
                    + "b=" + note.sourceId);
            return false;
        }
        if (this.detail != null ? !this.detail.equals(note.detail) : note.detail != null) {
            NotesLog.logVerbose("NotesData: different in mDetail. a=" + detail + "b=" + note.detail);
            return false;
        }
        if (this.weiboText != null ? !this.weiboText.equals(note.weiboText)
                : note.weiboText != null) {
            return false;
        }
        if (this.thumbPic != null ? !this.thumbPic.equals(note.thumbPic)
                : note.thumbPic != null) {
            NotesLog.logVerbose("NotesData: different in mThumbPic. a=" + thumbPic + "b=" + note.thumbPic);
            return false;
        }
        if (this.folderSyncId != null ? !this.folderSyncId.equals(note.folderSyncId)
                : note.folderSyncId != null) {
            NotesLog.logVerbose("NotesData: different in mFolderSyncId. a=" + folderSyncId + "b=" + note.folderSyncId);
            return false;
        }
        if (this.rtfStyle != null ? !this.rtfStyle.equals(note.rtfStyle) : note.rtfStyle != null) {
            NotesLog.logVerbose("NotesData: different in mRtfStyle. a=" + rtfStyle + "b=" + note.rtfStyle);
            return false;
        }
        if (this.conflictId != null ? !this.conflictId.equals(note.conflictId) : note.conflictId != null) {
            NotesLog.logVerbose("NotesData: different in mConflictId. a=" + conflictId + "b=" + note.conflictId);
            return false;
        }
        if (this.title != null ? !this.title.equals(note.title) : note.title != null) {
            NotesLog.logVerbose("NotesData: different in mTitle. a=" + title + "b=" + note.title);
            return false;
        }
        // All earlier checks passed, so fromDevice alone decides the result.
        return this.fromDevice != null ? this.fromDevice.equals(note.fromDevice) : note.fromDevice == null;
    }

    @Override
    public int hashCode() {
        int result = 0;
        StringBuilder stringBuilder = new StringBuilder();

        // Values are joined with no separator, so noteId 12 with modifyTime 3 and noteId 1 with
        // modifyTime 23 both begin "123"; equal hashes do not imply equal notes.
        stringBuilder.append(noteId);
        stringBuilder.append(modifyTime);
        // StringBuilder would append the text "null" for a null String, so this guard makes null
        // and "" hash alike; equal notes still get equal hashes because equals is stricter.
        if (TextUtils.isEmpty(location))
            stringBuilder.append("");
        else
            stringBuilder.append(location);
        stringBuilder.append(weather);
        stringBuilder.append(favorite);
        stringBuilder.append(top);
        stringBuilder.append(topModifyTime);

        stringBuilder.append(callTimeStamp);
        if (TextUtils.isEmpty(callNumber))
            stringBuilder.append("");
        else
            stringBuilder.append(callNumber);
        if (TextUtils.isEmpty(callName))
            stringBuilder.append("");
        else
            stringBuilder.append(callName);
        stringBuilder.append(dirty);
        stringBuilder.append(deleted);
        if(TextUtils.isEmpty(sourceId))
            stringBuilder.append("");
        else
            stringBuilder.append(sourceId);
        if(TextUtils.isEmpty(title))
            stringBuilder.append("");
        else
            stringBuilder.append(title);
        if(TextUtils.isEmpty(detail))
            stringBuilder.append("");
        else
            stringBuilder.append(detail);
        if(TextUtils.isEmpty(weiboText))
            stringBuilder.append("");
        else
            stringBuilder.append(weiboText);
        if(TextUtils.isEmpty(thumbPic))
            stringBuilder.append("");
        else
            stringBuilder.append(thumbPic);
        stringBuilder.append(markdown);
        stringBuilder.append(presetTip);
        stringBuilder.append(folderId);
        stringBuilder.append(positionInFolder);
        if (TextUtils.isEmpty(folderSyncId))
            stringBuilder.append("");
        else
            stringBuilder.append(folderSyncId);
        stringBuilder.append(deletedTime);
        stringBuilder.append(folderType);
        if(TextUtils.isEmpty(rtfStyle))
            stringBuilder.append("");
        else
            stringBuilder.append(rtfStyle);
        stringBuilder.append(formatMode);
        stringBuilder.append(lastEditTime);
        if (TextUtils.isEmpty(conflictId))
            stringBuilder.append("");
        else
            stringBuilder.append(conflictId);
        if(TextUtils.isEmpty(fromDevice))
            stringBuilder.append("");
        else
            stringBuilder.append(fromDevice);
        stringBuilder.append(pos);
        // The whole string, including the detail text, is rebuilt and hashed on each call, so the
        // cost grows with the note's length.
        result = stringBuilder.toString().hashCode();
        return result;
    }

    public void setTitle(String title) {
        this.title = title;
    }

        /**
         * Leaves every field at its declared default: noteId and pos are -1, and the strings are
         * null.
         */
        public NotesData(){
        }

    /**
     * Copies every field except the listener list, so the new instance starts with no listeners;
     * string fields share the same String objects, and a null note throws NullPointerException.
     */
    public NotesData(NotesData note){
        noteId = note.noteId;
        modifyTime = note.modifyTime;
        location = note.location;
        weather = note.weather;
        favorite = note.favorite;
        top = note.top;
        topModifyTime = note.topModifyTime;
        callTimeStamp = note.callTimeStamp;
        callNumber = note.callNumber;
        callName = note.callName;
        dirty = note.dirty;
        deleted = note.deleted;
        sourceId = note.sourceId;
        title = note.title;
        detail = note.detail;
        weiboText = note.weiboText;
        thumbPic = note.thumbPic;
        markdown = note.markdown;
        presetTip = note.presetTip;
        folderId = note.folderId;
        positionInFolder = note.positionInFolder;
        folderSyncId = note.folderSyncId;
        deletedTime = note.deletedTime;
        folderType = note.folderType;
        rtfStyle = note.rtfStyle;
        formatMode = note.formatMode;
        lastEditTime = note.lastEditTime;
        conflictId = note.conflictId;
        fromDevice = note.fromDevice;
        pos = note.pos;
        // extra is copied only here; no other code shown sets it.
        extra = note.extra;
        createTime = note.createTime;
        positionInFolderCt = note.positionInFolderCt;
    }
}
