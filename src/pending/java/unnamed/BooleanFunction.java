/*
 * Unary function that casts its argument to CallableKind and returns
 * NullabilityChecks.getOverriddenSequenceChecked for it, along with the boolean captured at
 * construction.
 */
package unnamed;

class BooleanFunction implements UnaryFunction {
    private final boolean shouldBeSuperOfFlexible;

    public BooleanFunction(boolean shouldBeSuperOfFlexible) {
        this.shouldBeSuperOfFlexible = shouldBeSuperOfFlexible;
    }

    @Override
    public Object invoke(Object abstractTypeCheckerContext) {
        return NullabilityChecks.getOverriddenSequenceChecked(this.shouldBeSuperOfFlexible, (CallableKind) abstractTypeCheckerContext);
    }
}
