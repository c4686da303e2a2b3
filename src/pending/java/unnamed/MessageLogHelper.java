/*
 * Starts the message log client only when called from the app's main process; calls from any other
 * process do nothing.
 */
package unnamed;

import android.content.Context;

import com.ss.android.message.util.ToolUtils;
import com.ss.android.pushmanager.client.MessageLogClient;

public class MessageLogHelper {
    public static void startIfMainProcess(Context context) {
        if (ToolUtils.isMainProcess(context))
            MessageLogClient.start(context);
    }
}
