/*
 * A weak reference to an object, tagged with a key and a name and registered with a reference
 * queue, so the collector can enqueue it once the referent is cleared. The constructor rejects
 * null for every argument through checkNotNull.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class KeyedWeakReference extends WeakReference<Object> {
  public final String key;
  
  public final String name;
  
  public KeyedWeakReference(Object referent, String key, String name, ReferenceQueue<Object> referenceQueue) {
    super(checkNotNull(referent, "referent"), checkNotNull(referenceQueue, "referenceQueue"));
    this.key = checkNotNull(key, "key");
    this.name = checkNotNull(name, "name");
  }
  
  /**
   * Returns the value unchanged when it is non-null. Otherwise it throws NullPointerException with
   * the label followed by " must not be null", for example "key must not be null".
   */
  static <T> T checkNotNull(T value, String label) {
    if (value != null)
      return value; 
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(label);
    stringBuilder.append(" must not be null");
    throw new NullPointerException(stringBuilder.toString());
  }
}
