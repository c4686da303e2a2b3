/*
 * Holds direct references to the views of the fragment_rag_record layout so callers skip repeated
 * lookups. These views include buttons, text views, a RecyclerView, layout containers and three
 * nested bindings. inflate inflates the layout and delegates to bind. bind checks seventeen
 * children one at a time in a fixed order and throws on the first one missing, so a returned
 * binding never has a null field. The input area, state view and title bar are found as plain
 * Views and then passed to their own binding classes' bind, and the results are stored instead of
 * the raw views.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class FragmentRagRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelSelect;

  /**
   * Bound from the view whose id is delete; the field name does not match the id.
   */
  @NonNull
  public final Button deleteButton;

  /**
   * Bound from the view whose id is export.
   */
  @NonNull
  public final Button exportButton;

  /**
   * Stores the nested binding built over the input_layout child, not the child view itself.
   */
  @NonNull
  public final RagInputKeyboardLayoutBinding inputLayout;

  /**
   * Bound from the view whose id is list.
   */
  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final LinearLayout localVersion;

  @NonNull
  public final LinearLayout onlineVersion;

  @NonNull
  public final FrameLayout recordContainer;

  @NonNull
  public final ConstraintLayout selectActionBar;

  @NonNull
  public final TextView selectSize;

  /**
   * Stores the nested binding built over the state_view child.
   */
  @NonNull
  public final StateViewBinding stateView;

  @NonNull
  public final TextView switchToLocalVersion;

  @NonNull
  public final TextView switchToOnlineVersion;

  @NonNull
  public final TextView tip;

  @NonNull
  public final LayoutRagKbTitleBarBinding titleBar;

  @NonNull
  public final TextView unavailableDesc;

  @NonNull
  public final FrameLayout versionContainer;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned non-null,
   * so each argument is present when it is called.
   */
  private FragmentRagRecordBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelSelect,
      @NonNull Button deleteButton, @NonNull Button exportButton,
      @NonNull RagInputKeyboardLayoutBinding inputLayout, @NonNull RecyclerView listView,
      @NonNull LinearLayout localVersion, @NonNull LinearLayout onlineVersion,
      @NonNull FrameLayout recordContainer, @NonNull ConstraintLayout selectActionBar,
      @NonNull TextView selectSize, @NonNull StateViewBinding stateView,
      @NonNull TextView switchToLocalVersion, @NonNull TextView switchToOnlineVersion,
      @NonNull TextView tip, @NonNull LayoutRagKbTitleBarBinding titleBar,
      @NonNull TextView unavailableDesc, @NonNull FrameLayout versionContainer) {
    this.rootView = rootView;
    this.cancelSelect = cancelSelect;
    this.deleteButton = deleteButton;
    this.exportButton = exportButton;
    this.inputLayout = inputLayout;
    this.listView = listView;
    this.localVersion = localVersion;
    this.onlineVersion = onlineVersion;
    this.recordContainer = recordContainer;
    this.selectActionBar = selectActionBar;
    this.selectSize = selectSize;
    this.stateView = stateView;
    this.switchToLocalVersion = switchToLocalVersion;
    this.switchToOnlineVersion = switchToOnlineVersion;
    this.tip = tip;
    this.titleBar = titleBar;
    this.unavailableDesc = unavailableDesc;
    this.versionContainer = versionContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRagRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no parent layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRagRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attachment to the addView below. A non-null parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.fragment_rag_record, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent at this point throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRagRecordBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order written, and any null result breaks out of this block at once.
    // For example, if both delete and tip are absent, the delete check runs first and breaks, so
    // the message names delete and tip is never looked up.
    missingId: {
      id = R.id.cancel_select;
      TextView cancelSelect = ViewBindings.findChildViewById(rootView, id);
      if (cancelSelect == null) {
        break missingId;
      }

      id = R.id.delete;
      Button deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.export;
      Button exportButton = ViewBindings.findChildViewById(rootView, id);
      if (exportButton == null) {
        break missingId;
      }

      id = R.id.input_layout;
      // This child is held as a plain View because only the nested binding needs its concrete
      // type. A null result here still exits before that binding's bind is called.
      View inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }
      RagInputKeyboardLayoutBinding binding_inputLayout = RagInputKeyboardLayoutBinding.bind(inputLayout);

      id = R.id.list;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.local_version;
      LinearLayout localVersion = ViewBindings.findChildViewById(rootView, id);
      if (localVersion == null) {
        break missingId;
      }

      id = R.id.online_version;
      LinearLayout onlineVersion = ViewBindings.findChildViewById(rootView, id);
      if (onlineVersion == null) {
        break missingId;
      }

      id = R.id.record_container;
      FrameLayout recordContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordContainer == null) {
        break missingId;
      }

      id = R.id.select_action_bar;
      ConstraintLayout selectActionBar = ViewBindings.findChildViewById(rootView, id);
      if (selectActionBar == null) {
        break missingId;
      }

      id = R.id.select_size;
      TextView selectSize = ViewBindings.findChildViewById(rootView, id);
      if (selectSize == null) {
        break missingId;
      }

      id = R.id.state_view;
      View stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }
      // A StateViewBinding is created only after state_view is confirmed present.
      StateViewBinding binding_stateView = StateViewBinding.bind(stateView);

      id = R.id.switch_to_local_version;
      TextView switchToLocalVersion = ViewBindings.findChildViewById(rootView, id);
      if (switchToLocalVersion == null) {
        break missingId;
      }

      id = R.id.switch_to_online_version;
      TextView switchToOnlineVersion = ViewBindings.findChildViewById(rootView, id);
      if (switchToOnlineVersion == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      LayoutRagKbTitleBarBinding binding_titleBar = LayoutRagKbTitleBarBinding.bind(titleBar);

      id = R.id.unavailable_desc;
      TextView unavailableDesc = ViewBindings.findChildViewById(rootView, id);
      if (unavailableDesc == null) {
        break missingId;
      }

      id = R.id.version_container;
      FrameLayout versionContainer = ViewBindings.findChildViewById(rootView, id);
      if (versionContainer == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all seventeen lookups pass, and it throws
      // ClassCastException if the layout root is another type.
      return new FragmentRagRecordBinding((LinearLayout) rootView, cancelSelect, deleteButton,
          exportButton, binding_inputLayout, listView, localVersion, onlineVersion, recordContainer,
          selectActionBar, selectSize, binding_stateView, switchToLocalVersion,
          switchToOnlineVersion, tip, binding_titleBar, unavailableDesc, versionContainer);
    }
    // Resources.getResourceName returns a "package:type/entry" name, so a missing select_size
    // child gives a name ending in id/select_size.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a layout that lacks a required child fail during binding, instead of
    // leaving a null field to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
