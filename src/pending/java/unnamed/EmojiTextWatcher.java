/*
 * Runs EmojiCompat over text as it is typed into an EditText. When emoji data is loaded,
 * onTextChanged processes only the inserted range. While loading is pending or not started, it
 * registers one shared InitCallback, which later reprocesses the whole text through
 * processEditText. setEnabled switches processing on and off and catches up on the full text when
 * processing is re-enabled.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;
import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * TextWatcher to be attached to TextViews with emoji support.
 */
@RequiresApi(19)
@RestrictTo(RestrictTo.Scope.LIBRARY)
final class EmojiTextWatcher implements TextWatcher {
    private final EditText editText;
    private final boolean useSystemDefault;

    private boolean enabled;

    /**
     * These defaults go to EmojiCompat.process: no limit on the number of emojis and flags set to
     * 0.
     */
    private int maxEmojiCount = Integer.MAX_VALUE;
    private int emojiFlags = 0;
    private EmojiCompat.InitCallback initCallback;

    EmojiTextWatcher(final EditText editText, final boolean useSystemDefault) {
        this.editText = editText;
        this.useSystemDefault = useSystemDefault;
        enabled = true;
    }

    /**
     * Created once and reused, so repeated registrations while loading pass the same callback
     * object.
     */
    private EmojiCompat.InitCallback getInitCallback() {
        if (initCallback == null) {
            initCallback = new EditTextInitCallback(editText);
        }
        return initCallback;
    }

    static void processEditText(@Nullable final EditText editText, final int loadState) {
        // 1: emoji data loaded
        if (loadState == 1 && editText != null
                && editText.isAttachedToWindow()) {
            // The whole text is processed, and the selection captured beforehand is passed to
            // EmojiSelectionHelper afterwards. Nothing happens for a null or detached EditText, or
            // for any load state other than 1.
            final Editable editable = editText.getEditableText();

            final int selectionStart = Selection.getSelectionStart(editable);
            final int selectionEnd = Selection.getSelectionEnd(editable);
            EmojiCompat.get().process(editable);
            EmojiSelectionHelper.updateSelection(editable, selectionStart, selectionEnd);
        }
    }

    private boolean shouldSkipProcessing() {
        return !enabled || (!useSystemDefault && !EmojiCompat.isConfigured());
    }

    public void setEnabled(final boolean enabled) {
        if (this.enabled != enabled) {
            // Any callback registered while loading is unregistered when the flag flips.
            // Re-enabling reprocesses the whole text, which has no effect unless the data is
            // already loaded.
            if (initCallback != null) {
                EmojiCompat.get().unregisterInitCallback(initCallback);
            }
            this.enabled = enabled;
            if (enabled) {
                processEditText(editText, EmojiCompat.get().getLoadState());
            }
        }
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
        // do nothing.
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
        if (editText.isInEditMode()) {
            return;
        }
        if (shouldSkipProcessing()) {
            return;
        }

        // Deletions (before > count) and non-Spannable text are skipped. Otherwise only start to
        // start + count is processed; for example, typing two characters at offset 10 processes 10
        // to 12.
        if ((before > count) || !(s instanceof Spannable)) {
            return;
        }

        final int loadState = EmojiCompat.get().getLoadState();
        switch (loadState) {
            case 1: // loaded
                final Spannable intermediateSp = (Spannable) s;
                EmojiCompat.get()
                        .process(intermediateSp, start, start + count, maxEmojiCount,
                                emojiFlags);
                break;
            case 0: // loading
            case 3: // loading not started
                // Text typed before loading finishes is not processed here; onInitialized covers
                // it later by reprocessing the whole text.
                EmojiCompat.get().registerInitCallback(getInitCallback());
                break;
            default:
                // loading failed: leave the text as it is
                break;
        }
    }

    @Override
    public void afterTextChanged(final Editable s) {
        // do nothing.
    }

    @RequiresApi(19)
    private static class EditTextInitCallback extends EmojiCompat.InitCallback {
        /**
         * Weak, so the registered callback does not keep the EditText alive; a cleared reference
         * passes null to processEditText, which then does nothing.
         */
        private final Reference<EditText> editTextRef;

        EditTextInitCallback(EditText editText) {
            editTextRef = new WeakReference<>(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            processEditText(editTextRef.get(), 1);
        }
    }
}
