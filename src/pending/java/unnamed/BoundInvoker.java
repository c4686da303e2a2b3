/*
 * Binds two strings so that invoking with a message builder forwards them and the builder to
 * MessageDispatcher.applyToBuilder.
 */
package unnamed;

class BoundInvoker implements ValueFunction {

    private final String first;
    private final String second;

    public BoundInvoker(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object builder) {
        return MessageDispatcher.applyToBuilder(this.first, this.second, (Messages.Message.Builder) builder);
    }
}
