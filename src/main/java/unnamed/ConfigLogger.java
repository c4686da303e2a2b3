package unnamed;

/**
 * Logger the event log writes its own diagnostics to; InitConfig2 sets none, so the log stays quiet.
 */
public interface ConfigLogger {
}
