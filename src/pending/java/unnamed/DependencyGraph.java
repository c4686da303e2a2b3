package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Directed dependency graph.
 *
 * DependencyGraph contains a set of nodes (of type &lt;T&gt;) and directed edges. The edges
 * represent a dependency between two nodes in the graph.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class DependencyGraph<T> {

    /**
     * Edge lists go back into this pool on clear(); obtainList() makes a new list when the pool
     * gives none.
     */
    private final ObjectPool<ArrayList<T>> listPool = new SimpleObjectPool<>(10);

    /**
     * A node without edges maps to null; key presence alone marks it as a node.
     */
    private final KeyedArrayMap<T, ArrayList<T>> graph = new KeyedArrayMap<>();

    /**
     * Both fields are reused by every sort. The list returned by topologicalSort() is this field,
     * so the next sort clears it under the caller.
     */
    private final ArrayList<T> sortedNodes = new ArrayList<>();
    private final HashSet<T> visiting = new HashSet<>();

    @NonNull
    private ArrayList<T> obtainList() {
        ArrayList<T> list = listPool.acquire();
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Depth-first visit: adds the node to outSorted after all of its dependencies.
     *
     * @param node      The node to visit
     * @param outSorted The nodes already sorted
     * @param visited   The nodes on the current path, used to detect cycles
     */
    private void visit(T node, ArrayList<T> outSorted, HashSet<T> visited) {
        if (outSorted.contains(node)) {
            return;
        }

        // The node is already on the current path, e.g. A -> B -> A. The throw leaves sortedNodes
        // partial until the next sort clears it.
        if (visited.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visited.add(node);

        final ArrayList<T> dependencies = graph.get(node);
        if (dependencies != null) {
            final int size = dependencies.size();
            for (int i = 0; i < size; i++) {
                visit(dependencies.get(i), outSorted, visited);
            }
        }

        // Removed from the path before being emitted, so a sibling branch that reaches it again
        // stops at the outSorted check instead of reporting a cycle.
        visited.remove(node);
        outSorted.add(node);
    }

    private void releaseList(@NonNull ArrayList<T> list) {
        list.clear();
        listPool.release(list);
    }

    /**
     * Topological sort of the graph using a depth-first search.
     *
     * @return The nodes ordered so that every node comes after its dependencies
     */
    @NonNull
    public ArrayList<T> topologicalSort() {
        // We're going to do a depth-first traversal of the graph and add the nodes to
        // sortedNodes in the order in which we need to initialize them

        // Also note that despite being a graph, this code does a depth-first tree traversal
        // However, it uses the outSorted parameter to keep track of the nodes it's already
        // visited to avoid exponential growth in complexity when diamond dependencies are present

        sortedNodes.clear();
        visiting.clear();

        final int size = graph.size();
        for (int i = 0; i < size; i++) {
            // Among nodes with no ordering between them, the key order of the map decides the
            // output.
            visit(graph.keyAt(i), sortedNodes, visiting);
        }

        return sortedNodes;
    }

    /**
     * Adds a directed edge between the nodes <code>node</code> and
     * <code>dependency</code> (node depends on dependency).
     *
     * @param node The node that will depend on the dependency
     * @param dependency The node that will be initialized before the node
     *
     * @throws IllegalArgumentException if node and/or dependency are
     *         not present in the initialization graph
     */
    public void addEdge(@NonNull T node, @NonNull T dependency) {
        // Both ends must first be added with addNode().
        if (!graph.containsKey(node) || !graph.containsKey(dependency)) {
            throw new IllegalArgumentException("All nodes must be present in the graph before "
                    + "being added as an edge");
        }

        ArrayList<T> dependencies = graph.get(node);
        if (dependencies == null) {
            dependencies = obtainList();
            graph.put(node, dependencies);
        }

        // Duplicates are not filtered, so the same edge added twice is stored twice; the sort
        // still emits the node once.
        dependencies.add(dependency);
    }

    /**
     * Adds a new node to the graph. Node must be an non-null object.
     *
     * @param node The node to add to the graph
     */
    public void addNode(@NonNull T node) {
        if (!graph.containsKey(node)) {
            // Adding an existing node keeps its edges.
            graph.put(node, null);
        }
    }

    /**
     * Clears the graph, removing all edges and nodes. The object
     * is ready to host a new graph after a call to this method.
     */
    public void clear() {
        // Lists are emptied before going back to the pool, so any list obtained earlier from
        // getEdges() is emptied too.
        final int size = graph.size();
        for (int i = 0; i < size; i++) {
            ArrayList<T> dependencies = graph.valueAt(i);
            if (dependencies != null) {
                releaseList(dependencies);
            }
        }
        graph.clear();
    }

    /**
     * Indicates whether the graph contains the specified node.
     *
     * @param node The node to find
     * @return True if the node exists (even if the node has no dependency)
     *         in the graph, false otherwise
     */
    public boolean contains(@NonNull T node) {
        return graph.containsKey(node);
    }

    /**
     * Returns all the edges for the given key.
     *
     * @param key The node whose edges will be returned
     * @return The edges of the node, or null if it has none
     */
    @Nullable
    public List getEdges(@NonNull T key) {
        return graph.get(key);
    }

    /**
     * Find all the nodes that depend on the specified node.
     *
     * @param node The node to find dependents of
     * @return The nodes that depend on the specified node, or null if there are none
     */
    @Nullable
    public List<T> getDependents(@NonNull T node) {
        // Returns null, not an empty list, when nothing depends on the node.
        ArrayList<T> result = null;
        final int size = graph.size();
        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = graph.valueAt(i);
            if (edges != null && edges.contains(node)) {
                if (result == null) {
                    result = new ArrayList<>();
                }
                result.add(graph.keyAt(i));
            }
        }
        return result;
    }

    /**
     * Find if the specified node is the dependency of any other node. If a node
     * is a dependency of any other node, it cannot be initialized last.
     *
     * @param node The node to search in the dependencies of any other node in the graph
     * @return True if the node is a dependency of any other node in the graph, false otherwise
     */
    public boolean isDependency(@NonNull T node) {
        final int size = graph.size();
        for (int i = 0; i < size; i++) {
            ArrayList<T> edges = graph.valueAt(i);
            if (edges != null && edges.contains(node)) {
                return true;
            }
        }
        return false;
    }
}
