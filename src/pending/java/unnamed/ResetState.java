/*
 * Resets a RequestHeader to version 2, an empty payload and zero flags.
 */
package unnamed;

public final class ResetState extends RequestHeader {
   @Override
   public void reset() throws Exception {
      this.version = 2;
      this.payload = new byte[0];
      this.flags = 0;
   }
}
