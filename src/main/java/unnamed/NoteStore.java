/*
 * Declares three abstract operations that subclasses supply: saveNote receives a note's full set
 * of values as separate parameters, updateNote takes an id and display text, and hasNote returns a
 * boolean for two strings.
 */
package unnamed;

public abstract class NoteStore {

    public abstract void saveNote(boolean top, String detail, String displayText,
            String conflictId, long updateTime, long weiboId, long love_id, long deletedTime,
            long version, long create, long sync_id, long ownerId, long src_id, long serverModify,
            boolean deleted, long file_id, long tag_id, String thumb_url, String pic_url,
            String source_url, int weight, int type, String findId);

    public abstract void updateNote(String _id,String displayText);

    public abstract boolean hasNote(String tag_id,String msg);
}
