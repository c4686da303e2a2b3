package unnamed;

/**
 * Logger the event log writes its own diagnostics to; AppLogInitConfig sets none, so the log stays quiet.
 */
public interface ConfigLogger {
}
