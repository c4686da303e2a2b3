package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mitara.notes.NotesApplication;

/**
 * The cloud-account session of a web page share. Its payload is the signed-in cloud account and
 * its name the ticket the note-share server takes: the account's token at first, then whatever the
 * server hands back (WebpageUploader.updateTicketIfNeed). Signed out, onActivityReady opens the
 * cloud sign-in (request 1) and keeps the share pending; resumeShare, called when the sign-in
 * returns, reads the ticket and sends com.mitara.notes.RECEVIVE_TICKET, on which the web page
 * preview sends the share again.
 */
public class ShareDelegate implements PlatformCallbacks {
    private static String ticket;
    private static String version;
    private static ComponentName pendingShare;

    @Override
    public void setVersion(String version) {
        ShareDelegate.version = version;
    }

    @Override
    public void setName(String name) {
        ticket = name;
    }

    @Override
    public String getName() {
        return ticket;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public void clear() {
        ticket = null;
    }

    @Override
    public Object getPayload() {
        return CloudAccountManager.getInstance(NotesApplication.getAppContext()).loadAccountInfo();
    }

    /** The ticket is kept until the server replaces it or the session is cleared. */
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void attachContext(Context context) {
        CloudAccount account = CloudAccountManager.getInstance(context.getApplicationContext()).loadAccountInfo();
        if (account != null && TextUtils.isEmpty(ticket)) {
            ticket = account.getToken();
        }
    }

    @Override
    public void onActivityReady(Activity activity) {
        if (activity == null) {
            return;
        }
        pendingShare = activity.getComponentName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getPackageName(), "com.draberen.notes.sync.MainSyncActivity"));
        activity.startActivityForResult(intent, 1);
    }

    public ComponentName getPendingShare() {
        return pendingShare;
    }

    public void resumeShare(Activity activity) {
        pendingShare = null;
        attachContext(activity);
        activity.sendBroadcast(new Intent("com.mitara.notes.RECEVIVE_TICKET").setPackage(activity.getPackageName()));
    }
}
