package unnamed;

import android.view.ViewGroup;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Helper for accessing features in {@link android.view.ViewGroup}.
 */
public final class ViewGroupCompat {

  @RequiresApi(21)
  static class Api21Impl {

    @DoNotInline
    static int getNestedScrollAxes(ViewGroup viewGroup) {
      return viewGroup.getNestedScrollAxes();
    }

    @DoNotInline
    static boolean isTransitionGroup(ViewGroup viewGroup) {
      return viewGroup.isTransitionGroup();
    }

    @DoNotInline
    static void setTransitionGroup(ViewGroup viewGroup, boolean enabled) {
      viewGroup.setTransitionGroup(enabled);
    }
  }

  /**
   * Returns whether this ViewGroup is considered a 'transition group', a grouping of
   * related views in a hierarchy.
   *
   * @return {@code true} if ViewGroup is considered a transition group, {@code false} otherwise
   */
  public static boolean isTransitionGroup(@NonNull ViewGroup viewGroup) {
    // Reaches the API 21 helper with no version check, so callers must run on API 21 or later.
    return Api21Impl.isTransitionGroup(viewGroup);
  }
}
