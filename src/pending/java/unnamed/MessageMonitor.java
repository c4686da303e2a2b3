/*
 * Samples main-looper dispatch into a ring of MessageRecord entries, timing it with a coarse tick
 * counter instead of per-message timestamps. init sets capacity and tick interval and registers a
 * listener whose onInit installs start and end printers. The first start printer call captures the
 * looper thread id and launches an npth-tick thread that advances currentTick and samples cpuTime.
 * The printers fold messages that stay within one tick into repeatCount and write a record once
 * the tick moves on. getRecords returns the ring oldest-first, and dumpMessageQueue walks the
 * pending main queue by reflection.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Process;
import android.os.SystemClock;
import android.util.Printer;

import androidx.annotation.Nullable;

import com.bytedance.crash.NpthCore;
import com.bytedance.crash.util.NativeTools;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageMonitor {
    private static MessageQueue mainQueue;
    private static boolean enabled;
    /**
     * Stays 0 unless init gets a value above 10; with 0, nextRecord hands out detached records and
     * the ring stays empty.
     */
    private static int capacity;
    /**
     * Grows to capacity, then its slots are overwritten in place, starting with the slot after
     * ringIndex.
     */
    private static List<MessageRecord> records;
    /**
     * Milliseconds per tick; init replaces it only with values above 10.
     */
    private static long tickInterval = 100;
    /**
     * Tid of the looper thread, set by the first start printer; while it is negative,
     * getThreadCpuTime returns 0.
     */
    private static int threadId = -1;
    /**
     * Written by the tick thread and read by the printers on the looper thread.
     */
    private static volatile long cpuTime;
    private static volatile String currentMessage;
    /**
     * True while getRecords copies the ring; the printers skip writing a record during that window
     * but still move their baselines forward.
     */
    private static volatile boolean reading;
    /**
     * Slot most recently handed out by nextRecord; -1 before the first one.
     */
    private static int ringIndex = -1;
    /**
     * Tick at which the current measurement period began; -1 until the first start printer call
     * sets it to 0.
     */
    private static long messageStartTick = -1;
    /**
     * Counts message starts inside the current period; reset to 1 after a start-side record and to
     * 0 after an end-side record.
     */
    private static int repeatCount;
    /**
     * currentTick as seen by the latest start printer call; getTickDuration measures from it.
     */
    private static long lastTick = -1;
    //message计数器，多长时间加一个。
    private static volatile long currentTick = -1;

    /**
     * uptimeMillis origin that currentTick is counted from.
     */
    private static long tickStart;
    /**
     * 上一次进入message的时间
     */
    private static long cpuBaseline;
    /**
     * uptimeMillis at the last record boundary; a record's wall time is the current uptime minus
     * this value.
     */
    private static long wallBaseline;

    /**
     * Keeps a second tick thread from starting; the tick loop clears it on exit, so a later
     * message can start a new one.
     */
    private static boolean tickStarted;

    static boolean isEnabled() {
        return enabled;
    }

    static boolean isReading() {
        return reading;
    }

    static String setCurrentMessage(String msg) {
        currentMessage = msg;
        return msg;
    }

    /**
     * Result is the ticks since the last start printer call times tickInterval, never less than
     * one tick: currentTick 12, lastTick 9 and interval 100 give 300, and equal ticks give 100.
     */
    public static long getTickDuration() {
        long count = (currentTick - lastTick);
        if (count <= 0) {
            count = 1;
        }
        return count * tickInterval;
    }

    public static JSONObject getCurrentInfo() {
        // The snapshot of the in-flight message goes to LongMessageCollector, and the message
        // text, cost, CPU time and tick are then added on top of toJson's fields.
        MessageRecord messageRecord = createRecord();
        JSONObject json = messageRecord.toJson();
        LongMessageCollector.setDispatchingMsg(messageRecord);
        try {
            json.put("message", messageRecord.message);
            json.put("currentMessageCost", messageRecord.wallTime);
            json.put("currentMessageCpu", messageRecord.cpuTime);
            json.put("currentTick", currentTick);
        } catch (Throwable e) {
            CrashReporter.getReporter().reportError("NPTH_CATCH", e);
        }
        return json;
    }


    public static List<MessageRecord> getRecords() {
        MonitorInitializer.ensureInit();
        if (records == null) {
            return null;
        }
        // Raised before the copy so the printers do not overwrite slots while they are being read.
        reading = true;
        List<MessageRecord> result = new ArrayList<>();
        // When the ring is full, the copy starts at ringIndex + 1 and then wraps from 0 up to
        // ringIndex. Until it is full, the list is already in insertion order.
        if (records.size() == capacity) {
            //返回有序结果
            for (int i = ringIndex + 1; i < records.size(); i++) {
                // E.g. capacity 4 and ringIndex 1 copy slots 2, 3, 0, 1, oldest first.
                result.add(records.get(i));
            }
            for (int i = 0; i <= ringIndex; i++) {
                result.add(records.get(i));
            }
        } else {
            result.addAll(records);
        }
        reading = false;
        return result;
    }

    public static JSONArray getRecordsAsJson() {
        JSONArray result = new JSONArray();
        try {
            List<MessageRecord> records = getRecords();
            // The ordered list is handed to LongMessageCollector before the null check, so it may
            // receive null.
            LongMessageCollector.updateLongMsgs(records);
            if (records == null) {
                return result;
            }
            for (MessageRecord record : records) {
                if (record == null) {
                    continue;
                }
                result.put(record.toJson());
            }
        } catch (Throwable e) {
            CrashReporter.getReporter().reportError("NPTH_CATCH", e);
        }
        return result;
    }

    /**
     * Clearing placeholder marks the slot as real data. A null msg leaves the slot's previous
     * message in place, which for a reused ring slot is the text of an older record.
     */
    private static void fillRecord(MessageRecord record, long cpuTime, long wallTime, long ticks, int type, int repeat, String msg) {
        record.cpuTime = cpuTime;
        record.ticks = ticks;
        record.wallTime = wallTime;
        record.placeholder = false;
        record.repeat = repeat;
        if (msg != null) {
            record.message = msg;
        }
        record.type = type;
    }

    public static MessageQueue getMainQueue() {
        // The queue is cached after the first success. On the main thread Looper.myQueue is used.
        // Elsewhere, below API 23, the mQueue field is read by reflection, because Looper.getQueue
        // exists only from API 23.
        if (mainQueue == null&&Looper.getMainLooper()!=null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper == Looper.myLooper()) {
                mainQueue = Looper.myQueue();
            } else {
                if (Build.VERSION.SDK_INT < 23) {
                    try {
                        Class<?> clazz = mainLooper.getClass();
                        Field field = clazz.getDeclaredField("mQueue");
                        field.setAccessible(true);
                        mainQueue = (MessageQueue) field.get(mainLooper);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    mainQueue = mainLooper.getQueue();
                }
            }
        }

        return mainQueue;
    }

    private static Field messagesField;

    public static JSONArray dumpMessageQueue(int countTh, long start) {
        return dumpMessageQueueWithListener(countTh, start, null);
    }

    /**
     * The walk runs while holding the queue's monitor, the same lock MessageQueue takes when
     * enqueuing, so the chain does not change during the walk.
     */
    public static JSONArray dumpMessageQueueWithListener(int countTh, long start, @Nullable TrackingDispatcher listener) {
        MessageQueue queue = getMainQueue();
        JSONArray jsonArray = new JSONArray();
        if (queue == null) {
            return jsonArray;
        }
        try {
            synchronized (queue) {
                Message message = getFirstMessage(queue);
                if (message != null) {
                    int count = 0;
                    int id = 0;
                    // The listener sees only the head message, before the walk starts.
                    if (listener != null) {
                        listener.dispatchMessage(0, 0, message);
                    }
                    // No more than 300 messages are dumped. Once more than countTh have been
                    // added, the walk ends after the first message due after start; e.g. with
                    // countTh 10, the first message past the tenth whose when exceeds start is
                    // added and then ends the dump.
                    while (message != null && count < 300) {
                        count++;
                        id++;
                        JSONObject json = messageToJson(message, start);
                        try {
                            json.put("id", id);
                        } catch (JSONException e) {
                            //ignore
                        }
                        jsonArray.put(json);
                        if (message.getWhen() - start > 0 && count > countTh) {
                            break;
                        }
                        message = getNextMessage(message);
                    }
                }
            }
        } catch (Throwable e) {
            CrashReporter.getReporter().reportError("NPTH_CATCH", e);
        }
        return jsonArray;
    }

    /**
     * Wall time comes from ticks, so it is a multiple of tickInterval. CPU time is the latest
     * tick-thread sample minus the baseline from the last record boundary.
     */
    public static MessageRecord createRecord() {
        MonitorInitializer.ensureInit();
        MessageRecord record = new MessageRecord();
        record.message = currentMessage;
        record.wallTime = getTickDuration();
        record.cpuTime = getCpuTime() - cpuBaseline;
        return record;
    }

    private static Message getFirstMessage(MessageQueue queue) {
        Message result = null;
        // Once resolved, the mMessages field is kept in messagesField and reused; if the lookup
        // throws, null is returned.
        if (messagesField == null) {
            try {
                Class<?> clazz = Class.forName("android.os.MessageQueue");
                messagesField = clazz.getDeclaredField("mMessages");
                messagesField.setAccessible(true);
                result = (Message) messagesField.get(queue);
            } catch (Exception e) {
                //ignore
            }
        } else {
            try {
                result = (Message) messagesField.get(queue);
            } catch (Exception e) {
                //ignored;
            }
        }
        return result;
    }

    private static Field nextField;

    private static Message getNextMessage(Message message) {
        Message result = null;
        // The next field is resolved once into nextField and reused; a failure returns null, which
        // ends the caller's walk.
        if (nextField == null) {
            try {
                Class<?> clazz = Class.forName("android.os.Message");
                nextField = clazz.getDeclaredField("next");
                nextField.setAccessible(true);
                result = (Message) nextField.get(message);
            } catch (Exception e) {
                //ignore
            }
        } else {
            try {
                result = (Message) nextField.get(message);
            } catch (Exception e) {
                //ignored;
            }
        }
        return result;
    }

    private static JSONObject messageToJson(Message message, long start) {
        JSONObject ret = new JSONObject();
        if (message == null) {
            return ret;
        }
        try {
            // when is relative to start, so a negative value means the message was already due
            // when the dump began.
            ret.put("when", message.getWhen() - start);
            if (message.getCallback() != null) {
                ret.put("callback", String.valueOf(message.getCallback()));
            }
            ret.put("what", message.what);
            if (message.getTarget() != null) {
                ret.put("target", String.valueOf(message.getTarget()));
            } else {
                // A message with no target is a sync barrier, whose token is kept in arg1, so arg1
                // is also written as barrier.
                ret.put("barrier", message.arg1);
            }
            ret.put("arg1", message.arg1);
            ret.put("arg2", message.arg2);
            if (message.obj != null) {
                ret.put("obj", message.obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Returns the NativeTools value for threadId, or 0 before threadId is set or on any failure.
     * The tick loop stores it in cpuTime, and record CPU costs are differences between two such
     * samples.
     */
    private static long getThreadCpuTime() {
        if (threadId < 0) {
            return 0;
        } else {
            try {
                return NativeTools.OooOO0O().OooOo00(threadId);
            } catch (Throwable e) {
                return 0;
            }
        }
    }

    private static long getCpuTime() {
        // This is the last tick-thread sample, so it can lag the current moment by up to one
        // sleep.
        return cpuTime;
    }

    private static MessageRecord nextRecord() {
        // Capacity 0 returns a detached record, so fillRecord's writes are discarded.
        if (capacity <= 0) {
            return new MessageRecord();
        }
        if (records.size() == capacity) {
            // Once the ring is full, the index wraps and the oldest slot is reused; e.g. capacity
            // 20 and ringIndex 19 reuse slot 0.
            ringIndex = ((ringIndex + 1) % capacity);
            return records.get(ringIndex);
        } else {
            MessageRecord result = new MessageRecord();
            records.add(result);
            ringIndex++;
            return result;
        }
    }

    /**
     * Only toggles enabled; the printers and the tick loop check it on each pass.
     */
    public static void start() {
        if (enabled) {
            return;
        }
        enabled = true;
    }

    public static void stop() {
        if (!enabled) {
            return;
        }
        // Clearing enabled makes the printers return early and ends the tick loop at its next
        // pass.
        enabled = false;
    }

    /**
     * Waits one tickInterval on the shared work thread, then spawns npth-tick, which loops while
     * enabled. tickStart is set before that delay, so ticks count from the first monitored
     * message.
     */
    private static void startTickThread() {
        HandlerThread thread = WorkThreadHolder.getOrCreateThread();
        tickStart = SystemClock.uptimeMillis();
        new Handler(thread.getLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    new Thread("npth-tick") {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                while (isEnabled()) {
                                    long now = SystemClock.uptimeMillis();
                                    if (!CpuTimeSwitch.isDisabled()) {
                                        cpuTime = getThreadCpuTime();
                                    }
                                    // E.g. interval 100 and 1230 ms since tickStart give tick 12
                                    // and mod 30, so the thread sleeps 70 ms and wakes on the next
                                    // tick boundary.
                                    currentTick = (now - tickStart) / tickInterval;
                                    long mod = (now - tickStart) % tickInterval;
                                    long time;
                                    // When the thread wakes 95 ms or more into a tick, e.g. 1297
                                    // ms, it publishes tick 11 instead of 12 and sleeps 200 - 97 =
                                    // 103 ms, landing at 1400 ms.
                                    if (mod >= 95) {
                                        //丢掉半个tick
                                        currentTick--;
                                        time = (tickInterval << 1);
                                    } else {
                                        time = tickInterval;
                                    }
                                    SystemClock.sleep(time - mod);
                                }
                            } catch (Throwable e) {
                            }
                            // Cleared when the loop ends, by stop or by an exception, so the next
                            // start printer call can launch a new tick thread.
                            tickStarted = false;
                        }
                    }.start();
                } catch (Throwable t) {
                }

            }
        }, tickInterval);
    }


    /**
     * Does nothing when the config disables the looper monitor. Otherwise the start printer runs
     * before each main-looper message and the end printer after it, both on the looper thread. The
     * baselines primed at the end make the first record measure from install time.
     */
    public static void installPrinters() {
        if (!MonitorConfig.isDisableLooperMonitor()) {
            MonitorInitializer.ensureInit();
            LooperPrinterManager.getInstance().install();
            // global swatch before msg is received
            LooperPrinterManager.getInstance().addStartPrinter(new Printer() {
                @Override
                public void println(String x) {
                    if (!isEnabled()) {
                        return;
                    }

                    setCurrentMessage(x);

                    // Launched here because the printer runs on the looper thread, so
                    // Process.myTid gives the tid whose CPU time the tick thread samples.
                    if (!tickStarted) {
                        tickStarted = true;
                        threadId = Process.myTid();
                        startTickThread();
                    }
                    if (messageStartTick == -1) {
                        //起始时间，从0开始算差值
                        messageStartTick = 0;
                        lastTick = 0;
                    } else {
                        // A message that starts in the same tick as messageStartTick only counts
                        // as a repeat; a record is written once the tick has moved past it.
                        lastTick = currentTick;
                        long ticks = lastTick - messageStartTick;
                        if (ticks <= 0) {
                            //repeat
                            repeatCount++;
                        } else {
                            // Start-side type codes: one tick with repeatCount above 1, equal to
                            // 1, or 0 gives 7, 3 or 0; more ticks give 5, 6 or 1. E.g. a period
                            // begun at tick 4 with one repeat, seen again at tick 5, gets type 3.
                            int type;
                            if (ticks == 1) {
                                if (repeatCount > 1) {
                                    type = 7;
                                } else if (repeatCount == 1) {
                                    type = 3;
                                } else {
                                    type = 0;
                                }
                            } else {
                                if (repeatCount > 1) {
                                    type = 5;
                                } else if (repeatCount == 1) {
                                    type = 6;
                                } else {
                                    type = 1;
                                }
                            }
                            long currentCpuTime = getCpuTime();
                            long wallTime = SystemClock.uptimeMillis();
                            // A skipped write still moves the baselines below, so the next record
                            // does not include this period.
                            if (!isReading()) {
                                fillRecord(nextRecord(), currentCpuTime - cpuBaseline, wallTime - wallBaseline, ticks, type, repeatCount, null);
                            }
                            cpuBaseline = currentCpuTime;
                            wallBaseline = wallTime;
                            // Set to 1 because it counts the message that is starting now.
                            repeatCount = 1;
                            messageStartTick = lastTick;
                        }
                    }
                }
            });

            // print after msg running finish
            LooperPrinterManager.getInstance().addEndPrinter(new Printer() {
                @Override
                public void println(String x) {
                    if (!isEnabled()) {
                        return;
                    }
                    // Calls before the first start printer call carry no period to measure.
                    if (messageStartTick < 0) {
                        //忽略没有数据的无效周期
                        return;
                    }
                    long tick = currentTick;
                    long ticks = tick - messageStartTick;
                    // Reset here so getCurrentInfo reports no running message even when this
                    // boundary writes no record.
                    setCurrentMessage("no message running");
                    if (ticks <= 0) {
                        //repeat
                        return;
                    }
                    // End-side type codes: 9, 2, 4 or 8 for one tick with repeatCount above 1, one
                    // tick with 1, more ticks with above 1, and more ticks with 1; other cases,
                    // such as repeatCount 0, give 0.
                    int type;
                    if (ticks == 1 && repeatCount > 1) {
                        type = 9;
                    } else if (ticks == 1 && repeatCount == 1) {
                        type = 2;

                    } else if (ticks > 1 && repeatCount > 1) {
                        type = 4;

                    } else if (ticks > 1 && repeatCount == 1) {
                        type = 8;

                    } else {
                        type = 0;
                    }
                    long currentCpuTime = getCpuTime();
                    long wallTime = SystemClock.uptimeMillis();
                    if (!isReading()) {
                        // End-side records carry the printer text x as their message; start-side
                        // records keep whatever the slot held.
                        fillRecord(nextRecord(), currentCpuTime - cpuBaseline, wallTime - wallBaseline, ticks, type, repeatCount, x);
                    }
                    cpuBaseline = currentCpuTime;
                    wallBaseline = wallTime;
                    // Resetting to 0 and moving messageStartTick to this tick makes the next start
                    // within the same tick a repeat, not a new record.
                    repeatCount = 0;
                    messageStartTick = tick;

                }
            });
            // Priming the baselines here keeps the first record from measuring against zero.
            cpuBaseline = getCpuTime();
            wallBaseline = SystemClock.uptimeMillis();
        }
    }

    /**
     * Only the first call while disabled has any effect, and it sets enabled itself. Values of 10
     * or less are ignored: init(5, 200) keeps capacity 0, so no records are stored, but sets 200
     * ms ticks.
     */
    public static void init(int cap, int interval) {
        if (enabled) {
            return;
        }
        enabled = true;
        if (cap > 10) {
            capacity = cap;
        }
        if (interval > 10) {
            tickInterval = interval;
        }

        records = new ArrayList<MessageRecord>();

        MonitorConfig.addListener(new MonitorConfig.ConfigListener() {
            @Override
            public void onChanged() {

            }

            @Override
            public void onInit() {
                // The printers are installed only once the config reports init, not when init
                // runs.
                installPrinters();
                // Only in the main process, and only when native heap tracking is not disabled,
                // NpthCore.Oooo0oO receives four MonitorConfig values.
                if (ProcessUtil.isMainProcess(CrashRuntime.getContext()) && !MonitorConfig.isDisableNativeHeapTrack()) {
                    NpthCore.Oooo0oO(MonitorConfig.getNativeHeapPollSeconds(60),
                            MonitorConfig.getNativeHeapWaterLineMb(300),
                            MonitorConfig.getNativeHeapCollectSizeMb(500),
                            MonitorConfig.isEnableNativeHeapMemInfo()
                    );
                }
            }
        });
        // Resolves the main queue and the mMessages field now so later dumps reuse the cached
        // lookups; the returned message is discarded.
        getFirstMessage(getMainQueue());
    }


}
