/*
 * Binds the fragment_home_rag layout, which holds a TabLayout, a ViewPager2, a Barrier, a group of
 * tip views (container, title, content, link, close) and an included title bar. inflate passes the
 * root to bind, which resolves each child by id and throws on the first absent one. The title bar
 * is looked up as a plain View and converted with LayoutRagKbTitleBarBinding.bind, so its field
 * holds a nested binding. All references are fixed at construction.
 */
package com.bd.librag.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bd.librag.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentHomeRagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that draws nothing itself. It is still bound here like
   * any other child and must exist in the layout.
   */
  @NonNull
  public final Barrier barrierRagViewPager;

  @NonNull
  public final TabLayout ragTabLayout;

  @NonNull
  public final ImageView ragTipClose;

  @NonNull
  public final ConstraintLayout ragTipContainer;

  @NonNull
  public final TextView ragTipContent;

  @NonNull
  public final TextView ragTipLink;

  @NonNull
  public final TextView ragTipTitle;

  @NonNull
  public final ViewPager2 ragViewPager;

  /**
   * A nested binding for the included title bar, not the raw View found under title_bar.
   */
  @NonNull
  public final LayoutRagKbTitleBarBinding titleBar;

  private FragmentHomeRagBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierRagViewPager, @NonNull TabLayout ragTabLayout,
      @NonNull ImageView ragTipClose, @NonNull ConstraintLayout ragTipContainer,
      @NonNull TextView ragTipContent, @NonNull TextView ragTipLink, @NonNull TextView ragTipTitle,
      @NonNull ViewPager2 ragViewPager, @NonNull LayoutRagKbTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.barrierRagViewPager = barrierRagViewPager;
    this.ragTabLayout = ragTabLayout;
    this.ragTipClose = ragTipClose;
    this.ragTipContainer = ragTipContainer;
    this.ragTipContent = ragTipContent;
    this.ragTipLink = ragTipLink;
    this.ragTipTitle = ragTipTitle;
    this.ragViewPager = ragViewPager;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeRagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens below, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_rag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeRagBinding bind(@NonNull View rootView) {
    // Any missing required child breaks out and is reported by its resource name.
    int id;
    // Lookups follow field order, from barrier_rag_view_pager to title_bar. For example, if
    // rag_tip_link and title_bar are both absent, rag_tip_link is reported.
    missingId: {
      id = R.id.barrier_rag_view_pager;
      Barrier barrierRagViewPager = ViewBindings.findChildViewById(rootView, id);
      if (barrierRagViewPager == null) {
        break missingId;
      }

      id = R.id.rag_tabLayout;
      TabLayout ragTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (ragTabLayout == null) {
        break missingId;
      }

      id = R.id.rag_tip_close;
      ImageView ragTipClose = ViewBindings.findChildViewById(rootView, id);
      if (ragTipClose == null) {
        break missingId;
      }

      id = R.id.rag_tip_container;
      ConstraintLayout ragTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (ragTipContainer == null) {
        break missingId;
      }

      id = R.id.rag_tip_content;
      TextView ragTipContent = ViewBindings.findChildViewById(rootView, id);
      if (ragTipContent == null) {
        break missingId;
      }

      id = R.id.rag_tip_link;
      TextView ragTipLink = ViewBindings.findChildViewById(rootView, id);
      if (ragTipLink == null) {
        break missingId;
      }

      id = R.id.rag_tip_title;
      TextView ragTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (ragTipTitle == null) {
        break missingId;
      }

      id = R.id.rag_viewPager;
      ViewPager2 ragViewPager = ViewBindings.findChildViewById(rootView, id);
      if (ragViewPager == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // Found as a plain View, not a specific type, so it can be handed to
      // LayoutRagKbTitleBarBinding.bind.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Any exception thrown by this nested bind is not caught here. It leaves this method
      // directly and skips the missingId message.
      LayoutRagKbTitleBarBinding binding_titleBar = LayoutRagKbTitleBarBinding.bind(titleBar);

      // The root must be a ConstraintLayout for this cast; all nine children have been found by
      // this point.
      return new FragmentHomeRagBinding((ConstraintLayout) rootView, barrierRagViewPager,
          ragTabLayout, ragTipClose, ragTipContainer, ragTipContent, ragTipLink, ragTipTitle,
          ragViewPager, binding_titleBar);
    }
    // Reached only through a break. id names the first absent child and becomes a full resource
    // name in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
