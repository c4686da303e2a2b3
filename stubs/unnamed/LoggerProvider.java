// Stand-in for the network library's logger holder: it keeps the app's dependency adapter, whose loggerDebug() switches verbose network logs on.
package unnamed;

public class LoggerProvider {
    private static final LoggerProvider INSTANCE = new LoggerProvider();
    private volatile BaseDependencyAdapter adapter;

    public static LoggerProvider getInstance() {
        return INSTANCE;
    }

    public void setAdapter(BaseDependencyAdapter adapter) {
        this.adapter = adapter;
    }
}
