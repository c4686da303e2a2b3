/*
 * Process-wide singleton that owns one WorkScheduler and forwards start and stop to it. Only the
 * first getInstance call's context is used to build the scheduler; later contexts are ignored.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public class TaskManager {
  private static volatile TaskManager instance;
  private final WorkScheduler worker;

  private TaskManager(@NonNull Context context) {
    this.worker = new WorkScheduler(context);
  }
  public static TaskManager getInstance(Context context){
    if (instance==null){
      synchronized (TaskManager.class){
        if (instance ==null){
          instance =new TaskManager(context);
        }
      }
    }
    return instance;
  }
  public WorkScheduler getScheduler(){
    return worker;
  }

  public void startWork(){
    worker.start();
  }
  public void stopWork(){
    worker.stop();
  }
}
