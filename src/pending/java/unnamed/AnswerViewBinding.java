/*
 * Holds typed references to the child views of an answer layout whose root is a LinearLayout. bind
 * looks up each required child by resource id in a fixed order. It either returns a binding with
 * every field filled or throws on the first id whose lookup yields null, so code holding a binding
 * can use its fields without null checks. getRoot returns the same root view that was passed to
 * bind.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bd.librag.R;

public final class AnswerViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final FrameLayout answerLayout;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView error;

  @NonNull
  public final ImageView export;

  @NonNull
  public final TextView prompt;

  @NonNull
  public final TextView question;

  @NonNull
  public final ImageView questionError;

  @NonNull
  public final ConstraintLayout questionLayout;

  @NonNull
  public final CheckBox recordSelect;

  @NonNull
  public final ImageView ref;

  @NonNull
  public final ImageView retry;

  /**
   * Private, so instances come only from bind, which has already checked every view.
   */
  private AnswerViewBinding(@NonNull LinearLayout rootView, @NonNull TextView answer,
      @NonNull FrameLayout answerLayout, @NonNull ImageView cancel,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull TextView error,
      @NonNull ImageView export, @NonNull TextView prompt, @NonNull TextView question,
      @NonNull ImageView questionError, @NonNull ConstraintLayout questionLayout,
      @NonNull CheckBox recordSelect, @NonNull ImageView ref, @NonNull ImageView retry) {
    this.rootView = rootView;
    this.answer = answer;
    this.answerLayout = answerLayout;
    this.cancel = cancel;
    this.container = container;
    this.divider = divider;
    this.error = error;
    this.export = export;
    this.prompt = prompt;
    this.question = question;
    this.questionError = questionError;
    this.questionLayout = questionLayout;
    this.recordSelect = recordSelect;
    this.ref = ref;
    this.retry = retry;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A ClassCastException results if a found view is not of the type it is cast to, or if rootView
   * itself is not a LinearLayout.
   */
  @NonNull
  public static AnswerViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Each null result breaks out of this labeled block and skips the return; reaching the end of
    // the block means every view was found.
    missingId: {
      id = R.id.answer;
      TextView answer = (TextView) w4a.OooO00o(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.answer_layout;
      FrameLayout answerLayout = (FrameLayout) w4a.OooO00o(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = (ImageView) w4a.OooO00o(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) w4a.OooO00o(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      // divider is bound as a plain View, so no cast is applied.
      View divider = w4a.OooO00o(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = (TextView) w4a.OooO00o(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.export;
      ImageView export = (ImageView) w4a.OooO00o(rootView, id);
      if (export == null) {
        break missingId;
      }

      id = R.id.prompt;
      TextView prompt = (TextView) w4a.OooO00o(rootView, id);
      if (prompt == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = (TextView) w4a.OooO00o(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_error;
      ImageView questionError = (ImageView) w4a.OooO00o(rootView, id);
      if (questionError == null) {
        break missingId;
      }

      id = R.id.question_layout;
      ConstraintLayout questionLayout = (ConstraintLayout) w4a.OooO00o(rootView, id);
      if (questionLayout == null) {
        break missingId;
      }

      id = R.id.record_select;
      CheckBox recordSelect = (CheckBox) w4a.OooO00o(rootView, id);
      if (recordSelect == null) {
        break missingId;
      }

      id = R.id.ref;
      ImageView ref = (ImageView) w4a.OooO00o(rootView, id);
      if (ref == null) {
        break missingId;
      }

      id = R.id.retry;
      ImageView retry = (ImageView) w4a.OooO00o(rootView, id);
      if (retry == null) {
        break missingId;
      }

      // The root is cast only after all fourteen child lookups have succeeded.
      return new AnswerViewBinding((LinearLayout) rootView, answer, answerLayout, cancel, container,
          divider, error, export, prompt, question, questionError, questionLayout, recordSelect,
          ref, retry);
    }
    // The message carries the full resource name, of the form package:id/retry when the retry view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
