package unnamed;

/**
 * Defers NoteSyncer.computeResult to invoke. owner and argument are fixed at construction, and
 * each invoke recomputes.
 */
class ProxyInvoker2 implements Supplier2 {

    private final NoteSyncer owner;
    private final Resolvable argument;

    public ProxyInvoker2(NoteSyncer owner, Resolvable argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        return NoteSyncer.computeResult(owner, argument);
    }

}
