/*
 * A lazily created singleton that owns one HandlerThread and a Handler on its looper. start4 must
 * run before any send or post; until then they are dropped, and getLooper throws
 * NullPointerException. Message 1 calls OooOo0 on a VerifyDialog. Message 2 passes a DataPayload
 * to VerifyCommands.process, and message 3 calls VerifyCommands.reset. All of these run on that
 * one thread.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.bytedance.bdturing.VerifyDialog;

public class VerifyThread {
    private HandlerThread thread;
    private VerifyHandler handler;

    private VerifyThread() {
    }

    private static class VerifyHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the instance is created
         * then.
         */
        private static VerifyThread INSTANCE = new VerifyThread();
    }

    public static VerifyThread getInstance() {
        return VerifyHolder.INSTANCE;
    }

    public Looper getLooper() {
        return thread.getLooper();
    }

    public void sendMessage(int type, Object params) {
        if (handler != null) {
            Message msg = handler.obtainMessage(type, params);
            handler.sendMessage(msg);
        }
    }

    public void post(Runnable run) {
        if (handler != null) {
            handler.post(run);
        }
    }

    public void sendMessageDelayed(int type, Object params, long delay) {
        if (handler != null) {
            Message msg = handler.obtainMessage(type, params);
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * The outer check avoids locking once the thread exists; the inner check stops two racing
     * callers from each starting a thread.
     */
    public void start4() {
        if (thread == null) {
            synchronized (VerifyThread.class) {
                if (thread == null) {
                    thread = new HandlerThread("TuringVerifyThread");
                    thread.start();
                    handler = new VerifyHandler(thread.getLooper());
                }
            }
        }
    }

    private class VerifyHandler extends Handler {

        private VerifyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any code other than 1, 2 or 3 is ignored.
            switch (msg.what) {
                case 1:
                    handleVerifyMessage(msg);
                    break;
                case 2: {
                    DataPayload dataPayload = (DataPayload) msg.obj;
                    VerifyCommands.process(dataPayload);
                    break;
                }
                case 3: {
                    VerifyCommands.reset();
                    break;
                }
                default:
            }
        }
    }

    private void handleVerifyMessage(Message msg) {
        Object obj = msg.obj;
        // A message with no object does nothing; any other object must be a VerifyDialog, or the
        // cast throws.
        if (obj != null) {
            VerifyDialog verifyDialog = (VerifyDialog) obj;
            verifyDialog.OooOo0();
        }
    }
}
