package unnamed;

/**
 * Runs work on a fresh thread, so one failure cannot escape into the caller or kill another task.
 */
public class SafeRunner {

    public static void runInBackground(final Runnable runnable) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Any Throwable, Errors included, is printed and swallowed, so the caller never
                // learns of the failure.
                try {
                    runnable.run();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        };

        // Each call starts its own new thread, with no pooling or limit.
        new Thread(r).start();
    }

}
