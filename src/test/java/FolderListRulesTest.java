import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.FolderItem;
import unnamed.FolderSyncPopup;
import unnamed.NotesFolderSchema;

/** The folder popup's listing rule the recycle bin job rests on: the bin (like star and calling) shows only while it holds notes. */
@RunWith(RobolectricTestRunner.class)
public class FolderListRulesTest {

    @Test
    public void theRecycleBinIsListedOnlyWhileItHoldsNotes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FolderSyncPopup popup = new FolderSyncPopup(activity);
        List<Integer> listed = new ArrayList<>();
        popup.setResultListener(folders -> {
            listed.clear();
            for (FolderItem folder : folders) listed.add(folder.getId());
        });
        popup.loadFolders(folders(0));
        assertEquals(List.of(1, 100), listed);
        popup.loadFolders(folders(2));
        assertEquals(List.of(3, 1, 100), listed);
    }

    /** All notes (5), the recycle bin holding the given count, and an empty user folder. */
    private static MatrixCursor folders(int inBin) {
        MatrixCursor c = new MatrixCursor(NotesFolderSchema.getNotesFoldersColumns());
        c.addRow(new Object[]{1, "All", 5, 1, 0, 0L, 0L, 0, 0, null});
        c.addRow(new Object[]{3, "Bin", inBin, 1, 0, 0L, 0L, 0, 0, null});
        c.addRow(new Object[]{100, "Work", 0, 0, 0, 0L, 0L, 0, 0, null});
        return c;
    }
}
