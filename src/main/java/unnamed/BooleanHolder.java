package unnamed;

import java.io.Serializable;

/**
 * Mutable holder for a boolean value so it can be passed by reference.
 */
public final class BooleanHolder implements Serializable {

    /**
     * Public and mutable. It is false until set.
     */
    public boolean element;

    @Override
    public String toString() {
        return String.valueOf(element);
    }

}
