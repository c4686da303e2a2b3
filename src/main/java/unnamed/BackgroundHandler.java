/*
 * Runs Runnables on a dedicated HandlerThread and accepts posts before that thread's Looper
 * exists. Until onLooperPrepared creates the Handler, posts are turned into absolute uptimes and
 * parked in delayedQueue under lock. The Handler's first task, a QueueDrainer, resends the parked
 * messages at their original times, and later posts go straight to the Handler. The thread then
 * wraps Looper.loop, so a Throwable escaping a message is reported and looping resumes.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 后台消息处理器
 *
 * 用于在后台处理消息的 Handler 封装类
 * 提供独立的后台线程用于消息处理，避免阻塞主线程
 *
 * 功能特性：
 * 1. 独立的后台HandlerThread
 * 2. 延迟消息队列支持
 * 3. Handler未就绪时先缓存消息，就绪后再发送，防止消息丢失
 * 4. Looper 异常后上报并重新进入循环
 * 5. 线程安全的消息入队
 */
public class BackgroundHandler {
  private static final TypeReference<DelayedMessage, Runnable> DELAYED_MESSAGE_TYPE =
    new TypeReference<DelayedMessage, Runnable>() {};

  private static final TypeReference<Message, Runnable> MESSAGE_TYPE =
    new TypeReference<Message, Runnable>() {};

  private final Queue<DelayedMessage> delayedQueue =
    new ConcurrentLinkedQueue<>();

  private final Queue<Message> pendingMessages =
    new ConcurrentLinkedQueue<>();

  private final HandlerThread thread;
  private volatile Handler handler;

  interface TypeReference<A, B> {}

  private final Object lock = new Object();

  /**
   * 构造函数
   *
   * @param name HandlerThread 的名称
   */
  public BackgroundHandler(String name) {
    // The thread is only created here, and nothing runs until start() is called.
    thread = new LooperThread(name);
  }

  private Message obtainMessage(Runnable r) {
    return Message.obtain(handler, r);
  }

  private boolean enqueueMessage(Message msg, long uptimeMillis) {
    // The null check is repeated under lock because onLooperPrepared holds the same lock while
    // assigning handler. A message parked here is therefore always in delayedQueue before the
    // QueueDrainer is posted.
    if (handler == null) {
      synchronized (lock) {
        if (handler == null) {
          delayedQueue.add(new DelayedMessage(msg, uptimeMillis));
          return true;
        }
      }
    }
    try {
      return handler.sendMessageAtTime(msg, uptimeMillis);
    } catch (Throwable t) {
      return true;
    }
  }

  private boolean scheduleMessage(Message msg, long delayMillis) {
    // Negative delays are clamped to 0 and then made absolute. A 500 ms post at uptime 10000 is
    // due at 10500, so if the thread starts at 11000 the parked message runs at once.
    if (delayMillis < 0) {
      delayMillis = 0;
    }
    return enqueueMessage(msg, SystemClock.uptimeMillis() + delayMillis);
  }

  /**
   * 发送 Runnable 任务到后台线程执行
   *
   * @param r 要执行的 Runnable 任务
   * @return 如果消息加入队列成功返回 true
   */
  public final boolean post(Runnable r) {
    return scheduleMessage(obtainMessage(r), 0);
  }

  /**
   * Returns null until the background Looper is prepared.
   */
  @Nullable public Handler getHandler() {
    return handler;
  }

  public HandlerThread getThread() {
    return thread;
  }

  /**
   * 延迟发送 Runnable 任务到后台线程执行
   *
   * @param r 要执行的 Runnable 任务
   * @param delayMillis 延迟时间（毫秒）
   * @return 如果消息加入队列成功返回 true
   */
  public final boolean postDelayed(Runnable r, long delayMillis) {
    return scheduleMessage(obtainMessage(r), delayMillis);
  }

  /**
   * 启动后台线程
   */
  public void start() {
    thread.start();
  }

  class LooperThread extends HandlerThread {
    private volatile boolean crashLimitReported;
    private volatile int crashCount;

    /**
     * 构造函数
     *
     * @param name 线程名称
     */
    LooperThread(String name) {
      super(name);
    }

    @Override
    protected void onLooperPrepared() {
      super.onLooperPrepared();
      synchronized (lock) {
        handler = new Handler();
      }
      // The drainer runs on this thread once the loop starts.
      handler.post(new QueueDrainer());

      // Looper 抛出异常时上报，然后重新进入循环
      while (true) {
        try {
          // Looper.loop() returns only when the Looper quits, and this loop re-enters it at once.
          while (true) {
            Looper.loop();
          }
        } catch (Throwable t) {
          // Failures while reporting are ignored, so the thread always goes back to looping.
          try {
            TaskManager.getInstance(CrashRuntime.getContext())
              .getScheduler()
              .onLooperError();
            // crashCount values 0 to 4 send the Throwable itself, five reports in all. The sixth
            // crash sends one NPTH_ERR_MAX, and later crashes send nothing.
            if (crashCount < 5) {
              CrashReporter.getReporter()
                .reportError(
                  "NPTH_CATCH",
                  t
                );
            } else if (!crashLimitReported) {
              crashLimitReported = true;
              CrashReporter.getReporter()
                .reportError(
                  "NPTH_ERR_MAX",
                  new RuntimeException()
                );
            }

            crashCount++;
          } catch (Throwable ignored) {}
        }
      }
    }
  }

  /**
   * 延迟消息包装类
   */
  static class DelayedMessage {
    Message message;
    long timeMillis;

    /**
     * 构造函数
     *
     * @param message 消息对象
     * @param timeMillis 执行时间（uptimeMillis 绝对时间）
     */
    DelayedMessage(Message message, long timeMillis) {
      this.message = message;
      this.timeMillis = timeMillis;
    }
  }

  /**
   * 队列消费者
   *
   * 负责处理 pendingMessages 和 delayedQueue 中的消息
   */
  class QueueDrainer implements Runnable {
    /**
     * 清空消息队列
     */
    void drainMessages() {
      while (!pendingMessages.isEmpty()) {
        if (handler != null) {
          try {
            handler.sendMessageAtFrontOfQueue(pendingMessages.poll());
          } catch (Throwable ignored) {}
        }
      }
    }

    /**
     * 清空延迟消息队列
     */
    void drainDelayedMessages() {
      while (!delayedQueue.isEmpty()) {
        DelayedMessage msg = delayedQueue.poll();
        if (handler != null) {
          try {
            // A Throwable from sending drops only that message.
            handler.sendMessageAtTime(msg.message, msg.timeMillis);
          } catch (Throwable ignored) {}
        }
      }
    }

    @Override
    public void run() {
      drainMessages();
      drainDelayedMessages();
    }
  }
}
