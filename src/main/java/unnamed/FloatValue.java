/*
 * Wraps one mutable float in a serializable holder whose text form is that float.
 */
package unnamed;

import java.io.Serializable;

public final class FloatValue implements Serializable {
    public float element;

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
