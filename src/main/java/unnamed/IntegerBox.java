/*
 * Mutable holder for one nullable Integer, with no other logic.
 */
package unnamed;

public class IntegerBox {
    private Integer value;

    public Integer getValue() {
        return this.value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }
}
