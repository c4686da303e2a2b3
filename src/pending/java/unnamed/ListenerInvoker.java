/*
 * Adapts TaskRunner3.dispatch to UnaryFunction by casting the argument to EventData and
 * dispatching it with the captured runner.
 */
package unnamed;

class ListenerInvoker implements UnaryFunction {
    private final TaskRunner3 owner;

    public ListenerInvoker(TaskRunner3 runner) {
        this.owner = runner;
    }

    @Override
    public Object invoke(Object value) {
        return TaskRunner3.dispatch(this.owner, (EventData) value);
    }
}
