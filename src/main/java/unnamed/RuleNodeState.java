/*
 * Plain mutable state: mode starts as "__unknown__", selectedItems starts null and both flags
 * start false.
 */
package unnamed;

import java.util.HashSet;

public class RuleNodeState {
    public Object mode = "__unknown__";
    public HashSet<CollectionTask> selectedItems;
    public boolean isDirty = false;
    public boolean isDragging = false;
}
