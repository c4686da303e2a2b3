/*
 * Runs verification work on one lazily started background thread reached through a singleton.
 * ensureThreadStarted creates the thread and a handler on its looper. Until then sendMessage,
 * sendMessageDelayed and post do nothing, and getLooper fails because the thread is still null.
 * Messages are handled in order on that thread by their what code: 1 sends a VerifyDialog to
 * handleVerifyMessage, 2 hands a JsBridgeMessage to EventUploader, and 3 triggers EventUploader's
 * scheduled handling. Any other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bytedance.bdturing.VerifyDialog;

public class VerifyThreadManager {
    private HandlerThread handlerThread;
    private VerifyHandler handler;

    private VerifyThreadManager() {
    }

    /**
     * The holder class loads on the first getInstance call, which is when the single instance is
     * created.
     */
    private static class SingletonHolder {
        private static VerifyThreadManager INSTANCE = new VerifyThreadManager();
    }

    public static VerifyThreadManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public Looper getLooper() {
        return this.handlerThread.getLooper();
    }

    public void sendMessage(int i, Object obj) {
        VerifyHandler verifyHandler = this.handler;
        if (verifyHandler != null) {
            Message messageObtainMessage = verifyHandler.obtainMessage(i, obj);
            this.handler.sendMessage(messageObtainMessage);
        }
    }

    public void post(Runnable runnable) {
        VerifyHandler verifyHandler = this.handler;
        if (verifyHandler != null) {
            verifyHandler.post(runnable);
        }
    }

    public void sendMessageDelayed(int i, Object obj, long j) {
        VerifyHandler verifyHandler = this.handler;
        if (verifyHandler != null) {
            Message messageObtainMessage = verifyHandler.obtainMessage(i, obj);
            this.handler.sendMessageDelayed(messageObtainMessage, j);
        }
    }

    /**
     * Double-checked under the class lock so that concurrent first callers start only one thread.
     * The handler is built on the started thread's looper, so every message runs on that thread.
     */
    public void ensureThreadStarted() {
        if (this.handlerThread == null) {
            synchronized (VerifyThreadManager.class) {
                if (this.handlerThread == null) {
                    HandlerThread handlerThread = new HandlerThread("TuringVerifyThread");
                    this.handlerThread = handlerThread;
                    handlerThread.start();
                    this.handler = new VerifyHandler(this.handlerThread.getLooper());
                }
            }
        }
    }

    private class VerifyHandler extends Handler {
        @Override
        public void handleMessage(Message message) {
            int i = message.what;
            if (i == 1) {
                VerifyThreadManager.this.handleVerifyMessage(message);
            } else if (i == 2) {
                EventUploader.handleBridgeMessage((JsBridgeMessage) message.obj);
            } else {
                if (i != 3) {
                    return;
                }
                EventUploader.handleScheduled();
            }
        }

        private VerifyHandler(Looper looper) {
            super(looper);
        }
    }

    private void handleVerifyMessage(Message message) {
        Object obj = message.obj;
        // A null payload is skipped; otherwise the payload must be a VerifyDialog, and its OooOo0
        // runs on the worker thread.
        if (obj != null) {
            ((VerifyDialog) obj).OooOo0();
        }
    }
}
