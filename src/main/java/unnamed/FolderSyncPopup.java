/*
 * Shows a folder popup centred over its anchor, then fills its bottom text with the last cloud
 * sync time. The text is cleared when the cloud service is not logged in or nothing has been
 * synced from the server. The popup is positioned before the time text is set.
 */
package unnamed;

import com.mitara.notes.base.R;
import android.content.Context;
import android.text.format.DateFormat;

import com.mitara.notes.utils.NotesUtil;

import java.util.Date;
import java.util.Formatter;

public class FolderSyncPopup extends FolderListPresenter {
    /**
     * Application context, used for the string resource, the date format and the dp-to-pixel
     * conversion.
     */
    private Context appContext;

    public FolderSyncPopup(Context context) {
        super(context);
        appContext = context.getApplicationContext();
    }

    private void updateSyncTime() {
        new CloudServerUtils();
        if (!NotesUtil.isLoginCloudService() || !NotesUtil.isSyncedFromServer()) {
            setBottomText(null);
            return;
        }
        long sync_time = NotesUtil.getSyncTime();
        Date date = new Date(sync_time);
        // Two format arguments: the sync time as a short date in the system date format, then the
        // same millisecond value passed through the range/language formatter.
        setBottomText(appContext.getString(R.string.folder_sync_time_str,
                DateFormat.getDateFormat(appContext).format(date),
                NotesUtil.formatDateRangeAndLanguage(appContext, new Formatter(), sync_time, 1)));
    }

    @Override
    protected void onPopupShown() {
        // The offset is the anchor's height minus the popup's width minus 10 dp in pixels. For
        // example, a 300 px anchor with a 200 px popup width at 3x density (10 dp = 30 px) gives
        // 70.
        int height = getAnchorView().getHeight() - getPopupWidth() - NotesUtil.dp2Pixels(appContext, 10.0F);
        showCenter(height, 0);
        updateSyncTime();
    }
}
