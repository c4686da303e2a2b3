/*
 * Callback that receives a success flag and a lastedcode value after a change.
 */
package unnamed;

public interface ChangeListener {
	void onChanged(boolean success, long lastedcode);
}
