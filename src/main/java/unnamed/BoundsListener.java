/*
 * Callback contract that receives four float edge coordinates: left, top, right and bottom.
 */
package unnamed;

public interface BoundsListener {
    void onBoundsChanged(float left, float top, float right, float bottom);
}
