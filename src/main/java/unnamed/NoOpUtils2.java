package unnamed;

/**
 * Has no state. Its single static method returns without doing anything.
 */
public final class NoOpUtils2 {
  /**
   * No operation function.
   */
  public static void noop() {
    // No operation.
  }
}
