/*
 * Wraps a single object as a CollectionTask whose getValue returns it unchanged, ignoring the
 * NodeTracker. Equality and hashing are based only on the held value.
 */
package unnamed;

import java.util.Objects;

public class ValueHolder2 extends CollectionTask {
    public Object value;

    private ValueHolder2() {
    }

    public ValueHolder2(Object obj) {
        this.value = obj;
    }

    @Override
    public Object getValue(NodeTracker nodeTracker) {
        return this.value;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.value, ((ValueHolder2) obj).value);
    }

    @Override // java.lang.Object
    public int hashCode() {
        Object obj = this.value;
        // A null value hashes to 0, which keeps hashCode consistent with the Objects.equals check
        // in equals.
        if (obj == null) {
            return 0;
        }
        return obj.hashCode();
    }
}
