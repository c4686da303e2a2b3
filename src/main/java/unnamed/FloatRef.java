/*
 * Mutable serializable box for one float; toString gives the bare value.
 */
package unnamed;

import java.io.Serializable;

public final class FloatRef implements Serializable{

    public float element;

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
