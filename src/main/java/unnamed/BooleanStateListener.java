/*
 * Callback that receives a single boolean state whenever it changes.
 */
package unnamed;

/**
 * 状态回调
 */
public interface BooleanStateListener {
    void onStateChanged(boolean state);
}
