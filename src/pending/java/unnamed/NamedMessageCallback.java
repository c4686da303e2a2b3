/*
 * Function object that holds a fixed name and passes it, with each argument cast for
 * MessageDispatcher.dispatch, to that method.
 */
package unnamed;

class NamedMessageCallback implements SingleArgFunction {
    private final String name;

    public NamedMessageCallback(String name) {
        this.name = name;
    }

    @Override
    public Object invoke(Object id) {
        return MessageDispatcher.dispatch(name, (ClassSignatures.ClassBuilder.MethodBuilder) id);
    }
}
