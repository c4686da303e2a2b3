/*
 * Defers a call to ConfigLoader.resolve with the loader captured at construction, repeating it on
 * each invoke.
 */
package unnamed;

class TargetInvoker implements a12 {

    private final ConfigLoader target;

    public TargetInvoker(ConfigLoader target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return ConfigLoader.resolve(target);
    }

}
