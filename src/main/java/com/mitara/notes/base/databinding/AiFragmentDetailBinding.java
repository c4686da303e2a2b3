/*
 * Binds the ai_fragment_detail layout into final fields, two of which are nested bindings for
 * included layouts rather than plain views. inflate inflates detached, adds the root to the parent
 * only when asked, and passes it to bind. bind finds each id in turn; for the two included views
 * it immediately runs that layout's own bind, so a failure inside an include surfaces there. When
 * every lookup succeeds it builds the binding, otherwise it throws a NullPointerException naming
 * the first absent id.
 */
package com.mitara.notes.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitara.notes.base.R;
import com.mitara.notes.v2.detail.ai.view.AIResultLayout;
import com.mitara.notes.widget.notespic.NotesMixedView;

public final class AiFragmentDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AiProgressLayoutBinding aiProgressLayout;

  /**
   * Holds the same ConstraintLayout object as rootView; bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final NotesMixedView notesMixedView;

  @NonNull
  public final ImageButton reportBtn;

  @NonNull
  public final AIResultLayout resultLayout;

  @NonNull
  public final StateTipBannerBinding stateTipBanner;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Parameters follow the lookup order in bind, not the field order, so the call in bind must keep
   * this sequence; rootView and contentLayout take separate parameters but receive the same
   * object.
   */
  private AiFragmentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AiProgressLayoutBinding aiProgressLayout, @NonNull ImageButton reportBtn,
      @NonNull AIResultLayout resultLayout, @NonNull RelativeLayout titleBar,
      @NonNull ImageView closeButton, @NonNull ConstraintLayout contentLayout,
      @NonNull NotesMixedView notesMixedView, @NonNull StateTipBannerBinding stateTipBanner,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.aiProgressLayout = aiProgressLayout;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.notesMixedView = notesMixedView;
    this.reportBtn = reportBtn;
    this.resultLayout = resultLayout;
    this.stateTipBanner = stateTipBanner;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiFragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_fragment_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiFragmentDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ai_progress_layout;
      View aiProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiProgressLayout == null) {
        break missingId;
      }
      // Runs before any later id is checked, so if btn_stop_ai is missing inside the include,
      // AiProgressLayoutBinding.bind throws about it even when ai_report is also absent.
      AiProgressLayoutBinding binding_aiProgressLayout = AiProgressLayoutBinding.bind(aiProgressLayout);

      id = R.id.ai_report;
      ImageButton reportBtn = ViewBindings.findChildViewById(rootView, id);
      if (reportBtn == null) {
        break missingId;
      }

      id = R.id.ai_result_layout;
      AIResultLayout resultLayout = ViewBindings.findChildViewById(rootView, id);
      if (resultLayout == null) {
        break missingId;
      }

      id = R.id.ai_title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is reused instead of looked up, so id keeps its previous value, and the cast
      // throws ClassCastException for a root of another type.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.notes_mixed_view;
      NotesMixedView notesMixedView = ViewBindings.findChildViewById(rootView, id);
      if (notesMixedView == null) {
        break missingId;
      }

      id = R.id.state_tip_banner;
      View stateTipBanner = ViewBindings.findChildViewById(rootView, id);
      if (stateTipBanner == null) {
        break missingId;
      }
      // As with the progress include, StateTipBannerBinding.bind runs at once, so any failure from
      // it comes before title_name is checked.
      StateTipBannerBinding binding_stateTipBanner = StateTipBannerBinding.bind(stateTipBanner);

      id = R.id.title_name;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // contentLayout is passed both as the root and as the contentLayout field.
      return new AiFragmentDetailBinding(contentLayout, binding_aiProgressLayout, reportBtn,
          resultLayout, titleBar, closeButton, contentLayout, notesMixedView,
          binding_stateTipBanner, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
