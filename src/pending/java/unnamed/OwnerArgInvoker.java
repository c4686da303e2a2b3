/*
 * Keeps a scope and a type refiner from construction and makes the static refine call on them only
 * when invoke runs.
 */
package unnamed;

class OwnerArgInvoker implements Supplier {
    private final RefinableScope owner;
    private final KotlinTypeRefiner arg;

    public OwnerArgInvoker(RefinableScope optMapBase, KotlinTypeRefiner refiner) {
        owner = optMapBase;
        arg = refiner;
    }

    @Override
    public Object invoke() {
        return RefinableScope.refine(owner, arg);
    }
}
