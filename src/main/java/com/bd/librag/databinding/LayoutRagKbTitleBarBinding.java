/*
 * Binds the knowledge base title bar from an existing ConstraintLayout root. bind finds the back
 * and icon images, the kb_info container, the menu and three text views, stopping at the first
 * absent one. The menu is not kept as a raw view: its root goes to LayoutRagMenuBinding.bind, so
 * its four icons are reached through that nested binding.
 */
package com.bd.librag.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

public final class LayoutRagKbTitleBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout kbInfo;

  /**
   * Nested binding of the menu layout; its views are read as menu.close, menu.share and so on, and
   * its root through menu.getRoot().
   */
  @NonNull
  public final LayoutRagMenuBinding menu;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView owner;

  @NonNull
  public final TextView title;

  private LayoutRagKbTitleBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView icon, @NonNull ConstraintLayout kbInfo, @NonNull LayoutRagMenuBinding menu,
      @NonNull TextView name, @NonNull TextView owner, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.icon = icon;
    this.kbInfo = kbInfo;
    this.menu = menu;
    this.name = name;
    this.owner = owner;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRagKbTitleBarBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // A failed lookup leaves id at the view that was missing and jumps past the return to build
    // the error.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.kb_info;
      ConstraintLayout kbInfo = ViewBindings.findChildViewById(rootView, id);
      if (kbInfo == null) {
        break missingId;
      }

      id = R.id.menu;
      // Fetched as a plain View because only its root is needed here; the nested bind does the
      // typed lookups inside it.
      View menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }
      // Runs before name, owner and title are checked. Its own failure throws straight out of this
      // method with a menu child's ID, such as close, without reaching the error code below.
      LayoutRagMenuBinding bindingMenu = LayoutRagMenuBinding.bind(menu);

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.owner;
      TextView owner = ViewBindings.findChildViewById(rootView, id);
      if (owner == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout root; kbInfo is a separate ConstraintLayout
      // found inside it.
      return new LayoutRagKbTitleBarBinding((ConstraintLayout) rootView, back, icon, kbInfo,
          bindingMenu, name, owner, title);
    }
    // Only IDs searched directly in this method reach here, because failures inside the menu were
    // already thrown by the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
