/*
 * A string list whose items are lazy values that can be read by index, appended and copied.
 */
package unnamed;

import java.util.List;

public interface LazyStringList2 extends StringList {
    List<?> getItems();

    void addItem(LazyValue item);

    LazyValue getItem(int index);

    LazyStringList2 copy();
}
