/*
 * A string filter whose match test is a plain prefix check, where a null on either side never
 * matches.
 */
package unnamed;

import java.util.Collection;

/**
 * Filters by prefix match.
 */
public class PrefixFilter extends AbstractStringFilter {

    public PrefixFilter(Collection<String> exclusives) {
        super(exclusives);
    }

    @Override
    /* package */ boolean isPrefixMatch(String pkg, String prefix) {
        if (pkg == null || prefix == null) {
            return false;
        }
        return pkg.startsWith(prefix);
    }
}
