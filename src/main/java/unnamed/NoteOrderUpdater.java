/*
 * Turns a drag of one note from cursor row from to row end into a batch of
 * ContentProviderOperation updates on a position column. The dragged note trades position values
 * with each row it passes, so each passed row shifts one slot back toward from and the dragged
 * note ends with the value end had. When two rows share a value, the stored values are dropped and
 * a run of rows is renumbered consecutively from the smallest collected value. The column and the
 * target table depend on whether the list is the all-notes folder and whether the default sort is
 * by create time.
 */
package unnamed;

import android.content.ContentProviderOperation;
import android.database.Cursor;
import android.net.Uri;

import com.mitara.notes.data.NotesProvider;
import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NoteOrderUpdater {
    private static final String TAG = "j12";

    /**
     * Mutable pair of a note _id and its value in the chosen position column; swapPosition edits
     * the position in place.
     */
    private static class NotePosition {
        int noteId;
        int position;
    }

    public static ArrayList<ContentProviderOperation> buildPositionUpdates(final Cursor cursor, int from, int end, boolean allNoteFolder) {
        boolean reversed = from > end;
        boolean useCreateTimeOrder = false;
        String sortBy = NotesUtil.getDefaultNoteListSort();
        if (sortBy.equals("CREATE_TIME_ASC") || sortBy.equals("CREATE_TIME_DESC")) {
            useCreateTimeOrder = true;
        }
        String POS;
        if (!allNoteFolder) {
            if (useCreateTimeOrder) {
                POS = "position_in_folder_ct";
            } else {
                POS = "position_in_folder";
            }
        } else {
            if (useCreateTimeOrder) {
                POS = "create_time_pos";
            } else {
                POS = "pos";
            }
        }
        List<NotePosition> noteIdsPositions = new ArrayList<>();
        // An out-of-range from is logged and gives null rather than an empty list, so callers must
        // check for null.
        if (!cursor.moveToPosition(from)) {
            NotesLog.logMessage(String.format(TAG + "-makeUpdateOperation: position from=%d is invalid. to=%d, inAllNotesFolder=%b", from, end, allNoteFolder));
            return null;
        }
        NotePosition dragedPos = new NotePosition();
        dragedPos.noteId = cursor.getInt(cursor.getColumnIndex("_id"));
        dragedPos.position = cursor.getInt(cursor.getColumnIndex(POS));
        List<Integer> uniquePositionSets = new ArrayList<>(Math.abs(from - end));
        uniquePositionSets.add(dragedPos.position);

        boolean needResetPositions = false;
        //swap the position
        while (reversed ? cursor.moveToPrevious() : cursor.moveToNext()) {
            NotePosition nearbyPos = new NotePosition();
            nearbyPos.noteId = cursor.getInt(cursor.getColumnIndex("_id"));
            nearbyPos.position = cursor.getInt(cursor.getColumnIndex(POS));

            // After a repeated value is seen, the set stops growing and only supplies the smallest
            // value for renumbering.
            if (uniquePositionSets.contains(nearbyPos.position)) {
                needResetPositions = true;
            }
            if (!needResetPositions) {
                uniquePositionSets.add(nearbyPos.position);
            }
            // Example, forward from 0 to 2 with values 9, 8, 7: row 1 takes 9 and the dragged note
            // 8, then row 2 takes 8 and the dragged note 7, giving the list dragged 7, row 2 8,
            // row 1 9.
            swapPosition(dragedPos, nearbyPos);
            if (reversed) {
                noteIdsPositions.add(nearbyPos);
            } else {
                noteIdsPositions.add(0, nearbyPos);
            }
            if (cursor.getPosition() == end) {
                break;
            }
        }

        if (reversed) {
            noteIdsPositions.add(dragedPos);//add draged note
        } else {
            noteIdsPositions.add(0, dragedPos);//add draged note
        }

        // The row just past end is checked as well; if its value repeats one already seen, it
        // joins the list next to the dragged note and forces renumbering.
        if (reversed ? cursor.moveToPrevious() : cursor.moveToNext()) {
            int position = cursor.getInt(cursor.getColumnIndex(POS));
            if (uniquePositionSets.contains(position)) {
                NotePosition firstSelectedPos = new NotePosition();
                firstSelectedPos.noteId = cursor.getInt(cursor.getColumnIndex("_id"));
                firstSelectedPos.position = cursor.getInt(cursor.getColumnIndex(POS));
                if (reversed) {
                    noteIdsPositions.add(firstSelectedPos);
                } else {
                    noteIdsPositions.add(0, firstSelectedPos);
                }
                needResetPositions = true;
            } else if (reversed) {
                // Steps back so that renumbering below also covers this row.
                cursor.moveToNext();
            }
            if (!needResetPositions) {
                uniquePositionSets.add(position);
            }
        }
        int minIndex = 0;
        if (needResetPositions) {
            Collections.sort(uniquePositionSets);
            if (!uniquePositionSets.isEmpty()) {
                minIndex = uniquePositionSets.get(0);
            }
            if (!reversed) {
                // Forward drags restart at from so the next loop takes the rows before the moved
                // range; reversed drags already sit at the earliest row in the list.
                cursor.moveToPosition(Math.min(from, end));
            }
            // Every earlier row is appended, so renumbering continues consecutively through to the
            // first cursor row.
            while (cursor.moveToPrevious()) {
                NotePosition notePosition = new NotePosition();
                notePosition.noteId = cursor.getInt(cursor.getColumnIndex("_id"));
                notePosition.position = cursor.getInt(cursor.getColumnIndex(POS));
                noteIdsPositions.add(notePosition);
            }
        }

        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();
        // All-notes rows are matched by notesId in notes_pos. Folder rows are matched by _id in
        // notes_file.
        if (allNoteFolder) {
            Uri dataUri = NotesProvider.notesPosUri;
            for(NotePosition nodeIdPos : noteIdsPositions) {
                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newUpdate(dataUri)
                        .withSelection("notesId = ?", new String[] { "" + nodeIdPos.noteId});

                // Post-increment gives the first list entry minIndex itself. With values 5, 5, 4
                // dragged from row 0 to row 1, the dragged note gets 5 and row 1 gets 6, while row
                // 2 keeps 4.
                builder.withValue(POS, (needResetPositions ? minIndex++ : nodeIdPos.position));

                builder.withValue("pos_dirty", 1);
                operationList.add(builder.build());
            }
        } else {
            Uri dataUri = NotesProvider.notesFileUri;
            for(NotePosition nodeIdPos : noteIdsPositions) {
                ContentProviderOperation.Builder builder = ContentProviderOperation
                        .newUpdate(dataUri)
                        .withSelection("_id = ?", new String[] {"" + nodeIdPos.noteId});

                builder.withValue(POS,(needResetPositions ? minIndex++ : nodeIdPos.position));
                builder.withValue("dirty", 1);
                operationList.add(builder.build());
            }
        }

        return operationList;
    }

    /**
     * Only the position fields are exchanged; the note IDs stay, so each entry keeps its row while
     * taking the other's value.
     */
    private static void swapPosition(NotePosition selectedNotePosition, NotePosition nearbyNotePosition) {
        int temp = nearbyNotePosition.position;
        nearbyNotePosition.position = selectedNotePosition.position;
        selectedNotePosition.position = temp;
    }

}
