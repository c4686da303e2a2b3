// Stand-in for ViewBinderHelper of the SwipeRevealLayout widget (not served): remembers which row
// layout shows which item. Rows are never swiped open, so there is nothing to close.
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();

    public void setOpenOnlyOne(boolean openOnlyOne) {
    }

    public void bind(SwipeRevealLayout layout, String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
    }
}
