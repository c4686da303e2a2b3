/*
 * Keeps entries in a doubly linked list in insertion order, with key lookup by a linear equals
 * scan, so lookups and removals cost time proportional to the size. Keys stay unique only because
 * putIfAbsent checks before calling addNode. Every iterator handed out is registered as a
 * NodeListener in a weak map, and remove notifies each one before relinking, so iterators step
 * past a removed node instead of following stale links. Ascending and descending iterators are
 * bounded by the ends present at creation, while the forward iterator follows links live.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class IterableLinkedMap<K, V> implements Iterable<Map.Entry<K, V>> {

    /**
     * Used as a weak set: the Boolean values are never read, and an iterator drops out once
     * nothing else references it.
     */
    private final WeakHashMap<NodeListener<K, V>, Boolean> listeners = new WeakHashMap<>();
    /**
     * Changed only by addNode and remove, which keeps size() constant-time.
     */
    private int count = 0;
    Node<K, V> head;
    private Node<K, V> tail;

    /**
     * Listeners run before the node is unlinked because they read node.prev and node.next to
     * reposition themselves; unlinking first would leave those links broken. Returns null when the
     * key is absent.
     */
    public V remove(@NonNull K key) {
        Node<K, V> node = findNode(key);
        if (node == null) {
            return null;
        }
        --this.count;
        // 通知迭代器节点被移除
        if (!this.listeners.isEmpty()) {
            for (NodeListener<K, V> listener : this.listeners.keySet()) {
                listener.onNodeRemoved(node);
            }
        }
        // 修改指向
        Node<K, V> neighbor = node.prev;
        if (neighbor != null) {
            neighbor.next = node.next;
        } else {
            this.head = node.next;
        }
        neighbor = node.next;
        if (neighbor != null) {
            neighbor.prev = node.prev;
        } else {
            this.tail = node.prev;
        }
        // Cleared only after every listener has moved off the node, so the detached node keeps no
        // references into the list.
        node.next = null;
        node.prev = null;
        return node.value;
    }

    @Nullable
    public Map.Entry<K, V> eldest() {

        // Null on an empty list.
        return this.head;
    }

    @Nullable
    protected Node<K, V> findNode(K k) {

        Node<K, V> node = this.head;
        while (node != null && !node.key.equals(k)) {
            node = node.next;
        }
        return node;
    }

    @Nullable
    public Map.Entry<K, V> newest() {

        return this.tail;
    }

    /**
     * Registered like the others, but it reads head lazily on the first next(), so nodes added
     * after creation are still visited.
     */
    @NonNull
    public ForwardIterator forwardIterator() {

        ForwardIterator iterator = new ForwardIterator();
        this.listeners.put(iterator, false);
        return iterator;
    }

    /**
     * Appends without a duplicate check; callers must check first, as putIfAbsent does. On an
     * empty list the node becomes both head and tail.
     */
    Node<K, V> addNode(@NonNull K k, @NonNull V v) {

        Node<K, V> node = new Node<>(k, v);
        ++this.count;
        if (this.tail == null) {
            this.head = node;
            this.tail = node;
            return node;
        } else {
            this.tail.next = node;
            node.prev = this.tail;
            this.tail = node;
            return node;
        }
    }

    /**
     * Never replaces an existing value: it returns that value, or null after appending a new node
     * at the tail.
     */
    public V putIfAbsent(@NonNull K k, @NonNull V v) {

        Node<K, V> node = this.findNode(k);
        if (node != null) {
            return node.value;
        } else {
            // 存入链表尾部
            this.addNode(k, v);
            return null;
        }
    }

    /**
     * Walks from tail to head, bounded by the nodes at the ends when it was created.
     */
    @NonNull
    public Iterator<Map.Entry<K, V>> descendingIterator() {

        IterableLinkedMap.DescendingIterator<K, V> iterator = new IterableLinkedMap.DescendingIterator<>(
                this.tail,
                this.head);
        this.listeners.put(iterator, false);
        return iterator;
    }

    /**
     * Order-sensitive: [a=1, b=2] and [b=2, a=1] differ even though they hold the same mappings,
     * because entries are compared pairwise in iteration order.
     */
    @Override
    public boolean equals(Object other) {

        if (other == this) {
            return true;
        } else {
            if (other instanceof IterableLinkedMap) {
                IterableLinkedMap otherMap = (IterableLinkedMap) other;
                if (this.size() != otherMap.size()) {
                    return false;
                }
                Iterator<Map.Entry<K, V>> iterator = this.iterator();
                Iterator otherIterator = otherMap.iterator();

                while (iterator.hasNext() && otherIterator.hasNext()) {
                    Map.Entry<K, V> entry = iterator.next();
                    Object otherEntry = otherIterator.next();
                    if ((entry == null && otherEntry != null) || (entry != null && !entry.equals(otherEntry))) {
                        return false;
                    }
                }
                return !iterator.hasNext() && !otherIterator.hasNext();
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {

        int hash = 0;

        Iterator<Map.Entry<K, V>> iterator;
        // Sums the entry hashes. The sum ignores order, and equal lists have equal entries, so
        // equal maps always get equal hashes.
        for (iterator = this.iterator(); iterator.hasNext(); hash += iterator.next().hashCode()) {
        }
        return hash;
    }

    @Override
    @NonNull
    public Iterator<Map.Entry<K, V>> iterator() {

        // Bounded by the current head and tail, so nodes appended after creation are not visited;
        // on an empty list next starts as null and hasNext is false.
        AscendingIterator<K, V> iterator = new IterableLinkedMap.AscendingIterator<>(
                this.head, this.tail);
        this.listeners.put(iterator, false);
        return iterator;
    }

    public int size() {

        return this.count;
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append("[");

        Iterator<Map.Entry<K, V>> iterator = this.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next().toString());
            if (iterator.hasNext()) {
                builder.append(", ");
            }
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Abstract method is package-private, so only classes in this package can implement it.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public abstract static class NodeListener<K, V> {

        abstract void onNodeRemoved(@NonNull IterableLinkedMap.Node<K, V> node);
    }

    /**
     * Key and value are final and setValue throws, so changing a value means removing and
     * re-adding the entry.
     */
    static class Node<K, V> implements Map.Entry<K, V> {

        @NonNull
        final K key;
        @NonNull
        final V value;
        Node<K, V> next;
        Node<K, V> prev;

        Node(@NonNull K key, @NonNull V value) {

            this.key = key;
            this.value = value;
        }

        @Override
        public boolean equals(Object other) {

            if (other == this) {
                return true;
            } else if (!(other instanceof IterableLinkedMap.Node)) {
                return false;
            } else {
                Node<?, ?> otherNode = (Node) other;
                return (this.key.equals(otherNode.key) && this.value.equals(otherNode.value));
            }
        }

        @Override
        @NonNull
        public K getKey() {

            return this.key;
        }

        @Override
        @NonNull
        public V getValue() {

            return this.value;
        }

        @Override
        public int hashCode() {

            // XOR of key and value hashes, the same formula Map.Entry specifies.
            return this.key.hashCode() ^ this.value.hashCode();
        }

        @Override
        public V setValue(V value) {

            throw new UnsupportedOperationException("An entry modification is not supported");
        }

        @Override
        public String toString() {

            return this.key + "=" + this.value;
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
    public class ForwardIterator extends NodeListener<K, V> implements Iterator<Map.Entry<K, V>> {

        private Node<K, V> current;
        /**
         * True until the first next(), and set true again if the node it stood on was the head and
         * got removed.
         */
        private boolean beforeStart = true;

        ForwardIterator() {

        }

        /**
         * Steps back to the removed node's predecessor so the following next() yields its
         * successor. Example: with a, b, c and current at b, removing b moves current to a, and
         * next() returns c. If b was the head, current becomes null, so iteration restarts at the
         * new head.
         */
        @Override
        void onNodeRemoved(@NonNull Node<K, V> node) {

            if (node == this.current) {
                this.current = this.current.prev;
                this.beforeStart = this.current == null;
            }

        }

        @Override
        public Map.Entry<K, V> next() {

            if (this.beforeStart) {
                this.beforeStart = false;
                this.current = IterableLinkedMap.this.head;
            } else {
                // Once past the end, current stays null and next() keeps returning null.
                this.current = this.current != null ? this.current.next : null;
            }

            return this.current;
        }

        @Override
        public boolean hasNext() {

            Node<K, V> node;
            if (this.beforeStart) {
                node = IterableLinkedMap.this.head;
                return (node != null);
            }
            else {
                node = this.current;
                // Reads current.next live, so a node appended after reaching the tail makes
                // hasNext true again.
                return (node != null && node.next != null);
            }
        }
    }

    private abstract static class BaseIterator<K, V>
            extends NodeListener<K, V>
            implements Iterator<Map.Entry<K, V>> {

        /**
         * Node the next call to next() returns, or null when iteration is finished.
         */
        Node<K, V> next;
        /**
         * Last node to return, inclusive; null once the iterator is exhausted.
         */
        Node<K, V> end;

        BaseIterator(Node<K, V> start, Node<K, V> end) {

            this.end = end;
            this.next = start;
        }

        private Node<K, V> nextNode() {

            // Returns null once next has reached end, so the end node is returned and nothing
            // after it.
            return this.next != this.end && this.end != null ? this.getForward(this.next) : null;
        }

        /**
         * The first case handles removing the only node left, clearing both fields so the later
         * checks do nothing. Example, ascending over a, b, c with next at b and end at c: removing
         * c moves end back to b; removing b moves next to c.
         */
        @Override
        public void onNodeRemoved(@NonNull Node<K, V> node) {

            if (this.end == node && node == this.next) {
                this.next = null;
                this.end = null;
            }

            if (this.end == node) {
                this.end = this.getBackward(this.end);
            }

            if (this.next == node) {
                this.next = this.nextNode();
            }

        }

        @Override
        public Map.Entry<K, V> next() {

            // Returns null rather than throwing when no node is left.
            Node<K, V> current = this.next;
            this.next = this.nextNode();
            return current;
        }

        @Override
        public boolean hasNext() {

            return this.next != null;
        }

        /**
         * Direction hooks: ascending maps forward to next and backward to prev, descending swaps
         * them.
         */
        abstract Node<K, V> getForward(Node<K, V> node);

        abstract Node<K, V> getBackward(Node<K, V> node);
    }

    static class AscendingIterator<K, V>
            extends BaseIterator<K, V> {

        AscendingIterator(Node<K, V> start, Node<K, V> end) {

            super(start, end);
        }

        @Override
        Node<K, V> getForward(Node<K, V> node) {

            return node.next;
        }

        @Override
        Node<K, V> getBackward(Node<K, V> node) {

            return node.prev;
        }
    }

    private static class DescendingIterator<K, V>
            extends BaseIterator<K, V> {

        DescendingIterator(Node<K, V> start, Node<K, V> end) {

            super(start, end);
        }

        @Override
        Node<K, V> getForward(Node<K, V> node) {

            return node.prev;
        }

        @Override
        Node<K, V> getBackward(Node<K, V> node) {

            return node.next;
        }
    }
}
