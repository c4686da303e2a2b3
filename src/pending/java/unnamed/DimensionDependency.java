/*
 * Path node that holds a widget's dimension once resolved; its type is horizontal for a
 * HorizontalWidgetState widget and vertical otherwise.
 */
package unnamed;

class DimensionDependency extends PathNode {
  public int dimensionIndex;

  public DimensionDependency(ConstraintWidgetState widget) {
    super(widget);
    if (widget instanceof HorizontalWidgetState) {
      type = PathNode.Type.HORIZONTAL_DIMENSION;
    } else {
      type = PathNode.Type.VERTICAL_DIMENSION;
    }
  }

  @Override
  public void resolve(int value) {
    // Resolves once only; later calls keep the first value and notify no dependents.
    if (resolved) {
      return;
    }
    resolved = true;
    this.value = value;
    for (ChainListener dependent : dependents) {
      dependent.accept(dependent);
    }
  }
}
