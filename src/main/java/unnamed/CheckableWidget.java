/*
 * Checkable view contract, limited to the library group, whose self-typed parameter lets the
 * internal checked-change listener receive the concrete widget type along with its new state.
 */
package unnamed;

import android.widget.Checkable;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public interface CheckableWidget<T extends CheckableWidget<T>> extends Checkable {
  @IdRes
  int getId();
  
  void setInternalOnCheckedChangeListener(@Nullable OnCheckedChangeListener<T> listener);
  
  public static interface OnCheckedChangeListener<C> {
    void onCheckedChanged(C checkable, boolean isChecked);
  }
}
