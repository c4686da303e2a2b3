/*
 * Registry of rule nodes that collect evaluates against one set of input data to produce a list of
 * selected keys. The get* methods return the stored entry for a key, or create and store one, so
 * repeated lookups share one object. getRoot does not add to the public roots list, which callers
 * fill directly. collect dispatches roots, then named nodes, then post-processors, then
 * filter-selected roots, all into one NodeTracker, and reads the keys from its queue.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventCollector {

    private HashMap<Object, EventRule> bindingsByKey = new HashMap<>();
    private HashMap<Object, PriorityItem> wrappersByKey = new HashMap<>();
    private ArrayList<KeyedRule> namedNodes = new ArrayList<>();
    public ArrayList<OutputNode> postProcessors = new ArrayList<>();
    private ArrayList<RuleNode> filters = new ArrayList<>();

    public ArrayList<PriorityItem> roots = new ArrayList<>();
    private HashMap<String, PathRouter> sessions = new HashMap<>();

    public void addFilter(RuleNode node) {
        filters.add(node);
    }

    public void addPostProcessor(OutputNode node) {
        postProcessors.add(node);
    }

    public EventRule getBinding(Object key) {
        EventRule eventRule = bindingsByKey.get(key);
        if (null == eventRule) {
            eventRule = new ValueHolder2(key);
            bindingsByKey.put(key, eventRule);
        }
        return eventRule;
    }

    public KeyedRule getNode(String key) {
        KeyedRule findNode = null;
        // Linear search with TextUtils.equals, which treats two nulls as equal, so a null key also
        // gets one shared node.
        for (KeyedRule node : namedNodes) {
            if (TextUtils.equals(node.key, key)) {
                findNode = node;
                break;
            }
        }
        if (null == findNode) {
            findNode = new KeyedRule(key);
            namedNodes.add(findNode);
        }
        return findNode;
    }

    public PathRouter getSession(String key) {
        PathRouter session = sessions.get(key);
        if (null == session) {
            session = new PathRouter();
            sessions.put(key, session);
        }
        return session;
    }

    public PriorityItem getRoot(Object key) {
        String idKey = key.toString();
        // Entries are keyed by toString, so distinct objects with equal strings share one
        // PriorityItem, which keeps the first key object it was created with.
        PriorityItem wrapper = wrappersByKey.get(idKey);
        if (null == wrapper) {
            wrapper = new PriorityItem(key);
            wrappersByKey.put(idKey, wrapper);
        }
        return wrapper;
    }


    public Boolean hasSessions() {
        return !sessions.isEmpty();
    }

    public List<Object> collect(Map<String, Object> data, MapBackedEnvironment context, boolean first, Map<String, LookupFunction> registry) {

        NodeTracker stack = new NodeTracker(data, context, first);

        for (PriorityItem wrapper : roots) {
            wrapper.dispatch(stack);
        }

        for (KeyedRule node : namedNodes) {
            node.dispatch(stack);
        }

        // Set between the named nodes and the post-processors, so the post-processors and the
        // filter-selected roots dispatch with changed true.
        stack.changed = true;

        for (OutputNode node : postProcessors) {
            node.dispatch(stack);
        }

        if (filters.size() > 0) {
            RuleResult result = RuleExecutor.INSTANCE.execute(filters, first, data,registry);
            // Filter outputs are merged into the context values even when the overall code is
            // nonzero; only the dispatch of result items requires code 0.
            context.getValues().putAll(result.getOutputs());

            if (result.getCode() == 0) {
                for (RuleCheckOutcome part : result.getItems()) {
                    if (part.getCode() == 0 && null != part.getResult()) {
                        // Each successful item's result goes through getRoot, so an unseen result
                        // creates and stores a new PriorityItem before it dispatches.
                        PriorityItem idWrapper = getRoot(part.getResult());
                        idWrapper.dispatch(stack);
                    }
                }
            }
        }

        ArrayList<Object> ids = new ArrayList<>();
        // In first mode only the queue's first entry is returned: a queue holding A then B gives
        // [A]. Otherwise every queued key is returned in iteration order, and an empty queue gives
        // an empty list.
        if (first) {
            if (stack.queue.size() > 0) {
                ids.add(stack.queue.first().key);
            }
        } else {
            for (PriorityItem wrapper : stack.queue) {
                ids.add(wrapper.key);
            }
        }
        return ids;
    }
}
