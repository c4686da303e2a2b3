/*
 * Defers invoke to ResultProvider.computeSupertypes, applied to the provider given at
 * construction.
 */
package unnamed;

class WrappedNullaryCallback implements NullaryFunction {
    private final ResultProvider wrapped;

    public WrappedNullaryCallback(ResultProvider provider) {
        this.wrapped = provider;
    }

    @Override
    public Object invoke() {
        return ResultProvider.computeSupertypes(this.wrapped);
    }
}
