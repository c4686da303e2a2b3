/*
 * Matches a string when it contains the given fragment as a substring; a null text or fragment
 * never matches.
 */
package unnamed;

import java.util.Collection;

public class ContainsMatcher extends AbstractStringFilter {
    public ContainsMatcher(Collection<String> collection) {
        super(collection);
    }

    @Override
    boolean matches(String text, String fragment) {
        return (text == null || fragment == null) ? false : text.contains(fragment);
    }
}
