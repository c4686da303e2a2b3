/*
 * Starts MessageLogClient only when ToolUtils reports the given context's process as the main
 * process; other processes do nothing.
 */
package unnamed;

import android.content.Context;

import com.ss.android.message.util.ToolUtils;
import com.ss.android.pushmanager.client.MessageLogClient;

public class MessageLogStarter {

    public static void startMessageLog(Context context) {
        if (ToolUtils.isMainProcess(context)) {
            MessageLogClient.start(context);
        }
    }

}
