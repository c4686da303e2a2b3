package unnamed;

/**
 * Adds custom headers to the event log's requests; AppLogInitConfig gives none.
 */
public interface HeaderProvider {
}
