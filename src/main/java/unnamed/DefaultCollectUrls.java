/*
 * Holds a shared list of URL strings, empty until code adds entries.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DefaultCollectUrls {

    public static final List<String> items = new ArrayList<String>();
}
