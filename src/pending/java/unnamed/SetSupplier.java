package unnamed;

import java.util.Set;

/**
 * Calls SetUtils.fromSet on the stored set only when invoke runs.
 */
class SetSupplier implements Supplier2 {
    private final Set set;

    public SetSupplier(Set set) {
        this.set = set;
    }

    @Override
    public Object invoke() {
        return SetUtils.fromSet(this.set);
    }
}
