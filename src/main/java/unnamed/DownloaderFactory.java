package unnamed;

import android.content.Context;

public class DownloaderFactory {
  /**
   * Types 2 and 3 use the proxy's current task. If that throws, they fall back to a calendar or
   * note task. Type 7 gives an account task, and any other type returns null.
   */
  public static BaseSyncTask createByType(Context context, int i) {
    if (i != 2) {
      if (i != 3) {
        if (i != 7) {
          return null;
        }
        AccountInfoTask accountInfoTask = new AccountInfoTask(context);
        accountInfoTask.setTimestamp(1L);
        return accountInfoTask;
      }
      BaseSyncTask currentTask;
      try {
        currentTask = SyncTaskProxy.getInstance().getCurrentTask(context);
      } catch (Exception e) {
        currentTask = new NoteSyncTask(context);
      }
      currentTask.setTimestamp(4L);
      return currentTask;
    }
    BaseSyncTask currentTask2;
    try {
      currentTask2 = SyncTaskProxy.getInstance().getCurrentTask(context);
    } catch (Exception e2) {
      currentTask2 = new CalendarSyncTask(context);
    }
    currentTask2.setTimestamp(5L);
    return currentTask2;
  }
}
