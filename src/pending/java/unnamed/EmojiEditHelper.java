package unnamed;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

/**
 * Helper for Emoji keys and clients like EditText.
 */
public final class EmojiEditHelper {
  private final EmojiHelperBase helper;
  private int maxLength = Integer.MAX_VALUE;
  private int count = 0;

  public EmojiEditHelper(@NonNull EditText editText, boolean enabled) {
    Preconditions4.checkNotNull(editText, "editText cannot be null");
    // The API 19 helper is always chosen, whatever the device version.
    helper = new EmojiHelperApi19(editText, enabled);
  }

  /**
   * Call this method when you need to listen to the key events on a text view.
   */
  @Nullable
  public KeyListener wrapKeyListener(@Nullable KeyListener keyListener) {
    return helper.wrapKeyListener(keyListener);
  }

  /**
   * Call this method to wrap input connection on your text view.
   *
   * @param inputConnection InputConnection instance, can be {@code null} if not available
   * @param outAttrs EditorInfo instance passed into onCreateInputConnection
   */
  @Nullable
  public InputConnection wrapInputConnection(@Nullable InputConnection inputConnection,
    @NonNull EditorInfo outAttrs) {
    // Null is returned before reaching the helper, whose parameter is non-null.
    if (inputConnection == null) {
      return null;
    }
    return helper.wrapInputConnection(inputConnection, outAttrs);
  }

  /**
   * Call this method to enable or disable emoji processing on the text view.
   *
   * @param enabled {@code true} if text should be processed, {@code false} otherwise
   */
  public void setEnabled(boolean enabled) {
    helper.setEnabled(enabled);
  }

  @RequiresApi(19)
  private static class EmojiHelperApi19 extends EmojiHelperBase {
    private final EditText editText;
    private final EmojiTextWatcher emojiTextWatcher;

    EmojiHelperApi19(@NonNull EditText editText, boolean enabled) {
      this.editText = editText;
      emojiTextWatcher = new EmojiTextWatcher(editText, enabled);
      this.editText.addTextChangedListener(emojiTextWatcher);
      // Both the watcher and the editable factory are installed at construction, before any wrap
      // call.
      this.editText.setEditableFactory(EditableFactory.getInstance());
    }

    @Override
    KeyListener wrapKeyListener(@Nullable KeyListener keyListener) {
      // An already wrapped listener is returned unchanged, so repeated calls never nest wrappers.
      if (keyListener instanceof EmojiKeyListener) {
        return keyListener;
      }

      if (keyListener == null) {
        return null;
      }

      if (keyListener instanceof NumberKeyListener) {
        // Number key listeners are passed through unchanged.
        return keyListener;
      }

      return new EmojiKeyListener(keyListener);
    }

    @Override
    InputConnection wrapInputConnection(@NonNull InputConnection inputConnection,
      @NonNull EditorInfo outAttrs) {

      // An already wrapped connection is returned unchanged, so wrappers do not stack.
      if (inputConnection instanceof EmojiInputConnection) {
        return inputConnection;
      }
      return new EmojiInputConnection(editText, inputConnection, outAttrs);
    }

    @Override
    void setEnabled(boolean enabled) {
      // Only the text watcher is toggled; listeners and connections that are already wrapped stay
      // in place.
      emojiTextWatcher.setEnabled(enabled);
    }
  }

  /**
   * Each method throws NullPointerException, so subclasses must override all three.
   */
  static class EmojiHelperBase {
    @Nullable
    KeyListener wrapKeyListener(@Nullable KeyListener keyListener) {
      throw null;
    }

    InputConnection wrapInputConnection(@NonNull InputConnection inputConnection,
      @NonNull EditorInfo outAttrs) {
      throw null;
    }

    void setEnabled(boolean enabled) {
      throw null;
    }
  }
}
