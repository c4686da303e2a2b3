/*
 * Holds one note as string fields and converts it between a database Cursor row, a JSONObject and
 * a list of text and image segments. Both fromJson and fromCursor send every key through setByKey,
 * which maps column or JSON names onto fields. Setting "detail" there also re-parses the segments
 * with parseDetails, using whatever cloudId is set at that moment. toJson goes the other way and
 * turns numeric fields back into numbers. equals and hashCode rest on md5 alone, while
 * isContentEqual compares the user-visible fields.
 */
package com.draberen.common.sync.task.note;

import android.database.Cursor;
import android.text.TextUtils;

import com.draberen.common.sync.task.CloudObject;
import com.draberen.common.sync.util.SyncUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudNote extends CloudObject {
    public String noteFolderId;
    /**
     * Fields defaulting to "0" are exported by toJson unless they are later overwritten with an
     * empty value; fields left null are omitted.
     */
    protected String modifyTime = "0";
    protected String title;
    protected String weather = null;
    public String folderId;
    protected String favorite = "0";
    protected String folderType = "0";
    public String dirty = "0";
    /**
     * Read from and written to the key "deleted".
     */
    public String deleted2 = "0";
    protected String location;
    protected String callTimestamp = "0";
    protected String callSearchNumber;
    protected String callSearchName;
    /**
     * Rebuilt from detailText each time setByKey receives "detail"; assigning detailText directly
     * leaves this list stale.
     */
    public ArrayList<Detail> details;
    public String detailText;
    protected String markdown = "0";
    protected String positionInFolder = "0";
    public String deletedTime = "0";
    /**
     * The empty default keeps "rtf_style" out of toJson until a value is set.
     */
    public String rtfStyle = "";
    public String formattingMode = "0";
    public String conflictId;
    public String fromDevice;

    public static enum DetailType {
        IMAGE,
        TEXT;
    }

    /**
     * Inner (non-static) class, so each segment is tied to an enclosing CloudNote; parseDetails
     * passes explicit height and index, so the -1 defaults are replaced there.
     */
    public class Detail {
        public DetailType type;
        public String text;
        public int height = -1;
        public String noteId;
        public String describe;
        /**
         * 1-based position of the segment within the list built by parseDetails.
         */
        public int index = -1;

        protected Detail(DetailType type, String text, int height, int index) {
            this.type = type;
            this.text = text;
            this.index = index;
            this.height = height;
        }
    }

    public CloudNote() {
        super(3);
    }

    /**
     * Casts every value to String, so callers must pass strings; fromJson and fromCursor both do.
     * Keys not listed here are ignored.
     */
    protected void setByKey(String key, Object value) {
        if (key.equals("_id")) {
            this.cloudId = (String) value;
        } else if (key.equals("modify_time")) {
            this.modifyTime = (String) value;
        } else if (key.equals("weather")) {
            this.weather = (String) value;
        } else if (key.equals("favorite")) {
            this.favorite = (String) value;
        } else if (key.equals("dirty")) {
            this.dirty = (String) value;
        } else if (key.equals("deleted")) {
            this.deleted2 = (String) value;
        } else if (key.equals("folder_type")) {
            this.folderType = (String) value;
        } else if (key.equals("formatting_mode")) {
            this.formattingMode = (String) value;
        } else if (key.equals("location")) {
            this.location = (String) value;
        } else if (key.equals("detail")) {
            this.detailText = (String) value;
            // Image segments take noteId from the current cloudId, so if "detail" is applied
            // before "_id" they keep the earlier value.
            this.details = parseDetails(this.detailText, this.cloudId);
        } else if (key.equals("call_timestamp")) {
            this.callTimestamp = (String) value;
        } else if (key.equals("call_search_number")) {
            this.callSearchNumber = (String) value;
        } else if (key.equals("call_search_name")) {
            this.callSearchName = (String) value;
        } else if (!key.equals("source_id") && !key.equals("sync_id")) {
            if (key.equals("title")) {
                this.title = (String) value;
            } else if (key.equals("markdown")) {
                this.markdown = (String) value;
            } else if (key.equals("folderId") || key.equals("folderid")) {
                this.folderId = (String) value;
            } else if (key.equals("notefolderid") || key.equals("notefolderId")) {
                this.noteFolderId = (String) value;
            } else if (key.equals("position_in_folder")) {
                this.positionInFolder = (String) value;
            } else if (key.equals("deleted_time")) {
                this.deletedTime = (String) value;
            } else if (key.equals("rtf_style")) {
                this.rtfStyle = (String) value;
            } else if (key.equals("conflict_id")) {
                this.conflictId = (String) value;
            } else if (key.equals("from_device")) {
                this.fromDevice = (String) value;
            }
        } else {
            this.md5 = (String) value;
        }
    }

    /**
     * Numeric fields go through Integer.valueOf or Long.valueOf, so a non-numeric string throws
     * NumberFormatException. The outer catch then returns the object holding only the keys put
     * before the failure.
     */
    public JSONObject toJson() {
        Exception e;
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.cloudId)) {
                json.put("_id", Integer.valueOf(this.cloudId));
            }
            if (!TextUtils.isEmpty(this.modifyTime)) {
                json.put("modify_time", Long.valueOf(this.modifyTime));
            }
            if (!TextUtils.isEmpty(this.weather)) {
                json.put("weather", Integer.valueOf(this.weather));
            }
            if (!TextUtils.isEmpty(this.favorite)) {
                json.put("favorite", Integer.valueOf(this.favorite));
            }
            if (!TextUtils.isEmpty(this.folderType)) {
                json.put("folder_type", Integer.valueOf(this.folderType));
            }
            if (!TextUtils.isEmpty(this.deleted2)) {
                json.put("deleted", Integer.valueOf(this.deleted2));
            }
            if (!TextUtils.isEmpty(this.location)) {
                json.put("location", String.valueOf(this.location));
            }
            if (!TextUtils.isEmpty(this.detailText)) {
                json.put("detail", String.valueOf(this.detailText));
            }
            if (!TextUtils.isEmpty(this.callTimestamp)) {
                json.put("call_timestamp", String.valueOf(this.callTimestamp));
            }
            if (!TextUtils.isEmpty(this.callSearchNumber)) {
                json.put("call_search_number", String.valueOf(this.callSearchNumber));
            }
            if (!TextUtils.isEmpty(this.callSearchName)) {
                json.put("call_search_name", String.valueOf(this.callSearchName));
            }
            if (!TextUtils.isEmpty(this.md5)) {
                // md5 is exported under "sync_id", the key setByKey reads it back from.
                json.put("sync_id", String.valueOf(this.md5));
            }
            if (!TextUtils.isEmpty(this.title)) {
                json.put("title", String.valueOf(this.title));
            }
            if (!TextUtils.isEmpty(this.markdown)) {
                json.put("markdown", String.valueOf(this.markdown));
            }
            // A non-empty folderId wins. Otherwise noteFolderId is parsed, and 0 or 1 is left out:
            // "5" gives folderId 5, while "1" gives no folderId key. A null or non-numeric
            // noteFolderId throws, but the inner catch lets the remaining fields still be
            // exported.
            if (!TextUtils.isEmpty(this.folderId)) {
                json.put("folderId", String.valueOf(this.folderId));
            } else {
                try {
                    int folderId = Integer.valueOf(this.noteFolderId).intValue();
                    if (!(folderId == 1 || folderId == 0)) {
                        json.put("folderId", folderId);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(this.positionInFolder)) {
                json.put("position_in_folder", String.valueOf(this.positionInFolder));
            }
            if (!TextUtils.isEmpty(this.deletedTime)) {
                json.put("deleted_time", String.valueOf(this.deletedTime));
            }
            if (!TextUtils.isEmpty(this.rtfStyle)) {
                json.put("rtf_style", String.valueOf(this.rtfStyle));
            }
            if (!TextUtils.isEmpty(this.formattingMode)) {
                json.put("formatting_mode", String.valueOf(this.formattingMode));
            }
            if (!TextUtils.isEmpty(this.conflictId)) {
                json.put("conflict_id", String.valueOf(this.conflictId));
            }
            if (!TextUtils.isEmpty(this.fromDevice)) {
                json.put("from_device", String.valueOf(this.fromDevice));
            }
            // Added only when no earlier step threw.
            json.put("v", 1);
            return json;
        } catch (Exception e3) {
            e = e3;
            e.printStackTrace();
            return json;
        }
    }

    /**
     * Each value is turned into text with String.valueOf before setByKey sees it. A key whose get
     * fails is logged and skipped, and the rest are still read.
     */
    public static CloudNote fromJson(JSONObject json) {
        CloudNote note = new CloudNote();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            try {
                note.setByKey(key, String.valueOf(json.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
                SyncUtils.log("CloudNote", "parse error,key is " + key);
            }
        }
        return note;
    }

    /**
     * Fills the given note, or a new one when it is null; a null cursor returns that note
     * untouched.
     */
    public static CloudNote fromCursor(CloudNote note, Cursor cursor) {
        if (note == null) {
            note = new CloudNote();
        }
        if (cursor == null) {
            return note;
        }
        for (String name : cursor.getColumnNames()) {
            // The two folder columns are skipped here so that the block below can choose between
            // them.
            if (!name.equals("notefolderid") && !name.equals("folderid")) {
                try {
                    note.setByKey(name, cursor.getString(cursor.getColumnIndex(name)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        int folderIndex = cursor.getColumnIndex("folderid");
        int noteFolderIndex = cursor.getColumnIndex("notefolderid");
        // If the cursor has neither folder column, the note's folder fields keep their previous
        // values.
        if (folderIndex < 0 && noteFolderIndex < 0) {
            return note;
        }
        String folderId = folderIndex >= 0 ? cursor.getString(folderIndex) : null;
        // A folderid that SyncUtils.isEmptyId does not treat as empty wins. Otherwise notefolderid
        // is used, falling back to "1" when it is empty too. Example: folderid empty and
        // notefolderid "7" gives noteFolderId "7". Both empty gives "1", which toJson then leaves
        // out of the output.
        if (SyncUtils.isEmptyId(folderId)) {
            String noteFolderId = noteFolderIndex >= 0 ? cursor.getString(noteFolderIndex) : null;
            try {
                if (SyncUtils.isEmptyId(noteFolderId)) {
                    note.setByKey("notefolderid", "1");
                } else {
                    note.setByKey("notefolderid", noteFolderId);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            note.setByKey("folderid", folderId);
        }
        return note;
    }

    /**
     * For localId 0 or below, this returns a default note with no DELETE operation and no cloudId.
     * The given md5 replaces the field only when it is non-empty.
     */
    public static CloudNote createDeleted(int localId, String md5) {
        CloudNote note = new CloudNote();
        if (localId > 0) {
            note.deleted2 = "1";
            note.cloudId = String.valueOf(localId);
            if (!TextUtils.isEmpty(md5)) {
                note.md5 = md5;
            }
            note.operation = Operation.DELETE;
        }
        return note;
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        // A note with an empty md5 equals nothing, not even itself.
        if (TextUtils.isEmpty(this.md5) || obj == null) {
            return false;
        }
        if ((obj instanceof CloudNote) && this.md5.equals(((CloudNote) obj).md5)) {
            z = true;
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: notes that are equal share an md5 and so get the same hash.
        return this.md5 == null ? 0 : this.md5.hashCode();
    }

    public boolean isContentEqual(CloudNote other) {
        // Leaves out cloudId, modifyTime, dirty, deleted2, md5, noteFolderId, positionInFolder,
        // deletedTime, conflictId and fromDevice, so two notes differing only there count as
        // equal. A null other throws NullPointerException.
        return SyncUtils.isEqual(this.weather, other.weather) && SyncUtils.isEqual(this.favorite, other.favorite) && SyncUtils.isEqual(this.folderType, other.folderType) && SyncUtils.isEqual(this.location, other.location) && SyncUtils.isEqual(this.callTimestamp, other.callTimestamp) && SyncUtils.isEqual(this.callSearchNumber, other.callSearchNumber) && SyncUtils.isEqual(this.callSearchName, other.callSearchName) && SyncUtils.isEqual(this.title, other.title) && SyncUtils.isEqual(this.detailText, other.detailText) && SyncUtils.isEqual(this.markdown, other.markdown) && SyncUtils.isEqual(this.rtfStyle, other.rtfStyle) && SyncUtils.isEqual(this.formattingMode, other.formattingMode) && SyncUtils.isEqual(this.folderId, other.folderId);
    }

    public boolean isDetailEqual(CloudNote other) {
        return SyncUtils.isEqual(this.detailText, other.detailText);
    }

    public void reset() {
    }

    // Splits the note detail into alternating text and image segments.
    public ArrayList<Detail> parseDetails(String detail, String noteId) {
        ArrayList<Detail> details = new ArrayList();
        if (!TextUtils.isEmpty(detail)) {
            // Tags must list w, h, describe and name in that order. The lazy groups stop each
            // match at the first '>' after "name=".
            Matcher matcher = Pattern.compile("<image w=.*? h=.*? describe=.*? name=.*?>").matcher(detail);
            int start = 0;
            int count = 0;
            while (matcher.find()) {
                int start2 = matcher.start();
                int end = matcher.end();
                String match = detail.substring(start2, end);
                // Each value starts just past its "key=" and ends at the next space, so a describe
                // value is cut at its first space. The name runs up to the character before the
                // closing '>'.
                int widthBegin = match.indexOf("w=") + 2;
                int widthEnd = match.indexOf(" ", widthBegin);
                int heightBegin = match.indexOf("h=") + 2;
                int heightEnd = match.indexOf(" ", heightBegin);
                int describeBegin = match.indexOf("describe=") + 9;
                int describeEnd = match.indexOf(" ", describeBegin);
                int nameBegin = match.indexOf("name=") + 5;
                // Example: "<image w=10 h=20 describe=a name=b.png>" gives height 20, describe "a"
                // and name "b.png".
                int nameEnd = match.length() - 1;
                String width = "";
                if (widthEnd > widthBegin) {
                    width = match.substring(widthBegin, widthEnd);
                }
                width = "";
                int height = 0;
                // The height text is parsed into an integer here; an empty or non-numeric height
                // leaves 0.
                if (heightEnd > heightBegin) {
                    width = match.substring(heightBegin, heightEnd);
                    try {
                        height = Integer.parseInt(width);
                    } catch (Exception e) {
                        e.printStackTrace();
                        height = 0;
                    }
                }
                String describe = "";
                if (describeEnd > describeBegin) {
                    describe = match.substring(describeBegin, describeEnd);
                }
                String name = "";
                if (nameEnd > nameBegin) {
                    name = match.substring(nameBegin, nameEnd);
                }
                // Text between the previous tag and this one is added before the image only when
                // it is non-empty. count is bumped before each add, so indexes run 1, 2, 3 with no
                // gaps.
                if (start < start2) {
                    count++;
                    details.add(new Detail(DetailType.TEXT, detail.substring(start, start2), 0, count));
                }
                count++;
                Detail imageDetail = new Detail(DetailType.IMAGE, name, height, count);
                imageDetail.describe = describe;
                imageDetail.noteId = noteId;
                details.add(imageDetail);
                // Moves past the tag so the next text slice starts after its '>'.
                start = end;
            }
            // start never exceeds the length, so a trailing TEXT segment is always appended, even
            // when empty. "ab<image …>" yields TEXT "ab" (1), IMAGE (2) and TEXT "" (3).
            if (start <= detail.length()) {
                String lastText = "";
                if (start != detail.length()) {
                    lastText = detail.substring(start, detail.length());
                }
                count++;
                details.add(new Detail(DetailType.TEXT, lastText, 0, count));
            }
        } else {
            // Null or empty detail still yields one empty TEXT segment with index 1, so callers
            // always get a non-empty list.
            details.add(new Detail(DetailType.TEXT, "", 0, 1));
        }
        return details;
    }
}
