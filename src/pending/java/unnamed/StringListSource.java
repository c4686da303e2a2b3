/*
 * An ItemSource that exposes its items as a list of strings.
 */
package unnamed;

import java.util.List;

public interface StringListSource extends ItemSource {

    List<String> getItems();

}
