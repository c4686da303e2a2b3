/*
 * Callback with two notifications, onReady and onStartComplete, for a start process.
 */
package unnamed;

public abstract interface StartListener {
  public abstract void onReady();
  
  public abstract void onStartComplete();
}
