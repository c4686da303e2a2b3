package unnamed;

/**
 * Adds nothing to ApiResponse; both arguments go straight to its constructor.
 */
public class FlagSpec extends ApiResponse {
    public FlagSpec(boolean enabled, int spec) {
        super(enabled, spec);
    }
}
