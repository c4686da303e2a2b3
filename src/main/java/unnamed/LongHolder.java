/*
 * A mutable, serializable box for one long; toString prints the bare number.
 */
package unnamed;

import java.io.Serializable;

// 对于基本类型long的包装。
public final class LongHolder implements Serializable {
    public long element;

    @Override // java.lang.Object
    public String toString() {
        return String.valueOf(this.element);
    }
}
