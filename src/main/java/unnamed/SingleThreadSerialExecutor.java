/*
 * Runs submitted Runnables one at a time, in submission order, on a single named thread; tasks may
 * be queued before start() and run once it is called.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedTransferQueue;

public class SingleThreadSerialExecutor {

  private final Thread worker;
  private final BlockingQueue<Runnable> taskQueue;

  public SingleThreadSerialExecutor(String threadName) {
    this.taskQueue = new LinkedTransferQueue<>();
    this.worker = new Thread(new Runnable() {
      @Override
      public void run() {
        while (true) {
          try {
            Runnable task = taskQueue.take();
            // A task's RuntimeException is printed and the loop moves on to the next task.
            task.run();
          } catch (InterruptedException e) {
            e.printStackTrace();
          } catch (RuntimeException e) {
            e.printStackTrace();
          }
        }
      }
    }, threadName);
  }

  public final boolean submit(Runnable task) {
    // LinkedTransferQueue is unbounded, so offer returns true.
    return taskQueue.offer(task);
  }

  public void start() {
    worker.start();
  }
}
