/*
 * Turns a drag of one note from cursor row dropPos to row touchPos into content-provider updates
 * that rewrite stored positions. Walking from the dragged row toward the target, each passed note
 * takes the position of the row before it, and the dragged note ends up with the target row's old
 * position. If two visited rows share a position value, it instead renumbers the moved block and
 * every earlier row with consecutive integers. The position column and the target URI depend on
 * the folder and on the list sort.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.net.Uri;

import com.mitara.notes.data.NotesProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotePositionUpdater {
    private static final String TAG = "vf1";

    /**
     * A note id and the position value that will be written for it.
     */
    private static class NotePosition {
        int noteId;
        int position;
    }

    public static ArrayList<ContentProviderOperation> buildPositionUpdates(
            Cursor notes, int dropPos, int touchPos, boolean isInAllNotesFolder) {

        boolean duplicated = false;
        int startSeq = 0;
        // When up is true the dragged note moves toward lower cursor rows, so every walk below
        // uses moveToPrevious.
        boolean up = dropPos > touchPos;

        final String sort = NoteUtils.getNoteListSort();
        boolean isCreateTimeSort =
                sort.equals("CREATE_TIME_ASC") || sort.equals("CREATE_TIME_DESC");

        // Four columns hold separate orderings: folder view versus all notes, each for
        // creation-time sorts or any other sort.
        final String POSITION;
        if (!isInAllNotesFolder) {
            if (isCreateTimeSort) {
                POSITION = "position_in_folder_ct";
            } else {
                POSITION = "position_in_folder";
            }
        } else {
            if (isCreateTimeSort) {
                POSITION = "create_time_pos";
            } else {
                POSITION = "pos";
            }
        }

        List<NotePosition> list = new ArrayList<NotePosition>();
        // An invalid starting row yields null, not an empty list.
        if (!notes.moveToPosition(dropPos)) {
            NotesLog.logMessage(String.format(
                    TAG + "-makeUpdateOperation: position from=%d is invalid. to=%d, inAllNotesFolder=%b",
                    dropPos, touchPos, isInAllNotesFolder));
            return null;
        }

        NotePosition data = new NotePosition();
        data.noteId = notes.getInt(notes.getColumnIndex("_id"));
        data.position = notes.getInt(notes.getColumnIndex(POSITION));
        // Collects the position values seen. It stops growing once a repeat is found, and its
        // smallest entry becomes the start of renumbering.
        List<Integer> originPos = new ArrayList<Integer>(Math.abs(dropPos - touchPos));
        originPos.add(data.position);

        while (up ? notes.moveToPrevious() : notes.moveToNext()) {
            NotePosition noteData = new NotePosition();
            noteData.noteId = notes.getInt(notes.getColumnIndex("_id"));
            noteData.position = notes.getInt(notes.getColumnIndex(POSITION));
            if (originPos.contains(noteData.position)) {
                duplicated = true;
            }
            if (!duplicated) {
                originPos.add(noteData.position);
            }
            // Example, moving up from row 3 (position 10) to row 1: row 2 (20) takes 10 and the
            // dragged note holds 20. Then row 1 (30) takes 20 and the dragged note holds 30, which
            // it keeps when it is added after the loop.
            swapPositions(data, noteData);
            if (up) {
                list.add(noteData);
            } else {
                // Moving down inserts at the front, so the list ends in reversed row order, as the
                // up case gets by appending.
                list.add(0, noteData);
            }
            if (notes.getPosition() == touchPos) {
                break;
            }
        }
        if (up) {
            list.add(data);
        } else {
            list.add(0, data);
        }

        // Looks one row beyond the target. If that neighbour's position matches one already seen,
        // the neighbour must be renumbered too.
        if (up ? notes.moveToPrevious() : notes.moveToNext()) {
            int pos = notes.getInt(notes.getColumnIndex(POSITION));
            if (originPos.contains(pos)) {
                NotePosition noteData = new NotePosition();
                noteData.noteId = notes.getInt(notes.getColumnIndex("_id"));
                noteData.position = notes.getInt(notes.getColumnIndex(POSITION));
                if (up) {
                    list.add(noteData);
                } else {
                    list.add(0, noteData);
                }
                duplicated = true;
            } else if (up) {
                // Steps back so that renumbering below also covers this row.
                notes.moveToNext();
            }
            if (!duplicated) {
                originPos.add(pos);
            }
        }

        // Positions collide: renumber the affected notes and all notes before them
        // sequentially, starting from the smallest position seen.
        if (duplicated) {
            // The smallest position seen becomes the first consecutive value.
            Collections.sort(originPos);
            if (!originPos.isEmpty()) {
                startSeq = originPos.get(0);
            }

            if (!up) {
                // Moving down leaves the cursor past the target, so the walk restarts at the
                // dragged row to collect every earlier row.
                notes.moveToPosition(Math.min(dropPos, touchPos));
            }
            // Appends every row before the block, nearest first, so those rows get the numbers
            // that follow the block's.
            while (notes.moveToPrevious()) {
                NotePosition noteData = new NotePosition();
                noteData.noteId = notes.getInt(notes.getColumnIndex("_id"));
                noteData.position = notes.getInt(notes.getColumnIndex(POSITION));
                list.add(noteData);
            }
        }

        ArrayList<ContentProviderOperation> operationList =
                new ArrayList<ContentProviderOperation>();
        // With a collision, each note gets startSeq and then increments it, following list order,
        // so list order becomes the final order. Otherwise the swapped position is written. Each
        // branch also sets its own dirty flag.
        if (isInAllNotesFolder) {
            Uri uri = NotesProvider.notesPosUri;
            for (NotePosition update : list) {
                operationList.add(ContentProviderOperation.newUpdate(uri)
                        .withSelection("notesId = ?", new String[] {update.noteId + ""})
                        .withValue(POSITION, duplicated ? startSeq++ : update.position)
                        .withValue("pos_dirty", 1)
                        .build());
            }
        } else {
            Uri uri = NotesProvider.notesFileUri;
            for (NotePosition update : list) {
                operationList.add(ContentProviderOperation.newUpdate(uri)
                        .withSelection("_id = ?", new String[] {update.noteId + ""})
                        .withValue(POSITION, duplicated ? startSeq++ : update.position)
                        .withValue("dirty", 1)
                        .build());
            }
        }
        return operationList;
    }

    /**
     * Exchanges the two position values in place; the cursor is not touched.
     */
    private static void swapPositions(NotePosition fromItem, NotePosition toItem) {
        int temp = toItem.position;
        toItem.position = fromItem.position;
        fromItem.position = temp;
    }
}
