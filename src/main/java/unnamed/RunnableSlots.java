/*
 * Holds three static, optional callbacks and runs one on request. Each run method does nothing
 * while its slot is null, so callers need no null check.
 */
package unnamed;

public final class RunnableSlots {
  private static Runnable callbackOne;
  private static Runnable callbackTwo;
  private static Runnable callbackThree;

  public static void runFirst() {
    if (callbackOne != null) {
      callbackOne.run();
    }
  }

  public static void runSecond() {
    if (callbackTwo != null) {
      callbackTwo.run();
    }
  }

  public static void runThird() {
    if (callbackThree != null) {
      callbackThree.run();
    }
  }
}
