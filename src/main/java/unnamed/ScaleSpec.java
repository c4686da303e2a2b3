/*
 * Immutable holder pairing an int mode with horizontal and vertical scale factors.
 */
package unnamed;

public class ScaleSpec {
   public final int mode;
   public final float scaleX;
   public final float scaleY;

   public ScaleSpec(int mode, float scaleX, float scaleY) {
      this.mode = mode;
      this.scaleX = scaleX;
      this.scaleY = scaleY;
   }
}
