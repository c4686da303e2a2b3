/*
 * Maps an integer type to a configured sync task, or to null for any type other than 2, 3 or 7.
 * Type 7 always builds a fresh AccountInfoTask. Types 2 and 3 ask SyncTaskProxy for its current
 * task and fall back to a new CalendarSyncTask or NoteSyncTask when that call throws.
 */
package unnamed;

import android.content.Context;

public class DownloaderFactory {
  public static BaseSyncTask createByType(Context context, int type) {
    if (type != 2) {
      if (type != 3) {
        if (type != 7) {
          return null;
        }
        AccountInfoTask accountInfoTask = new AccountInfoTask(context);
        // Each branch stamps its task with its own timestamp: 1 here, 4 for type 3, 5 for type 2.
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
    BaseSyncTask currentTask;
    try {
      currentTask = SyncTaskProxy.getInstance().getCurrentTask(context);
    } catch (Exception e) {
      currentTask = new CalendarSyncTask(context);
    }
    currentTask.setTimestamp(5L);
    return currentTask;
  }
}
