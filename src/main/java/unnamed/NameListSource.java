package unnamed;

import java.util.List;

/**
 * Declares a single source that hands back a list of names.
 */
public interface NameListSource {
    List<String> getNames();
}
