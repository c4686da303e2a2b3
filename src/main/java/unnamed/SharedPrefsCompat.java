/*
 * Applies SharedPreferences edits through one shared applier and ignores a null editor.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.SharedPreferences;

public class SharedPrefsCompat {

    static class DefaultEditorApplier implements EditorApplier {
        DefaultEditorApplier() {
        }

        @Override
        @TargetApi(9)
        public void apply(SharedPreferences.Editor editor) {
            editor.apply();
        }
    }

    interface EditorApplier {
        void apply(SharedPreferences.Editor editor);
    }

    /**
     * The single applier that apply delegates to; Editor.apply updates the in-memory values at
     * once, writes to disk in the background and reports no result.
     */
    static final EditorApplier applier = new DefaultEditorApplier();

    public static void apply(SharedPreferences.Editor editor) {
        if (editor != null) {
            applier.apply(editor);
        }
    }
}
