/*
 * Pairs a numeric folder id with an optional sync source id string; until a constructor or setter
 * assigns them, the id is -1 and the sync source id is null.
 */
package com.mitara.notes.folder;

import unnamed.FolderItem;

public class FolderId {
    private int mId = -1;
    private String mSyncSourceId = null;

    public FolderId() {
    }

    public FolderId(int id, String syncSourceId) {
        mId = id;
        mSyncSourceId = syncSourceId;
    }

    public FolderId(FolderBean folderBean) {
        mId = folderBean.getId();
        mSyncSourceId = folderBean.getSourceId();
    }

    public FolderId(FolderItem folder) {
        mId = folder.getId();
        // The item's label is stored as the sync source id.
        mSyncSourceId = folder.getLabel();
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public String getSyncSourceId() {
        return mSyncSourceId;
    }

    public void setSyncSourceId(String newSyncSourceId) {
        this.mSyncSourceId = newSyncSourceId;
    }
}
