/*
 * Rewrites the title and body of preset notes, one per cursor row, with string resources in the
 * device's current locale. initPresetNotes chooses the ids: for a null cursor, or a row count
 * equal to the four note strings, it updates row by row. Otherwise, when isFromDb25 holds, it
 * fills rows from a ten-entry tip list whose order depends on the install type. Rows and string
 * ids are paired by position, so each list's order must match the cursor's row order.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;

import com.mitara.notes.NotesApplication;
import com.mitara.notes.base.R;
import com.mitara.notes.data.NoteDataManager2;

import java.util.Locale;

public class PresetNoteInitializer {

    /**
     * Builds a Resources object from the given locale and the current font scale to read the
     * string in that locale; a null locale uses the app's own resources.
     */
    private String getLocalizedString(Locale locale, int id) {
        Context context = NotesApplication.getAppContext();
        if (locale == null) {
            return context.getResources().getString(id);
        }
        Configuration config = new Configuration();
        config.locale = locale;
        config.fontScale = context.getResources().getConfiguration().fontScale;
        Resources resources = new Resources(context.getAssets(),
                context.getResources().getDisplayMetrics(), config);
        return resources.getString(id);
    }

    private void insertPresetTips(Cursor cursor, int[] ids) {
        if (cursor != null && cursor.moveToFirst()) {
            int index = 0;
            Context context = NotesApplication.getAppContext();
            NoteDataManager2 manager = new NoteDataManager2(context);
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                ContentValues values = new ContentValues();
                String str = getLocalizedString(context.getResources().getConfiguration().locale, ids[index]);
                if (ids[index] == R.string.preset_tip4_insert_image) {
                    // the title is only the first line of the converted text
                    str = NoteUtils.replaceImageNameIfExists(str);
                    String peviewStr = NoteUtils.replaceImageTags(str, "\n").split("\n")[0];
                    values.put("title", peviewStr);
                } else {
                    values.put("title", NoteUtils.trimForPreview(str));
                }
                // For the image tip the detail stores the text after replaceImageNameIfExists, not
                // the raw resource string.
                values.put("detail", str);
                manager.updateNote(id, values, null);
                // The loop stops when either the ids or the rows run out, so with ten tip ids and
                // seven rows only the first seven ids are used.
                index++;
            } while (index < ids.length && cursor.moveToNext());
        }
    }

    private void updatePresetTips(Cursor cursor, int[] ids) {
        // Requires exactly one row per id, otherwise nothing is updated, because rows and ids are
        // paired by position.
        if (cursor == null || cursor.getCount() != ids.length) {
            return ;
        }
        int index = 0;
        Context context = NotesApplication.getAppContext();
        NoteDataManager2 manager = new NoteDataManager2(context);
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                ContentValues values = new ContentValues();
                String str = getLocalizedString(context.getResources().getConfiguration().locale, ids[index]);
                values.put("title", NoteUtils.trimForPreview(str));
                values.put("detail", str);
                manager.updateNote(id, values, null);
                index++;
            } while (cursor.moveToNext());
        }
    }

    /**
     * Returns ten ids; the last is a note string rather than a tip.
     */
    public int[] getTipStringIds() {
        int[] indices = new int[] {
            R.string.preset_tip1_create_note,
            R.string.preset_tip2_long_press_sort,
            R.string.preset_tip3_delete_note,
            R.string.preset_tip4_insert_image,
            R.string.preset_tip5_markdown,
            R.string.preset_tip6_share_by_link,
            R.string.preset_tip7_share_by_align_img,
            R.string.preset_tip8_web_notes,
            R.string.preset_tip9_weibo_reward,
            R.string.preset_note_002,
        };
        return indices;
    }

    public int[] getNoteStringIds() {
        return new int[]{
            R.string.preset_note_001,
            R.string.preset_note_002,
            R.string.preset_note_003,
            R.string.preset_note_004_china
        };
    }

    /**
     * Holds the same ten ids as getTipStringIds in another order, used when the install is not a
     * full install.
     */
    public int[] getOrderedPresetIds(){
        int[] indices = new int[] {
                R.string.preset_note_002,
                R.string.preset_tip9_weibo_reward,
                R.string.preset_tip4_insert_image,
                R.string.preset_tip1_create_note,
                R.string.preset_tip2_long_press_sort,
                R.string.preset_tip3_delete_note,
                R.string.preset_tip5_markdown,
                R.string.preset_tip6_share_by_link,
                R.string.preset_tip7_share_by_align_img,
                R.string.preset_tip8_web_notes,
        };
        return indices;
    }

    /**
     * Fills the preset notes of the cursor with localized text.
     */
    public void initPresetNotes(Cursor cursor) {
        int[] nodes = getNoteStringIds();
        // With a null cursor this branch is skipped, and updatePresetTips then returns at once.
        if (cursor != null && nodes.length != cursor.getCount()) {
            if (NoteUtils.isFromDb25()) {
                insertPresetTips(cursor, NoteUtils.isFullInstall() ? getTipStringIds() : getOrderedPresetIds());
            } else {
                updatePresetTips(cursor,nodes);
            }
        } else {
            updatePresetTips(cursor,nodes);
        }
    }

}
