/*
 * Callback interface that receives a single long value per call.
 */
package unnamed;

public interface LongCallback{
    public void onValue(long val);
}
