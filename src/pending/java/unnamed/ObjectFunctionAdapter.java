/*
 * Shared stateless unary function that casts its argument to ConfigBuilder and maps it through
 * ConfigMapper.
 */
package unnamed;

class ObjectFunctionAdapter implements UnaryFunction {

    public static final ObjectFunctionAdapter INSTANCE = new ObjectFunctionAdapter();

    @Override
    public Object invoke(Object arg) {
        return ConfigMapper.map((ConfigBuilder) arg);
    }

    public ObjectFunctionAdapter() {}
}
