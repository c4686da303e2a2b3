/*
 * Holds an integer type id and a text label. Only the label can change after construction.
 */
package unnamed;

public class TypeLabelPair {

    private int typeId = -1;
    private String label = "";

    public TypeLabelPair(int typeId, String label) {
        this.typeId = typeId;
        this.label = label;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Copies both fields from another pair, so the copy's label can then change without affecting
     * the source.
     */
    public TypeLabelPair(TypeLabelPair packageEntry) {
        this.typeId = packageEntry.getTypeId();
        this.label = packageEntry.getLabel();
    }
}
