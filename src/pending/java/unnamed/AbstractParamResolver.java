/*
 * Resolves a two-parameter action: the first parameter must evaluate to an ObservableTask and the
 * second to a ValueTask holding one or more strings. The strings go to the subclass's buildResult,
 * and the built task is attached to the observable and returned as the only result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class AbstractParamResolver extends BaseResolver {
    @Override
    protected List<CollectionTask> resolve(ProcessContext context, ActionBundle bundle, int index) {
        List<CollectionTask> targets = NodeResolver.resolveNodes(context, bundle.params.get(0), index);
        List<CollectionTask> values = NodeResolver.resolveNodes(context, bundle.params.get(1), index);
        // Only the first resolved node of each parameter is used; a node of another type fails the
        // cast.
        CollectionTask observable = (ObservableTask) targets.get(0);
        ValueTask valueTask = (ValueTask) values.get(0);
        Object lazyExtra = valueTask.value;
        // The value may be a single string, a string array or a collection
        Collection<String> collection;
        if (lazyExtra instanceof String) {
            collection = new ArrayList<>();
            collection.add((String) valueTask.value);
        } else if (lazyExtra instanceof String[]) {
            // A String[] becomes a fixed-size list view over the same array.
            collection = Arrays.asList((String[]) lazyExtra);
        } else {
            // A null value also reaches this throw, since instanceof is false for null.
            if (!(lazyExtra instanceof Collection)) {
                throw new IllegalArgumentException();
            }
            collection = (Collection<String>) lazyExtra;
        }
        CollectionTask buildResult = buildResult(collection);
        observable.attach(buildResult);
        return Collections.singletonList(buildResult);
    }

    abstract CollectionTask buildResult(Collection<String> collection);
}
