/*
 * A callback contract with three abstract hooks: a boolean result, an exception, and a finish
 * notice.
 */
package unnamed;

public abstract class ResultCallback3 {
    public abstract void onResult(boolean result);

    public abstract void onError(Exception exc);

    public abstract void onFinish();
}
