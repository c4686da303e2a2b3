/*
 * Holds one note as strings and converts it between a database cursor, a JSON object and outgoing
 * JSON. fromCursor and fromJson both pass every column or key through putValue, which maps known
 * keys to fields and ignores the rest. Setting detail also reparses it into text and image parts
 * through parseImages. toJson writes the non-empty fields back, parsing the numeric ones, and tags
 * the result with a version; records are equal and hash by guid alone.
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

public class NoteRecord2 extends SyncItem {
    private static final String TAG = "CloudNote";

    protected String location;
    public String detail;

    /**
     * Rebuilt whenever detail is set through putValue; stays null on a record whose detail was
     * never set that way.
     */
    public ArrayList<ContentPart> images;

    protected String callSearchNumber;
    protected String callSearchName;

    protected String title;

    public String conflictId;
    public String fromDevice;
    public String createTime;

    protected String modifyTime;
    protected String weather;
    protected String favorite;
    protected String folderType;

    public String dirty3;
    public String deleted;

    protected String callTimestamp;

    protected String markdown;

    public String folderId;
    public String noteFolderId;

    protected String positionInFolder;
    public String deletedTime;
    public String rtfStyle;


    public String positionInFolderCt;
    public String formattingMode;


    /**
     * The "0" defaults mean toJson emits these fields from the start; weather starts null and
     * rtfStyle empty, so both are left out of toJson until they are set.
     */
    public NoteRecord2() {
        super(3);
        modifyTime = "0";
        weather = null;
        favorite = "0";
        folderType = "0";
        dirty3 = "0";
        deleted = "0";
        callTimestamp = "0";

        markdown = "0";
        positionInFolder = "0";
        deletedTime = "0";



        rtfStyle = "";
        formattingMode = "0";
    }

    /**
     * Only a positive nodeId turns the record into a deletion: deleted becomes "1", name becomes
     * the id text (7 gives "7") and operation becomes DELETE, while an empty guid leaves guid at
     * its default. A zero or negative id returns a default record with no deletion marks.
     */
    public static NoteRecord2 createDeleteOperation(int nodeId, String guid) {
        NoteRecord2 note = new NoteRecord2();
        if (nodeId > 0) {
            note.deleted = "1";
            note.name = String.valueOf(nodeId);
            if (!TextUtils.isEmpty(guid)) {
                note.guid = guid;
            }
            note.operation = Operation.DELETE;
        }

        return note;
    }

    /**
     * Fills the given record, or a new one when null, from the cursor's current row; a null cursor
     * returns the record as is. Every column except the two folder ones goes through putValue, and
     * the folder ids are resolved afterwards so that one can fall back on the other.
     */
    public static NoteRecord2 fromCursor(NoteRecord2 record, Cursor cursor) {
        if (record == null) {
            record = new NoteRecord2();
        }
        if (cursor == null) return record;

        String[] columns = cursor.getColumnNames();
        for (String column : columns) {
            if (column.equals("notefolderid") || column.equals("folderid")) {
                continue;
            }

            try {
                // A failure on one column is printed and skipped, so the remaining columns still
                // load.
                String value = cursor.getString(cursor.getColumnIndex(column));
                record.putValue(column, value);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        String folderId;
        String folderIdtmp = cursor.getString(cursor.getColumnIndex("folderid"));

        // folderid wins when it is non-empty; otherwise notefolderid is used, or "1" when that is
        // empty too. Example: folderid "" and notefolderid null leave folderId null and
        // noteFolderId "1", which toJson then omits.
        if (NoteUtils.isNullOrEmpty(folderIdtmp)) {
            String noteFolderId = cursor.getString(cursor.getColumnIndex("notefolderid"));
            try {
                if (!NoteUtils.isNullOrEmpty(noteFolderId)) {
                    folderId = noteFolderId;
                    record.putValue("notefolderid", folderId);
                } else {
                    folderId = "1";
                    record.putValue("notefolderid", folderId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            folderId = folderIdtmp;
            record.putValue("folderid", folderId);
        }

        return record;
    }

    /**
     * Each value becomes text through String.valueOf, so 12 becomes "12" and a nested object
     * becomes its JSON text; a key whose read fails is logged and skipped, and putValue drops
     * unknown keys.
     */
    public static NoteRecord2 fromJson(JSONObject json) {
        NoteRecord2 noteRecord = new NoteRecord2();

        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            try {
                noteRecord.putValue(key, String.valueOf(json.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
                NoteUtils.log(TAG, "parse error,key is " + key);
            }
        }

        return noteRecord;
    }

    /**
     * Maps a column or JSON key to its field and ignores unrecognized keys; every value is cast to
     * String, so any other type throws ClassCastException. source_id and sync_id both set guid, so
     * whichever arrives last wins.
     */
    protected void putValue(String key, Object value) {
        if (key.equals("_id")) {
            this.name = (String) value;
        } else if (key.equals("modify_time")) {
            this.modifyTime = (String) value;
        } else if (key.equals("weather")) {
            this.weather = (String) value;
        } else if (key.equals("favorite")) {
            this.favorite = (String) value;
        } else if (key.equals("dirty")) {
            this.dirty3 = (String) value;
        } else if (key.equals("deleted")) {
            this.deleted = (String) value;
        } else if (key.equals("folder_type")) {
            this.folderType = (String) value;
        } else if (key.equals("formatting_mode")) {
            this.formattingMode = (String) value;
        } else if (key.equals("location")) {
            this.location = (String) value;
        } else if (key.equals("detail")) {
            this.detail = (String) value;

            // name is read as the image owner at this moment, so if _id arrives after detail, the
            // parts keep the earlier name.
            images = parseImages(detail, name);
        } else if (key.equals("call_timestamp")) {
            this.callTimestamp = (String) value;
        } else if (key.equals("call_search_number")) {
            this.callSearchNumber = (String) value;
        } else if (key.equals("call_search_name")) {
            this.callSearchName = (String) value;
        } else if (key.equals("source_id")
                || key.equals("sync_id")) {
            this.guid = (String) value;
        } else if (key.equals("title")) {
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
        } else if (key.equals("create_time")) {
            this.createTime = (String) value;
        } else if (key.equals("position_in_folder_ct")) {
            this.positionInFolderCt = (String) value;
        }

    }

    /**
     * Only non-empty fields are written: name goes out as an integer _id, and guid always goes
     * under sync_id whichever key it came from. dirty3 is never written, and noteFolderId appears
     * only through the folderId fallback below.
     */
    @Override
    public JSONObject toJson() {
        JSONObject object = new JSONObject();

        try {
            // Numeric fields are parsed here; a non-numeric value throws NumberFormatException to
            // the caller, so no partial object is returned.
            if (!TextUtils.isEmpty(name)) {
                object.put("_id", Integer.valueOf(name));
            }
            if (!TextUtils.isEmpty(modifyTime)) {
                object.put("modify_time", Long.valueOf(modifyTime));
            }
            if (!TextUtils.isEmpty(createTime)) {
                object.put("create_time", Long.valueOf(createTime));
            }
            if (!TextUtils.isEmpty(positionInFolderCt)) {
                object.put("position_in_folder_ct", String.valueOf(positionInFolderCt));
            }
            if (!TextUtils.isEmpty(weather)) {
                object.put("weather", Integer.valueOf(weather));
            }
            if (!TextUtils.isEmpty(favorite)) {
                object.put("favorite", Integer.valueOf(favorite));
            }
            if (!TextUtils.isEmpty(folderType)) {
                object.put("folder_type", Integer.valueOf(folderType));
            }
            if (!TextUtils.isEmpty(deleted)) {
                object.put("deleted", Integer.valueOf(deleted));
            }
            if (!TextUtils.isEmpty(location)) {
                object.put("location", String.valueOf(location));
            }
            if (!TextUtils.isEmpty(detail)) {
                object.put("detail", String.valueOf(detail));
            }
            if (!TextUtils.isEmpty(callTimestamp)) {
                object.put("call_timestamp", String.valueOf(callTimestamp));
            }
            if (!TextUtils.isEmpty(callSearchNumber)) {
                object.put("call_search_number", String.valueOf(callSearchNumber));
            }
            if (!TextUtils.isEmpty(callSearchName)) {
                object.put("call_search_name", String.valueOf(callSearchName));
            }
            if (!TextUtils.isEmpty(guid)) {
                object.put("sync_id", String.valueOf(guid));
            }
            if (!TextUtils.isEmpty(title)) {
                object.put("title", String.valueOf(title));
            }
            if (!TextUtils.isEmpty(markdown)) {
                object.put("markdown", String.valueOf(markdown));
            }
            // A text folderId is sent as is; otherwise noteFolderId is parsed and sent as an
            // integer unless it is 0 or 1, so "5" gives 5 and "1" gives nothing. A null or
            // non-numeric noteFolderId is printed and folderId is left out.
            if (!TextUtils.isEmpty(folderId)) {
                object.put("folderId", String.valueOf(folderId));
            } else {
                try {
                    int id = Integer.parseInt(noteFolderId);
                    if ((id != 1) && (id != 0)) {
                        object.put("folderId", id);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(positionInFolder)) {
                object.put("position_in_folder", String.valueOf(positionInFolder));
            }
            if (!TextUtils.isEmpty(deletedTime)) {
                object.put("deleted_time", String.valueOf(deletedTime));
            }
            if (!TextUtils.isEmpty(rtfStyle)) {
                object.put("rtf_style", String.valueOf(rtfStyle));
            }
            if (!TextUtils.isEmpty(formattingMode)) {
                object.put("formatting_mode", String.valueOf(formattingMode));
            }
            if (!TextUtils.isEmpty(conflictId)) {
                object.put("conflict_id", String.valueOf(conflictId));
            }
            if (!TextUtils.isEmpty(fromDevice)) {
                object.put("from_device", String.valueOf(fromDevice));
            }

            object.put("v", 2);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    /**
     * Compares only the note body and ignores every other field.
     */
    public boolean isDetailEqual(NoteRecord2 other) {
        return NoteUtils.isEqual(detail, other.detail);
    }

    /**
     * Covers visible content plus folderId; name, guid, times, deleted, dirty3, positions,
     * noteFolderId and the conflict and device fields are not compared, so a change made only
     * there reads as equal.
     */
    public boolean isContentEqual(NoteRecord2 other) {
        return NoteUtils.isEqual(weather, other.weather)
                && NoteUtils.isEqual(favorite, other.favorite)
                && NoteUtils.isEqual(folderType, other.folderType)
                && NoteUtils.isEqual(location, other.location)
                && NoteUtils.isEqual(callTimestamp,
                other.callTimestamp)
                && NoteUtils.isEqual(callSearchNumber,
                other.callSearchNumber)
                && NoteUtils.isEqual(callSearchName,
                other.callSearchName)
                && NoteUtils.isEqual(title, other.title)
                && NoteUtils.isEqual(detail, other.detail)
                && NoteUtils.isEqual(markdown, other.markdown)
                && NoteUtils.isEqual(rtfStyle,
                other.rtfStyle)
                && NoteUtils.isEqual(formattingMode,
                other.formattingMode)
                && NoteUtils.isEqual(folderId, other.folderId);
    }


    public void onChanged() {
    }

    /**
     * Splits detail into numbered parts: the text before each image tag, the image itself, and one
     * trailing text part. Example: "ab<image w=10 h=20 describe=x name=p.png>cd" gives text "ab"
     * at 1, image "p.png" with height 20 and describe "x" at 2, and text "cd" at 3. Empty or null
     * detail gives a single empty text part at 1.
     */
    public ArrayList<ContentPart> parseImages(String detail, String mOwner) {
        ArrayList<ContentPart> result = new ArrayList<>();
        if (TextUtils.isEmpty(detail)) {
            result.add(new ContentPart(PartType.TEXT, "", 0, 1));
            return result;
        }

        int index = 0;
        int size = 0;
        // Lazy quantifiers stop each attribute at the next literal, so the attributes must appear
        // in this order, and the tag ends at the first '>' after name=.
        String pattern = "<image w=.*? h=.*? describe=.*? name=.*?>";
        // The pattern is compiled again on every call.
        Pattern CPAT = Pattern.compile(pattern);
        Matcher matcher = CPAT.matcher(detail);
        // 会从头遍历整个文本，记录下符合pattern的所有字符串的起始和结束的下标
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String sub = detail.substring(start, end);
            //获取w的起始位置
            int wStart = sub.indexOf("w=") + 2;
            //获取w的终点位置开始查找第一个空格，查找不到就返回-1
            int wEnd = sub.indexOf(" ", wStart);
            //获取h的起始位置
            int hStart = sub.indexOf("h=") + 2;
            //获取h的终点位置开始查找第一个空格，查找不到就返回-1
            int hEnd = sub.indexOf(" ", hStart);
            //获取describe的起始位置
            int desStart = sub.indexOf("describe=") + 9;
            //获取describe的终点位置开始查找第一个空格，查找不到就返回-1,没有空格就是-1
            int desEnd = sub.indexOf(" ", desStart);

            //获取name的起始位置
            int nameStart = sub.indexOf("name=") + 5;
            //获取name的结束位置
            int nameEnd = sub.length() - 1;

            String wStr = null;
            String hStr = null;
            String desStr = null;
            String nameStr = null;
            // Stays 0 when h has no space after it or is not a number.
            int h = 0;

            // A value with no space after it makes indexOf return -1, which fails these checks;
            // that is why describe falls back to an empty string.
            if (wEnd > wStart) {
                wStr = sub.substring(wStart, wEnd);
            }
            if (hEnd > hStart) {
                hStr = sub.substring(hStart, hEnd);
                h = 0;
                try {
                    h = Integer.parseInt(hStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (desEnd > desStart) {
                desStr = sub.substring(desStart, desEnd);
            } else {
                desStr = "";
            }

            // nameEnd is the index of the closing '>', so the name stops just before it.
            if (nameEnd > nameStart) {
                nameStr = sub.substring(nameStart, nameEnd);
            } else {
                nameStr = "";
            }

            // 首先添加前面的字符串
            if (size < start) {
                result.add(new ContentPart(PartType.TEXT, detail.substring(
                        size, start), 0, ++index));
            }

            ContentPart part = new ContentPart(PartType.IMAGE, nameStr, h, ++index);
            part.describe = desStr;
            part.owner = mOwner;
            result.add(part);

            // Moves the text cursor past this tag, so the next text slice starts after it.
            size = end;
        }

        // 最后如果size小于等于字符串总长的话 添加到最后
        if (size <= detail.length()) {
            // size never exceeds the text length, so this part is always added; it is empty when
            // the text ends with a tag.
            result.add(new ContentPart(PartType.TEXT, (size == detail.length()) ? "" : detail
                    .substring(size, detail.length()), 0, ++index));
        }

        return result;
    }

    /**
     * guid相同就视为相等
     */
    @Override
    public boolean equals(Object obj) {
        // A record with an empty guid equals nothing, not even itself; equal records share a
        // non-empty guid, so hashCode agrees, and a null guid hashes to 0.
        return !TextUtils.isEmpty(guid) && obj != null && obj instanceof NoteRecord2 && guid.equals(((NoteRecord2) obj).guid);
    }

    @Override
    public int hashCode() {
        return guid == null ? 0 : guid.hashCode();
    }

    /**
     * Non-static inner class, so each part needs an enclosing record; parseImages sets describe
     * and owner only on image parts.
     */
    public class ContentPart {

        public PartType type;
        public String content;
        public int position;
        public int height;

        public String describe;
        public String owner;

        /**
         * The arguments come as height before position, the reverse of the field order.
         */
        protected ContentPart(PartType type, String content, int height, int position) {
            this.type = type;
            this.content = content;
            this.position = position;
            this.height = height;
        }

    }

    public enum PartType {
        IMAGE, TEXT
    }

}
