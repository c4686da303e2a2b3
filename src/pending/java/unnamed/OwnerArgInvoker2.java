/*
 * Captures an owner and a lookup key so that invoke can later run
 * LazyPackageFragmentProvider.computeFor on them, which defers the work until the supplier is
 * called.
 */
package unnamed;

class OwnerArgInvoker2 implements Supplier {
    private final LazyPackageFragmentProvider owner;
    private final LookupKey argument;

    public OwnerArgInvoker2(LazyPackageFragmentProvider owner, LookupKey arg) {
        this.owner = owner;
        this.argument = arg;
    }

    @Override
    public Object invoke() {
        return LazyPackageFragmentProvider.computeFor(this.owner, this.argument);
    }
}
