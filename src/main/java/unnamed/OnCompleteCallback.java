/*
 * Single no-argument callback signalling that some work has completed.
 */
package unnamed;

public interface OnCompleteCallback
{
    void onComplete();
}
