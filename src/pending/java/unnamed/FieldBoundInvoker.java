package unnamed;

/**
 * Holds one target and passes it to kf4.getValue on every invoke.
 */
class FieldBoundInvoker implements Supplier2 {
    private final kf4 target;

    public FieldBoundInvoker(kf4 target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return kf4.getValue(this.target);
    }
}
