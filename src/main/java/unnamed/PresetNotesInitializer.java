/*
 * Fills existing preset note rows with localized title and detail text. initPresetNotes picks a
 * list of string resource ids from the cursor's row count and the NotesUtil version and install
 * checks, then hands the cursor and list to one of two update helpers. Each helper pairs cursor
 * row i with ids[i], resolves that string in the current locale, derives a title, and rewrites the
 * row by its "_id" through NoteDataManager. The order of an id list therefore decides which row
 * gets which text.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.data.NoteDataManager;
import com.mitara.notes.utils.NotesUtil;

import java.util.Locale;

public class PresetNotesInitializer {

    /**
     * Builds a separate Resources for the requested locale and copies the app's font scale into
     * it; a null locale falls back to the app's own resources.
     */
    private String getLocalizedString(Locale locale, int id) {
        Context context = NotesApplication.getAppContext();
        if (locale == null) {
            return context.getResources().getString(id);
        }
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        configuration.fontScale = context.getResources().getConfiguration().fontScale;
        Resources resources = new Resources(context.getAssets(), context.getResources().getDisplayMetrics(), configuration);
        return resources.getString(id);
    }

    /**
     * Updates each row of the cursor in place by its "_id", row i with ids[i]; rows past the last
     * id stay as they are. An empty or null cursor changes nothing.
     */
    private void insertPresetNotes(Cursor cursor, int[] ids) {
        if (cursor == null || !cursor.moveToFirst()) {
            return;
        }
        Context context = NotesApplication.getAppContext();
        NoteDataManager noteDataManager = new NoteDataManager(context);
        do {
            // The row is addressed by its stored "_id", while the cursor position only selects the
            // string resource.
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            ContentValues contentValues = new ContentValues();
            String localizedString = getLocalizedString(context.getResources().getConfiguration().locale, ids[cursor.getPosition()]);
            // The image tip's detail goes through getNewDetail. Its title is the first line after
            // image spans are replaced by newlines, so "Tip\n[img]" gives "Tip".
            if (ids[cursor.getPosition()] == R.string.preset_tip4_insert_image) {
                String newDetail = NotesUtil.getNewDetail(localizedString);
                String newline = "\n";
                String replaceImageSpanByNewString = NotesUtil.replaceImageSpanByNewString(newDetail, newline);
                contentValues.put("title", replaceImageSpanByNewString.split(newline)[0]);
                // The stored detail is the processed text, not the raw resource string.
                localizedString = newDetail;
            } else {
                contentValues.put("title", NotesUtil.formatTitle(localizedString));
            }
            contentValues.put("detail", localizedString);
            noteDataManager.updateNoteById(id, contentValues, null);
        } while (cursor.getPosition() + 1 < ids.length && cursor.moveToNext());
    }

    /**
     * Writes only when there is exactly one row per id; a null cursor or any count mismatch leaves
     * the table untouched.
     */
    private void insertPresetNotesByCount(Cursor cursor, int[] ids) {
        if (cursor == null || cursor.getCount() != ids.length) {
            return;
        }
        Context context = NotesApplication.getAppContext();
        NoteDataManager noteDataManager = new NoteDataManager(context);
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                ContentValues contentValues = new ContentValues();
                String localizedString = getLocalizedString(context.getResources().getConfiguration().locale, ids[cursor.getPosition()]);
                contentValues.put("title", NotesUtil.formatTitle(localizedString));
                contentValues.put("detail", localizedString);
                noteDataManager.updateNoteById(id, contentValues, null);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Holds the same ten ids as getUpdateNoteIds in a different order, so rows are paired with
     * tips differently.
     */
    public int[] getFullInstallTipIds() {
        return new int[]{R.string.preset_tip1_create_note, R.string.preset_tip2_long_press_sort,
                R.string.preset_tip3_delete_note, R.string.preset_tip4_insert_image,
                R.string.preset_tip5_markdown, R.string.preset_tip6_share_by_link,
                R.string.preset_tip7_share_by_align_img, R.string.preset_tip8_web_notes, R.string.preset_tip9_weibo_reward, R.string.preset_note_002};
    }

    public int[] getPresetNoteIds() {
        return new int[]{R.string.preset_note_001, R.string.preset_note_002,
                R.string.preset_note_003, R.string.preset_note_004_china};
    }

    public int[] getUpdateNoteIds() {
        return new int[]{R.string.preset_note_002, R.string.preset_tip9_weibo_reward,
                R.string.preset_tip4_insert_image, R.string.preset_tip1_create_note,
                R.string.preset_tip2_long_press_sort, R.string.preset_tip3_delete_note,
                R.string.preset_tip5_markdown, R.string.preset_tip6_share_by_link,
                R.string.preset_tip7_share_by_align_img, R.string.preset_tip8_web_notes};
    }

    /**
     * A null cursor, or one with exactly four rows, takes the by-count path. Otherwise, when the
     * version check holds, one of the ten-id tip lists is used, chosen by isFullInstall. With 12
     * rows, insertPresetNotes stops after row 9.
     */
    public void initPresetNotes(Cursor cursor) {
        int[] presetNoteIds = getPresetNoteIds();
        if (cursor == null || presetNoteIds.length == cursor.getCount()) {
            insertPresetNotesByCount(cursor, presetNoteIds);
        } else if (NotesUtil.isUpdateFormDBVersion25()) {
            insertPresetNotes(cursor, NotesUtil.isFullInstall() ? getFullInstallTipIds() : getUpdateNoteIds());
        } else {
            insertPresetNotesByCount(cursor, presetNoteIds);
        }
    }
}
