/*
 * Supplies the string resource IDs of the preset notes and tells which one of them is the markdown
 * tips note.
 */
package com.mitara.notes.helper;

import com.mitara.notes.R;

public class PresetNotesHelper {
    public int[] getPresetNotesIDs() {
        return new int[]{R.string.preset_note_001,
                R.string.preset_note_002,
                R.string.preset_note_003,
                R.string.preset_note_004_china};
    }

    /**
     * True only for the third preset ID; any other ID, including the other presets, gives false.
     */
    public boolean isMarkdownTips(int strId) {
        return strId == R.string.preset_note_003;

    }
}
