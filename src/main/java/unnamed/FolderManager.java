package unnamed;

import android.os.Bundle;

import java.util.List;

/**
 * Creates, renames and deletes note folders. Each call answers once through its callback: onSuccess
 * with the result (or null), or onError with a string resource id that says why.
 */
public interface FolderManager {
    interface FolderCallback {
        /** Stands in for a caller that gave no callback: results are dropped. */
        FolderCallback DEFAULT = new FolderCallback() {
            @Override
            public void onSuccess(Bundle result) {
            }

            @Override
            public void onError(int errorCode) {
            }
        };

        void onSuccess(Bundle result);

        void onError(int errorCode);
    }

    void createFolder(String folderName, FolderCallback callback);

    void renameFolder(int folderId, String name, FolderCallback callback);

    /** Deletes the folders; their notes are deleted too when deleteChildren, else moved out. */
    void deleteFolders(List<FolderItem> folderList, boolean deleteChildren, FolderCallback callback);
}
