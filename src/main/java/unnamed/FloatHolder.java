/*
 * Mutable float box starting at zero, read and written through accessors.
 */
package unnamed;

public final class FloatHolder{

    private float value = 0;

    public float getValue() {
        return value;
    }

    public void setValue(float value){

        this.value = value;
    }

}
