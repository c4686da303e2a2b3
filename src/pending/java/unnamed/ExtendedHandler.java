/*
 * Subclasses DimensionDependency without adding behaviour; the constructor only passes the widget
 * state up.
 */
package unnamed;

class ExtendedHandler extends DimensionDependency {

    public ExtendedHandler(ConstraintWidgetState dimension) {
        super(dimension);
    }
}
