/*
 * A single-method callback that answers whether reporting should happen.
 */
package unnamed;

public interface ReportFilter {
    boolean shouldReport();
}
