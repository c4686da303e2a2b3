/*
 * Configures a folder-list popup for picking a move target: construction sets and shows a title
 * and registers folderFilter as the result listener, which edits the folder list it is handed.
 * When shown, the popup is positioned from the anchor view's screen location and height, and it
 * reports itself as not editable.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;

public class MoveToFolderPopup extends FolderListPresenter {

    // Drops the folders of types 2, 3 and 4 from the offered move targets.
    private FolderListListener folderFilter = new FolderListListener() {
        @Override
        public void onFoldersChanged(ArrayList<FolderItem> folderList) {
            // Walks from the last index down so that removing an item never shifts the indices
            // still to be visited; the list passed in is changed in place, and an empty list skips
            // the loop.
            int pos = folderList.size() - 1;
            while (pos >= 0) {
                FolderItem folder = folderList.get(pos);

                if (folder.getType() == 2
                        || folder.getType() == 3
                        || folder.getType() == 4) {
                    folderList.remove(pos);
                }
                pos--;
            }
        }
    };

    public MoveToFolderPopup(Context context) {
        super(context);
        init();
    }

    private void init() {
        setMenuListTitle(context.getResources().getText(R.string.move_to_folder_title));
        setMenuListTitleVisible(true);
        setResultListener(folderFilter);
    }

    @Override
    protected void onPopupShown() {
        View target = getAnchorView();
        int[] location = new int[2];
        // getLocationOnScreen fills location with the anchor's screen x and y; only x is used,
        // negated, along with the anchor height minus the popup width and 58.5 dp converted to
        // pixels.
        target.getLocationOnScreen(location);
        show(0,
                -location[0], target.getHeight() - getPopupWidth(), NotesUtil.dp2Pixels(context, 58.5f), 0);
    }

    @Override
    protected boolean isEditable() {
        return false;
    }
}
