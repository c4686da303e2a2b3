/*
 * Wraps a ProtoMessage field so that equality, hashing and text all use the value that the
 * inherited getValue returns for lazyValue. The nested iterator wraps a map entry iterator and
 * swaps each entry whose value is a LazyField for a LazyFieldEntry. Callers of that iterator
 * therefore see the resulting message rather than the LazyField itself.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map.Entry;

public class LazyField extends AbstractLazyMessage {
    private ProtoMessage lazyValue;

    public ProtoMessage getValue2() {
        return getValue(this.lazyValue);
    }

    public boolean equals(Object obj) {
        return getValue2().equals(obj);
    }

    public int hashCode() {
        return getValue2().hashCode();
    }

    public String toString() {
        return getValue2().toString();
    }

    static class LazyFieldEntry<K> implements Entry<K, Object> {
        private Entry<K, LazyField> entry;

        public K getKey() {
            return this.entry.getKey();
        }

        public Object getValue() {
            LazyField lazyField = this.entry.getValue();
            // A null LazyField reads as null.
            if (lazyField == null) {
                return null;
            }
            return lazyField.getValue2();
        }

        private LazyFieldEntry(Entry<K, LazyField> entry2) {
            this.entry = entry2;
        }

        /**
         * Only a ProtoMessage is accepted: it goes to the wrapped LazyField's setValue, and that
         * call's result is returned. Any other value throws IllegalArgumentException.
         */
        public Object setValue(Object obj) {
            if (obj instanceof ProtoMessage) {
                return this.entry.getValue().setValue((ProtoMessage) obj);
            }
            throw new IllegalArgumentException("LazyField now only used for MessageSet, and the value of MessageSet must be an instance of MessageLite");
        }
    }

    static class LazyFieldIterator<K> implements Iterator<Entry<K, Object>> {
        private Iterator<Entry<K, Object>> sourceIterator;

        public boolean hasNext() {
            return this.sourceIterator.hasNext();
        }

        public void remove() {
            this.sourceIterator.remove();
        }

        public LazyFieldIterator(Iterator<Entry<K, Object>> it) {
            this.sourceIterator = it;
        }

        public Entry<K, Object> next() {
            Entry<K, Object> entry = this.sourceIterator.next();
            // Entries whose value is not a LazyField pass through unchanged; remove goes to the
            // source iterator.
            return entry.getValue() instanceof LazyField ? new LazyFieldEntry(entry) : entry;
        }
    }
}
