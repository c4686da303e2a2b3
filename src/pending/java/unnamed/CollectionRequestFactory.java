/*
 * Builds a ContainsMatcher rule from the given string arguments.
 */
package unnamed;

import java.util.Collection;

public class CollectionRequestFactory extends AbstractParamResolver {

    @Override
    EventRule buildResult(Collection<String> args) {
        return new ContainsMatcher(args);
    }
}
