/*
 * A collection factory whose buildResult wraps the given strings in a StringCollectionQuery.
 */
package unnamed;

import java.util.Collection;

public class StringCollectionProvider extends CollectionFactory {
    @Override
    CollectionTask buildResult(Collection<String> list) {
        return new StringCollectionQuery(list);
    }
}
