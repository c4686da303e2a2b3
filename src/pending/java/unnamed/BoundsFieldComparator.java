/*
 * A NodeComparator field comparator that holds a sort direction and two CallableDescriptor values.
 * It hands each matchesField test to BoundsChecker.check, passing these ahead of the compared
 * pair.
 */
package unnamed;

class BoundsFieldComparator implements NodeComparator.FieldComparator {

  private final boolean ascending;
  private final CallableDescriptor first;
  private final CallableDescriptor second;

  public BoundsFieldComparator(
      boolean ascending,
      CallableDescriptor first,
      CallableDescriptor second) {
    this.ascending = ascending;
    this.first = first;
    this.second = second;
  }

  @Override
  public boolean matchesField(FunctionDescriptor3 left, FunctionDescriptor3 right) {
    return BoundsChecker.check(ascending, first, second, left, right);
  }
}
