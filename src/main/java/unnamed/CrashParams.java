package unnamed;

/**
 * Extra parameters a caller may hand in with a custom (Dart) error report.
 */
public class CrashParams {
}
