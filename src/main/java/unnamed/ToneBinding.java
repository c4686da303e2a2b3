/*
 * Binds eight child views of an inflated tone layout into final fields, one per view ID. bind
 * looks up each view by ID in a fixed order and returns a fully populated instance only when every
 * lookup succeeds. Otherwise it throws, naming the first ID that was not found. The constructor is
 * private, so bind is the only way to build one.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.mitara.notes.base.R;

public final class ToneBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout applyLayout;

  @NonNull
  public final FrameLayout cancelLayout;

  @NonNull
  public final FrameLayout modifyLayout;

  @NonNull
  public final FrameLayout resultBlur;

  @NonNull
  public final FrameLayout rewriteLayout;

  @NonNull
  public final LinearLayout roundButton;

  @NonNull
  public final TextView toneView;

  @NonNull
  public final FrameLayout toneLayout;

  private ToneBinding(@NonNull View rootView, @NonNull FrameLayout applyLayout,
      @NonNull FrameLayout cancelLayout, @NonNull FrameLayout modifyLayout,
      @NonNull FrameLayout resultBlur, @NonNull FrameLayout rewriteLayout,
      @NonNull LinearLayout roundButton, @NonNull TextView toneView,
      @NonNull FrameLayout toneLayout) {
    this.rootView = rootView;
    this.applyLayout = applyLayout;
    this.cancelLayout = cancelLayout;
    this.modifyLayout = modifyLayout;
    this.resultBlur = resultBlur;
    this.rewriteLayout = rewriteLayout;
    this.roundButton = roundButton;
    this.toneView = toneView;
    this.toneLayout = toneLayout;
  }

  @NonNull
  public static ToneBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a break it names the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the exception below. The checks run in field order, so if both cancel_layout and
    // tone are missing, only cancel_layout is reported.
    missingId: {
      id = R.id.apply_layout;
      // The cast assumes the view with this ID is a FrameLayout; a view of another type throws
      // ClassCastException before the null check is reached.
      FrameLayout applyLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (applyLayout == null) {
        break missingId;
      }

      id = R.id.cancel_layout;
      FrameLayout cancelLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cancelLayout == null) {
        break missingId;
      }

      id = R.id.modify_layout;
      FrameLayout modifyLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (modifyLayout == null) {
        break missingId;
      }

      id = R.id.result_blur;
      FrameLayout resultBlur = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (resultBlur == null) {
        break missingId;
      }

      id = R.id.rewrite_layout;
      FrameLayout rewriteLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewriteLayout == null) {
        break missingId;
      }

      id = R.id.round_btn;
      LinearLayout roundButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roundButton == null) {
        break missingId;
      }

      id = R.id.tone;
      TextView toneView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toneView == null) {
        break missingId;
      }

      id = R.id.tone_layout;
      FrameLayout toneLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (toneLayout == null) {
        break missingId;
      }

      return new ToneBinding(rootView, applyLayout, cancelLayout, modifyLayout, resultBlur,
          rewriteLayout, roundButton, toneView, toneLayout);
    }
    // Turns the numeric ID into its resource name for the message. NullPointerException is
    // unchecked, so callers are not forced to handle it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
