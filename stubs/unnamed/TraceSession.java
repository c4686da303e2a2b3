// Stands for the APM SDK's launch-trace session (tags, sections and annotations of one app start,
// sent to the SDK's server). The stand-in records nothing and sends nothing.
package unnamed;

public class TraceSession {
    public TraceSession(String serviceName, String logType) {
    }

    public void start() {
    }

    public void finish() {
    }

    public void putTag(String key, String value) {
    }

    public void addAnnotation(String key, String value) {
    }

    public void beginSection(int type, String tag, long thread, long timestamp) {
    }

    public void recordSection(String type, String tag, long duration, long timestamp) {
    }

    public long getElapsedTime() {
        return 0L;
    }
}
