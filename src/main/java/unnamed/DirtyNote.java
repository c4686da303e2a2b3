/*
 * Turns note rows from a cursor or a JSON object into string fields, and turns them back into JSON
 * with numeric fields restored, so sync code can compare and upload notes. fromCursor and fromJson
 * both feed each column or key through setField, which maps the names onto fields and, for the
 * detail, also rebuilds the attachment list through parseAttachments. toJson is the reverse path.
 * equals and the comparison helpers then let a caller match a local and a server copy by sync id
 * and by content.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A note as the sync engine (NoteSyncTask) moves it between the local table and the server, every
 * field held as a string. Inherited: title is the local _id, key the sync id (source_id).
 */
public class DirtyNote extends SyncEntity {
    /**
     * The "0" and "" defaults stand until setField overwrites them, so a key missing from the
     * source still leaves a value that toJson can parse.
     */
    public String modifyTime = "0";
    public String createTime;
    public String noteTitle;
    public String weather = null;
    public String favorite = "0";
    public String folderType = "0";
    public String dirty = "0";
    public String deleted = "0";
    public String location;
    public String callTimestamp = "0";
    public String callSearchNumber;
    public String callSearchName;
    /**
     * Rebuilt each time detail is set; it stays null when the source had no detail column or key.
     */
    public ArrayList<NoteAttachment> attachments;
    public String detail = "";
    public String markdown = "0";
    public String folderId;
    public String notefolderId;
    public String positionInFolder = "0";
    public String positionInFolderCt;
    public String deletedTime = "0";
    public String rtfStyle = "";
    public String formattingMode = "0";
    public String conflictId;
    public String fromDevice;

    public enum AttachmentType {
        IMAGE,
        TEXT
    }

    /** One text or image part of the detail; for an image, imageName is its file and imageUrl the owning note id. */
    public class NoteAttachment {
        public AttachmentType type;
        public String imageName;
        public String imageUrl;
        public String describe;
        public int height;
        public int index;

        protected NoteAttachment(AttachmentType type, String imageName, int height, int index) {
            this.type = type;
            this.imageName = imageName;
            this.height = height;
            this.index = index;
        }
    }

    public DirtyNote() {
        super(3);
    }

    /** Every value arrives as a String (cursor or JSON); unknown keys are ignored. */
    protected void setField(String key, Object value) {
        // A value that is not a String throws ClassCastException here. fromCursor catches it per
        // column. fromJson always passes String.valueOf output, so a JSON null arrives as the text
        // "null".
        String v = (String) value;
        if (key.equals("_id")) {
            title = v;
        } else if (key.equals("sync_id") || key.equals("source_id")) {
            this.key = v;
        } else if (key.equals("modify_time")) {
            modifyTime = v;
        } else if (key.equals("create_time")) {
            createTime = v;
        } else if (key.equals("title")) {
            noteTitle = v;
        } else if (key.equals("weather")) {
            weather = v;
        } else if (key.equals("favorite")) {
            favorite = v;
        } else if (key.equals("folder_type")) {
            folderType = v;
        } else if (key.equals("dirty")) {
            dirty = v;
        } else if (key.equals("deleted")) {
            deleted = v;
        } else if (key.equals("location")) {
            location = v;
        } else if (key.equals("detail")) {
            detail = v;
            // "_id" comes before "detail" in a row, so the parts carry the right note id.
            attachments = parseAttachments(v, title);
        } else if (key.equals("call_timestamp")) {
            callTimestamp = v;
        } else if (key.equals("call_search_number")) {
            callSearchNumber = v;
        } else if (key.equals("call_search_name")) {
            callSearchName = v;
        } else if (key.equals("markdown")) {
            markdown = v;
        } else if (key.equals("folderId") || key.equals("folderid")) {
            folderId = v;
        } else if (key.equals("notefolderid") || key.equals("notefolderId")) {
            notefolderId = v;
        } else if (key.equals("position_in_folder")) {
            positionInFolder = v;
        } else if (key.equals("position_in_folder_ct")) {
            positionInFolderCt = v;
        } else if (key.equals("deleted_time")) {
            deletedTime = v;
        } else if (key.equals("rtf_style")) {
            rtfStyle = v;
        } else if (key.equals("formatting_mode")) {
            formattingMode = v;
        } else if (key.equals("conflict_id")) {
            conflictId = v;
        } else if (key.equals("from_device")) {
            fromDevice = v;
        }
    }

