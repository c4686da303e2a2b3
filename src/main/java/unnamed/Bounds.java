/*
 * Stores a rectangle's four edges and a scale; width and height come from edge differences.
 */
package unnamed;

public class Bounds {
    public float scale;
    public int top;
    public int left;
    public int bottom;
    public int right;

    public int getWidth() {
        // For example, left 10 and right 30 give a width of 20.
        return this.right - this.left;
    }

    public int getHeight() {
        return this.bottom - this.top;
    }
}
