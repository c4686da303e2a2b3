/*
 * A plain mutable holder: every field starts at Java's default (0, or null for the strings) until
 * its setter runs, and no setter checks or converts its value.
 */
package com.mitara.notes.folder;

/**
 * One row of notes_folders as FolderAsyncDao reads it: id, title, note count ("count"), preset
 * flag, position, times, deleted and dirty flags and the sync id.
 */
public class FolderBean {
    private int id;
    private String name;
    /**
     * Read back through getChileCount; holds the folder's note count under this name.
     */
    private int chileCount;
    /**
     * An int used as a flag rather than a boolean, as deleted and dirty are below.
     */
    private int isPresetFolder;
    private int position;
    private long createTime;
    private long modifyTime;
    private int deleted;
    private int dirty;
    /**
     * Stays null for a folder whose sync id was never set.
     */
    private String sourceId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getChileCount() {
        return chileCount;
    }

    public void setChileCount(int chileCount) {
        this.chileCount = chileCount;
    }

    /**
     * These setters from here through setDirty have no matching getters in this class.
     */
    public void setIsPresetFolder(int isPresetFolder) {
        this.isPresetFolder = isPresetFolder;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setDirty(int dirty) {
        this.dirty = dirty;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }
}
