/*
 * Function that casts its argument to Name and resolves it against a fixed store and binding; a
 * non-Name argument throws ClassCastException.
 */
package unnamed;

class ActionBinding implements ObjectFunction {
    private final ConfigStore2 store;
    private final Binding binding;

    public ActionBinding(ConfigStore2 store, Binding binding) {
        this.store = store;
        this.binding = binding;
    }

    @Override
    public Object invoke(Object o) {
        return ConfigStore2.resolveBinding(store, binding, (Name) o);
    }
}
