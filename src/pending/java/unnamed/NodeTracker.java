/*
 * Holds the state of one evaluation over a tree of EventRule nodes: the event parameters, the
 * highest priority seen, a changed flag, a priority-ordered item set and a lazily created
 * RuleNodeState for each node.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeSet;

public class NodeTracker {

    // filter入口
    public EventRule root;
    // 当前事件body的params
    public Map<String, Object> params;
    // 当前最大的优先级，最小为Integer.MIN_VALUE
    public int maxPriority = Integer.MIN_VALUE;
    // 是否有变化
    public boolean changed = false;
    // 按priority从高到低排序
    public TreeSet<PriorityItem> queue =
            new TreeSet<>((o1, o2) -> {
                // Descending priority. Items with equal priority are ordered by key, so the set
                // keeps each of them.
                return o2.priority != o1.priority ? o2.priority - o1.priority : String.valueOf(o1.key).compareTo(String.valueOf(o2.key));
            });
    // node state
    private HashMap<EventRule, RuleNodeState> states = new HashMap<>();

    public boolean enabled;
    public MapBackedEnvironment observer;

    public NodeTracker(Map<String, Object> params, MapBackedEnvironment observer, boolean enabled) {
        this.params = params;
        this.enabled = enabled;
        this.observer = observer;
    }

    /**
     * Creates state on first request and caches it, so later calls return the same object with its
     * changes kept; a GroupVertex starts with all its children selected.
     */
    public RuleNodeState getState(EventRule node) {
        RuleNodeState state = states.get(node);
        if (state == null) {
            state = new RuleNodeState();
            if (node instanceof GroupVertex) {
                state.selectedItems = new HashSet<>();
                state.selectedItems.addAll(((GroupVertex) node).children);
            }
            states.put(node, state);
        }
        return state;
    }


    // 只记录最大值
    public void updateMaxPriority(int value) {
        // Only ever raises maxPriority: starting from Integer.MIN_VALUE, values 3 then 1 leave it
        // at 3.
        maxPriority = Math.max(maxPriority, value);
    }
}
