/*
 * Inflates and binds the detail fragment layout into typed fields. inflate builds the
 * fragment_detail view without attaching it, adds it to the parent only when asked, and hands it
 * to bind. bind looks up each required child by id, wraps the AI input, AI progress and state tip
 * views in their own binding classes as soon as each is found, and throws a NullPointerException
 * naming the first missing view's resource. The root serves as both rootView and keyboardLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitara.notes.base.R;
import com.mitara.notes.v2.detail.ai.view.AIResultLayout;
import com.mitara.notes.widget.KeyboardRelativeLayout;
import com.mitara.notes.widget.notespic.NotesMixedView;
import com.mitara.notes.widget.notespic.QuickInputKeyBoardView;

public final class FragmentDetailBinding {
  @NonNull
  private final KeyboardRelativeLayout rootView;

  @NonNull
  public final InputBarBinding aiInputLayout;

  @NonNull
  public final AiLayoutBinding aiProgressLayout;

  @NonNull
  public final AIResultLayout aiResultLayout;

  @NonNull
  public final KeyboardRelativeLayout keyboardLayout;

  @NonNull
  public final NotesMixedView notesMixedView;

  @NonNull
  public final QuickInputKeyBoardView quickInputKeyboard;

  @NonNull
  public final IconTipBinding stateTipBanner;

  private FragmentDetailBinding(@NonNull KeyboardRelativeLayout rootView,
      @NonNull InputBarBinding aiInputLayout, @NonNull AiLayoutBinding aiProgressLayout,
      @NonNull AIResultLayout aiResultLayout, @NonNull KeyboardRelativeLayout keyboardLayout,
      @NonNull NotesMixedView notesMixedView, @NonNull QuickInputKeyBoardView quickInputKeyboard,
      @NonNull IconTipBinding stateTipBanner) {
    this.rootView = rootView;
    this.aiInputLayout = aiInputLayout;
    this.aiProgressLayout = aiProgressLayout;
    this.aiResultLayout = aiResultLayout;
    this.keyboardLayout = keyboardLayout;
    this.notesMixedView = notesMixedView;
    this.quickInputKeyboard = quickInputKeyboard;
    this.stateTipBanner = stateTipBanner;
  }

  @NonNull
  public KeyboardRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root, which bind needs; it
    // is then added to the parent by hand. With attachToParent true and a null parent, addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last id tried, so a break from any lookup reports the right view.
    missingId: {
      id = R.id.ai_input_layout;
      View aiInputLayout = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (aiInputLayout == null) {
        break missingId;
      }
      // The nested binding is built right after its view is found and before the next lookup runs.
      InputBarBinding binding_aiInputLayout = InputBarBinding.bind(aiInputLayout);

      id = R.id.ai_progress_layout;
      View aiProgressLayout = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (aiProgressLayout == null) {
        break missingId;
      }
      AiLayoutBinding binding_aiProgressLayout = AiLayoutBinding.bind(aiProgressLayout);

      id = R.id.ai_result_layout;
      AIResultLayout aiResultLayout = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (aiResultLayout == null) {
        break missingId;
      }

      // No lookup here: the keyboard layout is the root itself, so rootView and keyboardLayout are
      // the same object, and a root of another type fails with a ClassCastException.
      KeyboardRelativeLayout keyboardLayout = (KeyboardRelativeLayout) rootView;

      id = R.id.notes_mixed_view;
      NotesMixedView notesMixedView = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (notesMixedView == null) {
        break missingId;
      }

      id = R.id.quick_input_keyboard;
      QuickInputKeyBoardView quickInputKeyboard = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (quickInputKeyboard == null) {
        break missingId;
      }

      id = R.id.state_tip_banner;
      View stateTipBanner = ChildViewFinder.findViewByIdRecursive(rootView, id);
      if (stateTipBanner == null) {
        break missingId;
      }
      IconTipBinding binding_stateTipBanner = IconTipBinding.bind(stateTipBanner);

      // Reached only after all six lookups succeed, passing the wrapped bindings in place of the
      // raw included views.
      return new FragmentDetailBinding((KeyboardRelativeLayout) rootView, binding_aiInputLayout,
          binding_aiProgressLayout, aiResultLayout, keyboardLayout, notesMixedView,
          quickInputKeyboard, binding_stateTipBanner);
    }
    // getResourceName turns the failing id into its "package:type/entry" name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