    public static DirtyNote fromJson(JSONObject json) {
        DirtyNote note = new DirtyNote();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                // Each key is handled on its own, so a key that fails is logged and skipped while
                // the rest of the note is still filled.
                note.setField(key, String.valueOf(json.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
                NotesLog.logError("CloudNote", "parse error,key is " + key);
            }
        }
        return note;
    }

    /**
     * Fills the given note in place, or a new one when it is null; a null cursor returns the note
     * unchanged. Only the cursor's current row is read, so the caller must first move the cursor
     * to a valid row.
     */
    public static DirtyNote fromCursor(DirtyNote note, Cursor cursor) {
        if (note == null) {
            note = new DirtyNote();
        }
        if (cursor == null) {
            return note;
        }
        for (String name : cursor.getColumnNames()) {
            try {
                // An exception on one column is printed and the loop goes on, so the other columns
                // are still set.
                note.setField(name, cursor.getString(cursor.getColumnIndex(name)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return note;
    }

    /** A localId of 0 or less gives a blank note with no DELETE change. */
    public static DirtyNote createDeleted(int localId, String syncId) {
        DirtyNote note = new DirtyNote();
        // The note is marked deleted with its local id, and the sync id is kept only when one is
        // given.
        if (localId > 0) {
            note.deleted = "1";
            note.title = String.valueOf(localId);
            if (!TextUtils.isEmpty(syncId)) {
                note.key = syncId;
            }
            note.changeType = ChangeType.DELETE;
        }
        return note;
    }

    @Override
    public JSONObject toJson() {
        // Numeric columns go back as Integer or Long. A non-numeric string makes valueOf throw,
        // and the catch below then returns the object with only the fields put before that point.
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(title)) {
                json.put("_id", Integer.valueOf(title));
            }
            if (!TextUtils.isEmpty(modifyTime)) {
                json.put("modify_time", Long.valueOf(modifyTime));
            }
            if (!TextUtils.isEmpty(weather)) {
                json.put("weather", Integer.valueOf(weather));
            }
            if (!TextUtils.isEmpty(favorite)) {
                json.put("favorite", Integer.valueOf(favorite));
            }
            if (!TextUtils.isEmpty(folderType)) {
                json.put("folder_type", Integer.valueOf(folderType));
            }
            if (!TextUtils.isEmpty(deleted)) {
                json.put("deleted", Integer.valueOf(deleted));
            }
            // Text fields are written only when they are non-empty, so an empty detail or
            // rtf_style is left out rather than sent as "".
            putText(json, "location", location);
            putText(json, "detail", detail);
            putText(json, "call_timestamp", callTimestamp);
            putText(json, "call_search_number", callSearchNumber);
            putText(json, "call_search_name", callSearchName);
            putText(json, "sync_id", key);
            putText(json, "title", noteTitle);
            putText(json, "markdown", markdown);
            putText(json, "folderId", folderId);
            putText(json, "position_in_folder", positionInFolder);
            putText(json, "deleted_time", deletedTime);
            putText(json, "rtf_style", rtfStyle);
            putText(json, "formatting_mode", formattingMode);
            putText(json, "conflict_id", conflictId);
            putText(json, "from_device", fromDevice);
            // Put last, so it is missing whenever an earlier put threw.
            json.put("v", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private static void putText(JSONObject json, String name, String value) throws JSONException {
        if (!TextUtils.isEmpty(value)) {
            json.put(name, value);
        }
    }

    public void normalize() {
    }

    /** True when the two carry the same detail text, so the server copy can simply replace the local one. */
    public boolean isNewerThan(DirtyNote other) {
        // other must not be null; two null details count as equal.
        return TextUtils.equals(detail, other.detail);
    }

    /** True when the user-visible content of the two is the same (ids, sync state and positions are ignored). */
    public boolean hasConflictWith(DirtyNote other) {
        return TextUtils.equals(weather, other.weather) && TextUtils.equals(favorite, other.favorite)
                && TextUtils.equals(folderType, other.folderType) && TextUtils.equals(location, other.location)
                && TextUtils.equals(callTimestamp, other.callTimestamp) && TextUtils.equals(callSearchNumber, other.callSearchNumber)
                && TextUtils.equals(callSearchName, other.callSearchName) && TextUtils.equals(noteTitle, other.noteTitle)
                && TextUtils.equals(detail, other.detail) && TextUtils.equals(markdown, other.markdown)
                && TextUtils.equals(rtfStyle, other.rtfStyle) && TextUtils.equals(formattingMode, other.formattingMode)
                && TextUtils.equals(folderId, other.folderId);
    }

    /** Notes with an empty sync id equal nothing. */
    @Override
    public boolean equals(Object obj) {
        // Only key is compared, so two notes with different local ids but the same sync id are
        // equal, and adding the second one to a HashSet has no effect.
        return !TextUtils.isEmpty(key) && obj instanceof DirtyNote && key.equals(((DirtyNote) obj).key);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: equal notes share a key and so hash alike. Notes with a null key all
        // hash to 0 but never equal anything.
        return key == null ? 0 : key.hashCode();
    }

    /** Splits the detail into text and image parts; images are written as <image w= h= describe= name=>. */
    public ArrayList<NoteAttachment> parseAttachments(String detail, String noteId) {
        // Example: "ab<image w=10 h=20 describe=cat name=x.png>cd" gives TEXT "ab" with index 1,
        // then IMAGE "x.png" with height 20, describe "cat" and index 2, then TEXT "cd" with index
        // 3. Indexes start at 1 and rise by one per part. An empty detail gives a single empty
        // TEXT part.
        ArrayList<NoteAttachment> parts = new ArrayList<>();
        if (TextUtils.isEmpty(detail)) {
            parts.add(new NoteAttachment(AttachmentType.TEXT, "", 0, 1));
            return parts;
        }
        // The lazy groups end each tag at the first '>' after "name=".
        Matcher matcher = Pattern.compile("<image w=.*? h=.*? describe=.*? name=.*?>").matcher(detail);
        int start = 0;
        int count = 0;
        while (matcher.find()) {
            String match = matcher.group();
            int heightBegin = match.indexOf("h=") + 2;
            // Each value ends at the first space after its start, so a description that contains
            // spaces keeps only its first word.
            int heightEnd = match.indexOf(" ", heightBegin);
            int describeBegin = match.indexOf("describe=") + 9;
            int describeEnd = match.indexOf(" ", describeBegin);
            int nameBegin = match.indexOf("name=") + 5;
            int height = 0;
            // An empty h= value or a value that is not a number leaves the height at 0.
            if (heightEnd > heightBegin) {
                try {
                    height = Integer.parseInt(match.substring(heightBegin, heightEnd));
                } catch (NumberFormatException e) {
                    height = 0;
                }
            }
            // Text before a tag becomes a part only when it is non-empty, so two adjacent tags get
            // no empty text part between them.
            if (start < matcher.start()) {
                count++;
                parts.add(new NoteAttachment(AttachmentType.TEXT, detail.substring(start, matcher.start()), 0, count));
            }
            count++;
            // The name runs up to just before the closing '>'.
            NoteAttachment image = new NoteAttachment(AttachmentType.IMAGE, match.substring(nameBegin, match.length() - 1), height, count);
            image.describe = describeEnd > describeBegin ? match.substring(describeBegin, describeEnd) : "";
            image.imageUrl = noteId;
            parts.add(image);
            start = matcher.end();
        }
        count++;
        // A final text part is always added, even when it is empty, so a detail that ends with an
        // image still ends its list with a TEXT part.
        parts.add(new NoteAttachment(AttachmentType.TEXT, detail.substring(start), 0, count));
        return parts;
    }
}
