/*
 * Binds the detail header layout, whose root is a DefaultDetailHeaderView, to typed fields for ten
 * child views plus the root itself. Callers either pass an existing view to bind or call inflate,
 * which inflates the mixed_view_header layout and then hands it to bind. bind resolves each child
 * ID in a fixed order and stops at the first one that is absent, throwing with that resource's
 * name, so an instance is only created once every field is found. All fields are final and set
 * once in the private constructor.
 */
package com.mitara.notes.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mitara.notes.base.R;
import com.mitara.notes.detail.DefaultDetailHeaderView;

public final class MixedViewHeaderBinding implements ViewBinding {
  @NonNull
  private final DefaultDetailHeaderView rootView;

  @NonNull
  public final ImageButton aiReport;

  @NonNull
  public final CheckBox checkboxFav;

  @NonNull
  public final TextView detailTimeSeperator;

  @NonNull
  public final TextView folderMove;

  @NonNull
  public final ImageButton formatMode;

  @NonNull
  public final LinearLayout formatModeArea;

  @NonNull
  public final ImageView formatModeStatus;

  @NonNull
  public final TextView textviewAgo;

  /**
   * Same object as the root: bind fills it by casting rootView, not by an ID lookup.
   */
  @NonNull
  public final DefaultDetailHeaderView headerView;

  @NonNull
  public final TextView textviewCount;

  @NonNull
  public final TextView textviewTime;

  /**
   * Private, so instances come only through bind, and its lookups always run before any field is
   * set.
   */
  private MixedViewHeaderBinding(@NonNull DefaultDetailHeaderView rootView,
      @NonNull ImageButton aiReport, @NonNull CheckBox checkboxFav,
      @NonNull TextView detailTimeSeperator, @NonNull TextView folderMove,
      @NonNull ImageButton formatMode, @NonNull LinearLayout formatModeArea,
      @NonNull ImageView formatModeStatus, @NonNull TextView textviewAgo,
      @NonNull DefaultDetailHeaderView headerView, @NonNull TextView textviewCount,
      @NonNull TextView textviewTime) {
    this.rootView = rootView;
    this.aiReport = aiReport;
    this.checkboxFav = checkboxFav;
    this.detailTimeSeperator = detailTimeSeperator;
    this.folderMove = folderMove;
    this.formatMode = formatMode;
    this.formatModeArea = formatModeArea;
    this.formatModeStatus = formatModeStatus;
    this.textviewAgo = textviewAgo;
    this.headerView = headerView;
    this.textviewCount = textviewCount;
    this.textviewTime = textviewTime;
  }

  @Override
  @NonNull
  public DefaultDetailHeaderView getRoot() {
    return rootView;
  }

  @NonNull
  public static MixedViewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent only supplies layout params; attaching, if
    // requested, is done by addView just after.
    View root = inflater.inflate(R.layout.mixed_view_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MixedViewHeaderBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being resolved so that, once a break leaves the labeled block, the
    // error names the exact missing view. Example: if checkbox_fav is absent, id still holds that
    // ID when control leaves the block, and the message ends with its resource name.
    int id;
    missingId: {
      id = R.id.ai_report;
      // A null result here means no view under the root carries this ID, which sends control to
      // the throw below.
      ImageButton aiReport = ViewBindings.findChildViewById(rootView, id);
      if (aiReport == null) {
        break missingId;
      }

      id = R.id.checkbox_fav;
      CheckBox checkboxFav = ViewBindings.findChildViewById(rootView, id);
      if (checkboxFav == null) {
        break missingId;
      }

      id = R.id.detail_time_seperator;
      TextView detailTimeSeperator = ViewBindings.findChildViewById(rootView, id);
      if (detailTimeSeperator == null) {
        break missingId;
      }

      id = R.id.folder_move;
      TextView folderMove = ViewBindings.findChildViewById(rootView, id);
      if (folderMove == null) {
        break missingId;
      }

      id = R.id.format_mode;
      ImageButton formatMode = ViewBindings.findChildViewById(rootView, id);
      if (formatMode == null) {
        break missingId;
      }

      id = R.id.format_mode_area;
      LinearLayout formatModeArea = ViewBindings.findChildViewById(rootView, id);
      if (formatModeArea == null) {
        break missingId;
      }

      id = R.id.format_mode_status;
      ImageView formatModeStatus = ViewBindings.findChildViewById(rootView, id);
      if (formatModeStatus == null) {
        break missingId;
      }

      id = R.id.textview_ago;
      TextView textviewAgo = ViewBindings.findChildViewById(rootView, id);
      if (textviewAgo == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of the wrong type throws ClassCastException after
      // the first eight children are found but before the last two are checked.
      DefaultDetailHeaderView headerView = (DefaultDetailHeaderView) rootView;

      id = R.id.textview_count;
      TextView textviewCount = ViewBindings.findChildViewById(rootView, id);
      if (textviewCount == null) {
        break missingId;
      }

      id = R.id.textview_time;
      TextView textviewTime = ViewBindings.findChildViewById(rootView, id);
      if (textviewTime == null) {
        break missingId;
      }

      // The root is cast again here; it succeeds whenever the headerView cast above did.
      return new MixedViewHeaderBinding((DefaultDetailHeaderView) rootView, aiReport, checkboxFav,
          detailTimeSeperator, folderMove, formatMode, formatModeArea, formatModeStatus,
          textviewAgo, headerView, textviewCount, textviewTime);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
