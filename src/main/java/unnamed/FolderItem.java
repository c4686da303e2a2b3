package unnamed;

import android.database.Cursor;

/**
 * A folder as the folder list, the move-to-folder dialogs and the current-folder setting use it.
 * The id is also the folder's type: 1 all notes, 2 star, 3 recycle bin, 4 calling are the preset
 * folders; user folders have ids from 100 on. The label is the folder's sync id.
 */
public class FolderItem {
    private int id;
    private String name;
    private String sourceId;
    private int noteCount;
    private int sortOrder;

    /** Reads the notes_folders row at the cursor's position. */
    public static FolderItem fromCursor(Cursor c) {
        FolderItem item = new FolderItem();
        item.id = c.getInt(c.getColumnIndex("_id"));
        item.name = c.getString(c.getColumnIndex("title"));
        item.noteCount = c.getInt(c.getColumnIndex("count"));
        item.sortOrder = c.getInt(c.getColumnIndex("position"));
        item.sourceId = c.getString(c.getColumnIndex("source_id"));
        return item;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFolderId() {
        return id;
    }

    public void setFolderId(int folderId) {
        this.id = folderId;
    }

    public int getType() {
        return id;
    }

    public void setType(int type) {
        this.id = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getLabel() {
        return sourceId;
    }

    public int getNoteCount() {
        return noteCount;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
