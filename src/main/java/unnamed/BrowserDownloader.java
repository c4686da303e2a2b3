package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.draberen.libmoreapps.R;

/**
 * Downloads an app of the "more apps" list through the browser: its download URL is opened there.
 */
public class BrowserDownloader {
    private final Context context;

    public BrowserDownloader(Context context) {
        this.context = context;
    }

    public void download(String packageName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, R.string.system_downloader_error, Toast.LENGTH_LONG).show();
        }
    }
}
