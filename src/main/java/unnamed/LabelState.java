/*
 * Holds an optional enabled flag, where null means unset and reads as false, and an optional label
 * compared by exact text.
 */
package unnamed;

import android.text.TextUtils;

public class LabelState {
  public Boolean enabled;
  public String label;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean hasEnabled() {
    return enabled != null;
  }

  public boolean matchesLabel(String label) {
    // An empty or null query never matches, even when the stored label is null too.
    if (TextUtils.isEmpty(label)) {
      return false;
    }
    return TextUtils.equals(this.label, label);
  }

  public void setLabel(String label) {
    this.label = label;
  }

  public boolean isEnabled() {
    return (enabled != null ? enabled : false);
  }
}
