/*
 * A single-method interface through which a caller hands over a list of Item values.
 */
package unnamed;

import java.util.List;

public interface ListCallback {
    void onItemsLoaded(List<Item> items);
}
