/*
 * Extends Log2.Logger so each error-level log, with or without a throwable, is also passed to
 * ErrorReporter.reportError.
 */
package unnamed;

public class ErrorLogForwarder extends Log2.Logger{
	@Override
	public void e(String tag, String msg) {
		super.e(tag, msg);
		ErrorReporter.reportError(tag, msg, null);
	}

	@Override
	public void e(String tag, String msg, Throwable tr) {
		super.e(tag, msg, tr);
		ErrorReporter.reportError(tag, msg, tr);
	}
}
