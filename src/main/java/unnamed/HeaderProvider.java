package unnamed;

/**
 * Adds custom headers to the event log's requests; InitConfig2 gives none.
 */
public interface HeaderProvider {
}
