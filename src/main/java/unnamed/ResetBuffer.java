/*
 * Clears the frame's type to 0 and its payload to an empty array.
 */
package unnamed;

public final class ResetBuffer extends Frame {

  @Override
  public void process() {
    this.type = 0;
    this.payload = new byte[0];
  }
}
