/*
 * Holds one process-wide cached thread pool behind a synchronized lazy singleton and runs
 * submitted tasks on it. The pool reuses idle threads and creates new ones as needed.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {
   private ExecutorService executor;
   private static volatile ExecutorHolder instance;
   private static Object lock = new Object();

   public ExecutorHolder() {
      this.executor = Executors.newCachedThreadPool();
   }

   public static synchronized ExecutorHolder getInstance() {
      if (instance == null) {
         if (instance == null) {
            instance = new ExecutorHolder();
         }
      }

      return instance;
   }

   /**
    * Null is ignored instead of being passed to the pool, which would throw.
    */
   public void execute(Runnable runnable) {
      if (runnable != null) {
         this.executor.execute(runnable);
      }
   }
}
