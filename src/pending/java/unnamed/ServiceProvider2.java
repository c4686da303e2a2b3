/*
 * Interface that combines event reporting with accessors for account, sync and notification
 * services; only getNotificationChecker takes a Context.
 */
package unnamed;

import android.content.Context;

public interface ServiceProvider2 {
    void reportEvent(long id, boolean flag, String key, String value);

    AccountService getAccountService();

    SyncService getSyncService();

    NotificationService getNotificationService();

    NotificationHandler getNotificationHandler();

    NotificationChecker getNotificationChecker(Context context);

    NotificationReadyListener getNotificationReadyListener();
}
