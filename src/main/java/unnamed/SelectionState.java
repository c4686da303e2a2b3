/*
 * Mutable holder of selection flags, four string lists and a string map; all flags start false and
 * every collection starts empty, not null.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectionState {
    public boolean hasChanged = false;
    public boolean isLoading = false;
    public boolean isSelected = false;
    public List<String> names = new ArrayList<>();
    public List<String> items = new ArrayList<>();
    public List<String> tags = new ArrayList<>();
    public List<String> values = new ArrayList<>();
    public Map<String, String> attributes = new HashMap<>();
}
