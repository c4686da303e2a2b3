/*
 * Keeps a set of checked view ids in step with the checked state of registered widgets. Widgets
 * added through addChild get an internal listener that routes their own toggles into selectChild
 * or deselectChild, and check and uncheckAll drive the same helpers from code. The external
 * listener gets a copy of the set only when one of these reports a change. With single selection
 * on, each new selection unchecks the previous one; with force selection on, a user toggle cannot
 * uncheck the last checked widget.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.UiThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@UiThread
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class CheckableGroup<T extends CheckableWidget<T>> {

  /** Listener used to get notified when the set of selected IDs has changed. */
  public interface CheckedStateListener {
    void onCheckedStateChanged(@NonNull Set<Integer> checkedIds);
  }

  /**
   * Registered widgets keyed by view id; a second widget with the same id replaces the first.
   */
  private final Map<Integer, T> children = new HashMap<>();
  private final Set<Integer> checkedIds = new HashSet<>();
  private boolean singleSelection;
  private boolean forceSelection;
  private CheckedStateListener listener;

  private boolean selectChild(@NonNull CheckableWidget<T> child) {
    int id = child.getId();
    if (checkedIds.contains(id)) {
      return false;
    }

    // getCheckedId is View.NO_ID unless single selection is on, so in multi-selection this finds
    // no previous child (unless one is registered under NO_ID) and earlier selections stay
    // checked.
    CheckableWidget<T> previousChecked = children.get(getCheckedId());
    if (previousChecked != null) {
      // Passes false so the previous child is unchecked even when force selection is on.
      deselectChild(previousChecked, false);
    }

    // The id goes into the set before setChecked, so if setChecked reaches the internal listener,
    // the nested selectChild sees the id and returns false instead of notifying a second time.
    boolean addResult = checkedIds.add(id);

    if (!child.isChecked()) {
      child.setChecked(true);
    }
    return addResult;
  }

  private void notifyListener() {
    if (listener != null) {
      listener.onCheckedStateChanged(getCheckedIds());
    }
  }

  private boolean deselectChild(@NonNull CheckableWidget<T> child, boolean mustSelectOne) {
    int id = child.getId();
    if (!checkedIds.contains(id)) {
      return false;
    }
    // Example: force selection is on and only id 5 is checked; unchecking 5 sets it back to
    // checked and returns false, so no notification follows.
    if (mustSelectOne && checkedIds.size() == 1 && checkedIds.contains(id)) {
      child.setChecked(true);
      return false;
    }
    boolean removeResult = checkedIds.remove(id);
    if (child.isChecked()) {
      child.setChecked(false);
    }
    return removeResult;
  }

  /**
   * Gets a copy of the set of the currently checked child ids.
   */
  @NonNull
  public Set<Integer> getCheckedIds() {
    return new HashSet<>(checkedIds);
  }

  public void check(@IdRes int chipId) {
    CheckableWidget<T> child = children.get(chipId);
    if (child == null) {
      return;
    }
    boolean changed = selectChild(child);
    if (changed) {
      notifyListener();
    }
  }

  public void addChild(T child) {
    children.put(child.getId(), child);
    if (child.isChecked()) {
      // A widget that is already checked is selected before its listener is attached, without
      // notifying; in single selection this unchecks the previous one.
      selectChild(child);
    }
    child.setInternalOnCheckedChangeListener(
        new CheckableWidget.OnCheckedChangeListener<T>() {
          @Override
          public void onCheckedChanged(@NonNull T child, boolean isChecked) {
            boolean changed = false;
            if (isChecked) {
              changed = selectChild(child);
            } else {
              changed = deselectChild(child, forceSelection);
            }
            if (changed) {
              notifyListener();
            }
          }
        });
  }

  public void uncheckAll() {
    // Computed before the loop because the loop empties the set; the loop ignores force selection
    // and notifies at most once.
    boolean changed = !checkedIds.isEmpty();
    for (CheckableWidget<T> child : children.values()) {
      deselectChild(child, false);
    }
    if (changed) {
      notifyListener();
    }
  }
  /**
   * Returns a list of valid checked view ids based on what is currently checked in this group.
   */
  @NonNull
  public List<Integer> getCheckedIdsIn(@NonNull ViewGroup group) {
    Set<Integer> uncheckedIds = getCheckedIds();
    List<Integer> validCheckedIds = new ArrayList<>();
    // Ids come back in the group's child order: for children 3, 7 and 9 with {9, 3} checked, the
    // result is [3, 9].
    for (int i = 0; i < group.getChildCount(); i++) {
      View childAt = group.getChildAt(i);
      if (childAt instanceof CheckableWidget) {
        if (uncheckedIds.contains(childAt.getId())) {
          validCheckedIds.add(childAt.getId());
        }
      }
    }
    return validCheckedIds;
  }

  @IdRes
  public int getCheckedId() {
   return singleSelection && !checkedIds.isEmpty() ? checkedIds.iterator().next() : View.NO_ID;
  }
  public boolean isSingleSelection() {
    return singleSelection;
  }

  /**
   * Drops the widget from both collections without notifying and without changing its checked
   * state.
   */
  public void removeChild(T child) {
    child.setInternalOnCheckedChangeListener(null);
    children.remove(child.getId());
    checkedIds.remove(child.getId());
  }

  public void setForceSelection(boolean forceSelection) {
    this.forceSelection = forceSelection;
  }

  public void setSingleSelection(boolean singleSelection) {
    if (this.singleSelection == singleSelection) {
      return;
    }
    this.singleSelection = singleSelection;
    // Switching mode clears every selection and notifies if anything was checked.
    uncheckAll();
  }

  public void setOnCheckedStateChangeListener(@Nullable CheckedStateListener checkedStateListener) {
    listener = checkedStateListener;
  }
}
