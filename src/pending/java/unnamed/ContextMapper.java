/*
 * Shared function object that casts its argument to ConfigBuilder and returns
 * ConfigAccessors.extract of it. Any other argument type throws ClassCastException.
 */
package unnamed;

class ContextMapper implements UnaryFunction {
    public static final ContextMapper instance=new ContextMapper();

    @Override
    public Object invoke(Object configBuilder) {
        return ConfigAccessors.extract((ConfigBuilder) configBuilder);
    }

    public ContextMapper() {
    }
}
