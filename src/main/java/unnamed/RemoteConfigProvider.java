package unnamed;

/**
 * Source of the event log's remote settings; AppLogInitConfig sets none, so the log keeps its built-in settings.
 */
public interface RemoteConfigProvider {
}
