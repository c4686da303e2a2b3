/*
 * Runs a monitor's lifecycle: the constructor checks the key and a new MonitorConfig, start
 * launches a worker HandlerThread whose MonitorHandler drives a message-based state machine, and
 * stop asks that handler to wind down and then quits the thread once it signals. enabled is true
 * only when the key is non-empty and the config is valid; otherwise start and stop do nothing.
 * readyLatch connects the worker's final message to the thread shutdown.
 */
package app.root.probe;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;

public class MonitorController
{
    static {
        String message = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
    }

    String appId;
    InfoProvider provider;
    MonitorConfig config;
    Handler mainHandler;
    Handler workHandler;
    private HandlerThread handlerThread;
    CountDownLatch readyLatch;
    private boolean enabled = false;

    public MonitorController(InfoProvider infoProvider, String appKey) {
        // A null or empty key returns before config is created, so config stays null and getStatus
        // skips its error check.
        if (TextUtils.isEmpty(appKey)) {
            String msg = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
            String detail = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
            return;
        }
        config = new MonitorConfig();
        if (config.hasError()) {
            String msg = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
            String detail = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
        }
        if (config.isValid()) {
            appId = appKey;
            provider = infoProvider;
            readyLatch = new CountDownLatch(1);
            enabled = true;
        }
    }

    public String getStatus() {
        // A config error takes precedence over enabled and yields a StatusInfo with status -2
        // instead of provider data.
        if (config != null && config.hasError()) {
            StatusInfo info = new StatusInfo();
            info.status = -2L;
            return info.toString();
        }
        if (enabled) {
            return provider.collectInfo();
        }
        return "";
    }

    public void start() {
        if (!enabled)
            return;
        if (!provider.isEnabled())
            return;
        mainHandler = new Handler(Looper.getMainLooper());
        handlerThread = new HandlerThread((String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { }));
        handlerThread.start();
        workHandler = new MonitorHandler(this, handlerThread.getLooper());
        // Message 1 starts the check cycle at once and message 3 starts periodic reporting after
        // the report delay; both run on the worker thread.
        Message msg = new Message();
        msg.what = 1;
        workHandler.sendMessage(msg);
        msg = new Message();
        msg.what = 3;
        workHandler.sendMessageDelayed(msg, config.getReportDelay());
    }

    public void stop() {
        // workHandler is null until start has run, so calling stop first does nothing.
        if (!enabled || workHandler == null)
            return;
        if (!provider.isEnabled())
            return;
        Message msg = new Message();
        msg.what = 4;
        workHandler.sendMessage(msg);

        (new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The worker counts readyLatch down while handling message 4, so this thread
                    // waits for that before quitting; quitSafely still lets messages that are
                    // already due run.
                    readyLatch.await();
                } catch (InterruptedException localInterruptedException) {
                }
                handlerThread.quitSafely();

                String debugMsg = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
                String debugDetail = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
            }
        })).start();
    }
}
