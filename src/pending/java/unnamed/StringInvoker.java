package unnamed;

/**
 * Invokable that casts its argument to String and returns DescriptorRenderer2's rendering of it.
 */
class StringInvoker implements Invokable {
    public static final StringInvoker INSTANCE = new StringInvoker();

    public StringInvoker() {
    }

    @Override
    public Object invoke(Object obj) {
        return DescriptorRenderer2.render((String) obj);
    }
}
