/*
 * Keeps one process-wide list of change listeners and forwards a flag and a value to each in
 * registration order. Both methods lock on the class, so adding and notifying never interleave.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ListenerRegistry {
   private static List<ChangeListener> listeners = new ArrayList<>(2);

   public ListenerRegistry() {
   }

   public static synchronized void addListener(ChangeListener listener) {
      listeners.add(listener);
   }

   public static synchronized void notifyListeners(boolean flag, long value) {
      Iterator<ChangeListener> iterator = listeners.iterator();

      while(iterator.hasNext()) {
         ChangeListener listener = iterator.next();
         if (listener != null) {
            listener.onChanged(flag, value);
         }
      }

   }
}
