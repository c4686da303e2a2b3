package unnamed;

import java.util.concurrent.ExecutorService;

/**
 * Adds error reporting, error handlers and an executor to TaskPool.
 */
public interface ExceptionHandler extends TaskPool {
	public interface ErrorHandler {

		void handle(Throwable e, String action);
	}

	void setExecutor(ExecutorService executor);

	void reportError(Throwable e, String from);

	long getTimeout(LoadMode mode);

	void addErrorHandler(ErrorHandler handler);

	ExecutorService getExecutor();

	TaskLogger getAdapter();
}
