package unnamed;

/**
 * Adds nothing to BaseTask; both arguments go straight to its constructor.
 */
public class FlagSpec extends BaseTask {
    public FlagSpec(boolean enabled, int spec) {
        super(enabled, spec);
    }
}
