package unnamed;

/**
 * Defers TdService.computeValue on the captured owner until invoke runs.
 */
class OwnerInvoker2 implements xt2 {
    private final TdService owner;

    public OwnerInvoker2(TdService owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return TdService.computeValue(this.owner);
    }
}
