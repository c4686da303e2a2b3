/*
 * Singleton Observable tracking whether a global Settings flag equals 1, cached in customized.
 * init must run before changes are seen: it reads the flag and registers a ContentObserver on its
 * URI, whose callbacks reread it and notify observers with the new Boolean only when it differs
 * from the cached value.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import java.util.Observable;

@TargetApi(17)
public class StatusBarCustomizedObserver extends Observable {
    private static final StatusBarCustomizedObserver instance = new StatusBarCustomizedObserver();
    private Context context;
    /**
     * Stays true until init runs; afterwards a missing flag or any value but 1 reads as false.
     */
    private boolean customized = true;

    private StatusBarCustomizedObserver() {
    }

    public static StatusBarCustomizedObserver getInstance() {
        return instance;
    }

    public boolean isCustomized() {
        return this.customized;
    }

    public void init(Context context) {
        this.context = context;
        final ContentResolver resolver = context.getContentResolver();
        boolean enabled;
        if (Settings.Global.getInt(resolver, "system_app_customized_status_bar_com.mitara.notes", 0) == 1) {
            enabled = true;
        } else {
            enabled = false;
        }

        this.customized = enabled;
        // Each init call registers another observer; new Handler() binds callbacks to the calling
        // thread's Looper, so that thread needs one.
        resolver.registerContentObserver(Settings.Global.getUriFor("system_app_customized_status_bar_com.mitara.notes"), false, new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                ContentResolver contentResolver = StatusBarCustomizedObserver.this.context.getContentResolver();
                boolean value = false;
                if (Settings.Global.getInt(contentResolver, "system_app_customized_status_bar_com.mitara.notes", 0) == 1) {
                    value = true;
                }

                if (StatusBarCustomizedObserver.this.customized != value) {
                    StatusBarCustomizedObserver.this.customized = value;
                    // notifyObservers does nothing unless setChanged was called first.
                    StatusBarCustomizedObserver.this.setChanged();
                    StatusBarCustomizedObserver.this.notifyObservers(StatusBarCustomizedObserver.this.customized);
                }

            }
        });
    }
}
