/*
 * Holds one list of strings; it stores the given list itself, and getValues returns null until
 * setValues runs.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.List;

public class StringListHolder {
  private List<String> values;

  public List<String> getValues() {
    return values;
  }

  public void setValues(@NonNull List<String> values) {
    this.values = values;
  }
}
