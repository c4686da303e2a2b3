/*
 * Casts both arguments to Descriptor and returns BoundsChecker.check; other types throw
 * ClassCastException.
 */
package unnamed;

class PairInvoker2 implements nu2 {
  public static final PairInvoker2 INSTANCE = new PairInvoker2();

  @Override public Object invoke(Object p1, Object p2) {
    return BoundsChecker.check((Descriptor) p1, (Descriptor) p2);
  }

  public PairInvoker2() {}
}
