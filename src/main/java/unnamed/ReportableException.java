package unnamed;

/**
 * An error of a call that says itself whether the API monitor should hear of it.
 */
public interface ReportableException {
    boolean shouldReport();
}
