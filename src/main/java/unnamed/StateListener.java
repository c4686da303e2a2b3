/*
 * Paired start and stop callbacks for an object's running state.
 */
package unnamed;

public interface StateListener {
   void onStart();

   void onStop();
}
