/*
 * Watches the main looper through a printer hook: each dispatch start and end calls
 * onMessageFinished, which cuts the time since the last record into idle, ordinary or long-message
 * records kept in a fixed-size ring. An optional HandlerQueue thread runs checkTask on a fixed
 * interval, compares the volatile dispatch sequence number across ticks, and grabs the main
 * thread's stack when one message stays running past the block threshold, keeping every tick in a
 * second ring. buildDumpJson joins the record history, the message now running, up to 100 queued
 * messages and the sample history into one JSON object. startMonitor must run before records
 * exist, and interval settings are fixed when the constructor runs.
 */
package com.bytedance.monitor.collector;

import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AsyncEventManager;
import unnamed.ApmDebugLog;
import unnamed.HandlerQueue;
import unnamed.LooperHook;
import unnamed.LooperPrinter;
import unnamed.ServiceFollowBean;
import unnamed.ServiceHookCallback;
import unnamed.StackTraceUtils;

/**
 * Records the history of main looper messages and, on an optional sampling thread,
 * checks periodically whether the main thread is stuck on one message.
 */
public class BlockLooperMonitor extends AbsMonitor {

    // Block thresholds are picked by inBackground (index 0 when false),
    // sampling intervals by highPriority (index 1 when true).
    private static int[] blockThresholdsMs = { 600, 300};
    private static int[] intervalsMs = {200, 100};
    /**
     * Static and derived together by applyIntervalConfig, so they are shared by all instances and
     * the last constructed sampling monitor decides their values.
     */
    private static int blockThresholdMs;
    private static int monitorIntervalMs;
    /**
     * Number of consecutive unchanged samples needed before a stack is taken: blockThresholdMs
     * divided by monitorIntervalMs with integer division, so background with normal priority gives
     * 300 / 200 = 1.
     */
    private static int countThreshold;

    // Starts the sampling thread even when the constructor does not ask for it.
    public static boolean useLooperThread = false;
    /**
     * Read only by applyIntervalConfig, which runs in the constructor, so changing this or
     * inBackground later does not affect an existing monitor.
     */
    public static boolean highPriority = false;
    public static boolean inBackground = false;

    /**
     * Null when sampling is off; checkTask is then never posted.
     */
    private final HandlerQueue looperThread;

    MessageTimeListener frameTimeListener;

    /**
     * Created in startMonitor, so it stays null until then; the frame listener and
     * getBlockingMessageRecord test for that.
     */
    private MessageRecordRing messageRecords;
    private SampleRing sampleHistory;
    private LooperPrinter messageListener;
    /**
     * Set from the printer log at dispatch start and reset to "no message running" at dispatch
     * end, after its value is moved to lastMessage.
     */
    private String currentMessage;
    private String lastMessage;

    /**
     * Messages that ended since the last record was added; addDetailedRecord copies it into the
     * record and sets it back to 0.
     */
    private int messageCount = 0;


    // Every message that the looper receives is 'dispatched' off by incrementing
    // this. If this number is stable across two samples, then it is likely
    // that the same message is running.
    private volatile int dispatchSeq = 0;
    /**
     * Defaults used when runMode is outside 0 to 3; applyPriorityConfig overwrites both for those
     * modes.
     */
    private int recordCapacity = 100;

    private int costThreshold = 200;

    /**
     * Start of the span the next record will cover; each added record moves it to that record's
     * end time. Both stay -1 until the first dispatch callback.
     */
    private long lastStartTime = -1;
    /**
     * Time of the previous dispatch start or end, updated at the close of every onMessageFinished
     * call.
     */
    private long lastEndTime = -1;

    private int mainThreadId = -1;
    /**
     * Thread CPU milliseconds at the last CPU-counted record; the next counted record takes its
     * cpuDuration as the difference.
     */
    private long mainThreadCpuTime = -1;

    private volatile boolean started = false;

    /**
     * True only when the latest onMessageFinished call added at least one record, because that
     * method clears it first and addDetailedRecord sets it.
     */
    private boolean inMessage = false;

    // Whether the looper is consuming a message
    private volatile boolean isBlocked = false;


    /**
     * Information for a frame (per-message)
     */
    public static class FrameTimes {
        /**
         * These are divided by 1,000,000 in fillDetails before being mixed with the millisecond
         * uptime values of a record.
         */
        long vsyncTime;
        long doFrameTime;
        long inputTime;
        long animationTime;
        long traversalTime;
    }

    private static class LooperSample {
        long startTime;
        long cost;
        long delay;
        boolean isMessage;

        // Dispatch sequence number at the time of the sample.
        int seqNum;
        String stack;

        /**
         * Used by SampleRing when a sample is pushed out, so the object can be handed back by
         * obtain; isMessage is left as it was.
         */
        void reset () {
            this.startTime = -1;
            this.cost      = -1;
            this.delay     = -1;
            this.seqNum    = -1;
            this.stack     = null;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("startTime", startTime);
                json.put("cost", cost);
                json.put("delay", delay);
                // isMessage is written as the string "true" or "false", not as a JSON boolean.
                json.put("isMessage", String.valueOf(isMessage));
                json.put("seqNum", seqNum);
                json.put("stack", stack);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

    }

    /**
     * Fixed-size ring of looper samples; an overwritten sample is reset and reused.
     */
    private static class SampleRing {
        private int nextIndex = 0;
        final int capacity;
        LooperSample recycled;
        final List<LooperSample> samples;
        public SampleRing(int size) {
            this.capacity = size;
            this.samples = new ArrayList<>(capacity);
        }

        /**
         * Once full, nextIndex points at the oldest slot: with capacity 3, adding A, B, C leaves
         * nextIndex 3, and adding D wraps to slot 0, pushes out A and leaves nextIndex 1.
         */
        void add(LooperSample newOne){
            if (samples.size() >= capacity) {
                if (nextIndex >= capacity) {
                    nextIndex = nextIndex % capacity;
                }
                LooperSample oldOne = samples.set(nextIndex, newOne);
                oldOne.reset();
                // Only one spare is kept; a second overwrite before obtain is called replaces the
                // previous spare.
                recycled = oldOne;
                nextIndex++;
            } else {
                samples.add(newOne);
                nextIndex = samples.size();
            }
        }

        JSONArray toJsonArray(){
            JSONArray data = new JSONArray();
            // When full, the walk starts at nextIndex so output runs oldest to newest: in the A,
            // B, C, D example it yields B, C, D.
            if (samples.size() == capacity) {
                for (int i = nextIndex; i < samples.size(); i++) {
                    LooperSample sample = samples.get(i);
                    data.put(sample.toJson());
                }
                for (int i = 0; i < nextIndex; i++) {
                    LooperSample sample = samples.get(i);
                    data.put(sample.toJson());
                }
            } else {
                for (int i = 0; i < samples.size(); i++) {
                    LooperSample sample = samples.get(i);
                    data.put(sample.toJson());
                }
            }
            return data;
        }

        /**
         * Called by checkTask before add, so in steady state each tick reuses the sample pushed
         * out on the previous tick instead of allocating.
         */
        LooperSample obtain(){
            LooperSample result;
            if (recycled != null) {
                result   = recycled;
                recycled = null;
            } else {
                result = new LooperSample();
            }
            return result;
        }

    }

    /**
     * Receives frame timing values that are attached to the latest block record.
     */
    public interface MessageTimeListener {
        void onFrameTimes(long[] times);
    }

    /**
     * Information about a single recorded looper message.
     */
    public static class MessageRecord {
        /** A detailed message */
        String msg;

        /** The thread CPU time that this message consumed */
        long cpuDuration;

        /** Actual time taken to run this message */
        long duration;

        /** The record type: 1 idle, 8 blocking message, 9 message. */
        int type;

        /**
         * Messages dispatched since the previous record.
         */
        int messageCount;

        /**
         * detail stack
         */
        StackTraceElement[] blockStack;

        /**
         * sub detail stack
         */
        StackTraceElement[] sblockStack;

        /**
         * uuid
         */
        String blockUuid;

        /**
         * evil message
         */
        String evilMsg;


        /**
         * for record belong frame
         */
        FrameTimes frameTimes;


        /**
         * Service event recorded with this message
         */
        ServiceFollowBean serviceInfo;

        /**
         * Start of the message
         */
        public long start;

        /**
         * End of the message
         */
        long end;

        /**
         * End time of the previous message
         */
        long previousEnd;

        public String traceId;

        /**
         * The frame fields are split by the frame phase times: with previousEnd 1000 ms and a
         * vsync of 995,000,000 ns, vsyncDelayTime is 1000 - 995 = 5 ms; doFrameTime then runs from
         * previousEnd to the doFrame time and drawTime from the traversal time to end.
         */
        private void fillDetails(JSONObject json) throws JSONException {
            if (blockStack != null) {
                json.put("block_stack", StackTraceUtils.formatStack(blockStack));
            }
            json.put("block_uuid", blockUuid);

            if (sblockStack != null) {
                json.put("sblock_stack", StackTraceUtils.formatStack(sblockStack));
            }
            // Holds the same blockUuid value as block_uuid.
            json.put("sblock_uuid", blockUuid);


            if (!TextUtils.isEmpty(evilMsg)) {
                json.put("evil_msg", evilMsg);
            }
            // True whenever a FrameTimes object was attached, even one built from a null times
            // array, whose fields are all zero.
            json.put("belong_frame", frameTimes != null);

            if (frameTimes != null) {
                final long intended = previousEnd;
                json.put("vsyncDelayTime",  intended - (frameTimes.vsyncTime / 1000000L)); // vsyncDelayTime
                json.put("doFrameTime", (frameTimes.doFrameTime / 1000000L) - intended); //doFrameTime
                json.put("inputHandlingTime", (frameTimes.inputTime / 1000000L) - (frameTimes.doFrameTime / 1000000L)); //inputHandlingTime
                json.put("animationsTime", (frameTimes.animationTime / 1000000L) - (frameTimes.inputTime / 1000000L)); // animationsTime
                json.put("performTraversalsTime", (frameTimes.traversalTime / 1000000L) - (frameTimes.animationTime / 1000000L)); // performTraversalsTime
                json.put("drawTime", end - (frameTimes.traversalTime / 1000000L)); //drawTime
            }
            if (serviceInfo != null){
                json.put("service_name", serviceInfo.serviceName);
                json.put("service_what", serviceInfo.what);
                json.put("service_time", serviceInfo.timeStamp);
                json.put("service_thread", serviceInfo.threadName);
                json.put("service_token", serviceInfo.token);
            }

        }

        /**
         * Returns false only for a record whose gap from previousEnd is at most 17 ms, whose
         * duration is at most 400 ms, whose messageCount is 20 to 300, whose type is not 1 and
         * whose cpuDuration is at least 20; with gap 10, duration 300, count 50, type 9 and CPU 25
         * it is false, with CPU 10 it is true. A cpuDuration of -1 also gives true.
         */
        boolean isBlocked() {
            long blockTime = end - previousEnd;
            if (blockTime <= 17 && duration <= 400  && messageCount <= 300 && messageCount >= 20) {
                if (type == 1) {
                    return true;
                }
                if (cpuDuration >= 20) {
                    return false;
                }
            }
            return true;
        }

        /**
         * cpuDuration, start, end and previousEnd keep their old values; addDetailedRecord sets
         * all of them again before the record is reused.
         */
        void reset() {
            this.type = -1;
            this.messageCount = -1;
            this.duration = -1;

            this.msg = null;
            this.blockStack = null;
            this.sblockStack = null;
            this.evilMsg = null;
            this.blockUuid = null;
            this.frameTimes = null;
            this.serviceInfo = null;
            this.traceId = null;


        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("msg", StackTraceUtils.cleanMessage(msg));
                json.put("cpuDuration", cpuDuration);
                json.put("duration", duration);
                json.put("type", type);
                json.put("messageCount", messageCount);
                json.put("lastDuration", end - previousEnd);
                json.put("start", start);
                json.put("end", end);
                fillDetails(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }

        /**
         * Each argument replaces the stored value only when it is non-empty or non-null, so a
         * later call with fewer details keeps the earlier ones.
         */
        public void update(String uuid, StackTraceElement[] detail, StackTraceElement[] subDetail, String message) {
            if (!TextUtils.isEmpty(uuid)) {
                this.blockUuid = uuid;
            }
            if (detail != null) {
                this.blockStack = detail;
            }
            if (subDetail != null) {
                this.sblockStack = subDetail;
            }
            if (!TextUtils.isEmpty(message)) {
                this.evilMsg = message;
            }
        }

        public String describe() {
            return "msg:" + StackTraceUtils.cleanMessage(msg) + ",cpuDuration:" + cpuDuration + ",duration:" + duration + ",type:" + type + ",messageCount:" + messageCount + ",lastDuration:" + (end - previousEnd) + ",start:" + start + ",end:" + end;
        }
    }

    /**
     * Fixed-size ring of message records; once full, the oldest record is
     * overwritten, reset and reused. This keeps memory usage down.
     */
    private static class MessageRecordRing {
        int capacity;
        int nextIndex;
        MessageRecord recycled;
        List<MessageRecord> records = new ArrayList<>();

        MessageRecordRing(int size) {
            this.capacity = size;
        }

        void add(MessageRecord newMsg){
            if (records.size() >= capacity){
                if (nextIndex >= capacity) {
                    nextIndex = nextIndex % capacity;
                }
                // Same wrap scheme as SampleRing: the slot at nextIndex holds the oldest record
                // until it is replaced here.
                MessageRecord oldOne = records.set(nextIndex, newMsg);
                oldOne.reset();
                recycled = oldOne;
                nextIndex++;
            }else {
                // Still filling up: append until the capacity is reached
                records.add(newMsg);
                nextIndex = records.size();
            }

            if (ApmDebugLog.isDebugEnabled()){
                if (newMsg.isBlocked()) {
                    // The text is built here, on the calling thread, so the posted log does not
                    // see the record change if it is later reset and reused.
                    final String debugMsg = newMsg.describe();
                    AsyncEventManager.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            ApmDebugLog.logDebug("block_looper_info", debugMsg);
                        }
                    });

                }

            }
        }

        /**
         * Returns a new list in oldest-first order, but the records in it are the ring's own
         * objects and can be reset and refilled by later adds.
         */
        List<MessageRecord> getRecords(){
            List<MessageRecord> realRecords = new ArrayList<>();
            if (records.size() == capacity) {
                for (int i = nextIndex; i < records.size(); i++) {
                    MessageRecord messageRecord = records.get(i);
                    realRecords.add(messageRecord);
                }
                for (int i = 0; i < nextIndex; i++) {
                    MessageRecord messageRecord = records.get(i);
                    realRecords.add(messageRecord);
                }
            } else {
                for (int i = 0; i < records.size(); i++) {
                    MessageRecord messageRecord = records.get(i);
                    realRecords.add(messageRecord);
                }
            }
            return realRecords;
        }

        /**
         * nextIndex is incremented after every add and never returns to 0 after wrapping, so null
         * is returned only before the first record.
         */
        MessageRecord getLast(){
            if (nextIndex <= 0) {
                return null;
            }
            return records.get(nextIndex - 1);
        }

        /**
         * The type is set here because reset leaves it at -1.
         */
        MessageRecord obtain(int type) {
            MessageRecord result;
            if (recycled != null) {
                result   = recycled;
                result.type = type;
                recycled = null;
            } else {
                result = new MessageRecord();
                result.type = type;
            }
            return result;
        }

    }


    /**
     * Adds a record that measures CPU time and carries no service information.
     *
     * @param type      the type of record
     * @param eventTime the timestamp when the message completed.
     * @param msg       the message to be more specific about this event
     */
    private void addRecord(int type, long eventTime, String msg) {
        addDetailedRecord(type, eventTime, msg, true, null);
    }

    /**
     * duration is measured from lastStartTime, then lastStartTime moves to eventTime so
     * consecutive records cover touching spans; lastEndTime is not changed here but by
     * onMessageFinished.
     */
    private void addDetailedRecord(int type, long eventTime,
                                   String msg, boolean countCpu, ServiceFollowBean info) {
        inMessage = true;
        final MessageRecord record = messageRecords.obtain(type);
        record.duration = (eventTime - lastStartTime);
        if (countCpu) {
            // Reads the calling thread's CPU time, so this only measures the looper thread when
            // the record is added from its dispatch callbacks.
            final long cpuTime = SystemClock.currentThreadTimeMillis();
            record.cpuDuration = (cpuTime - mainThreadCpuTime);
            this.mainThreadCpuTime = cpuTime;
        } else {
            // -1 marks that CPU time was not measured; mainThreadCpuTime keeps its snapshot for
            // the next counted record.
            record.cpuDuration = -1;
        }
        record.messageCount = messageCount;
        record.msg = msg;
        // traceId holds the log of the message that ended before the current one.
        record.traceId = lastMessage;
        record.start = this.lastStartTime;
        record.end = eventTime;
        record.previousEnd = this.lastEndTime;
        if (info != null) {
            record.serviceInfo = info;
        }
        // Add the record to the ring buffer.
        messageRecords.add(record);
        this.messageCount = 0;
        lastStartTime = eventTime;
    }

    /**
     * runMode comes from the superclass; modes 0 and 1 keep 100 records and cut records after 300
     * ms, while modes 2 and 3 keep 300 records and cut after 200 ms.
     */
    private void applyPriorityConfig() {
        switch (runMode) {
            case 0:
            case 1: {
                this.recordCapacity = 100;
                this.costThreshold = 300;
                break;
            }
            case 2:
             case 3:{
                this.recordCapacity = 300;
                this.costThreshold = 200;
                 break;
            }
        }

    }

    @Override
    Pair<String, ?> collectInfo() {
        return new Pair<>(name, buildDumpJson());
    }

    @Override
    Pair<String, ?> collectInfoTimeRange(long start, long end) {
        // The start and end arguments are not used; the full dump is returned, or null if building
        // it throws.
        try {
            return new Pair<>(name, buildDumpJson());
        } catch (Exception e) {
            return null;
        }
    }

    public JSONArray getSampleHistoryJson() {
        return sampleHistory != null ? sampleHistory.toJsonArray(): null;

    }

    /**
     * Records go out oldest first with ids counting from 1; any failure stops the loop and returns
     * the entries already added.
     */
    public JSONArray getHistoryMessagesJson(){
        JSONArray messageArr = new JSONArray();
        try {
            List<MessageRecord> realRecords = messageRecords.getRecords();
            if (realRecords == null) {
                return messageArr;
            }

            int index = 0;
            for (MessageRecord record: realRecords) {
                if (record == null) {
                    continue;
                }
                index++;
                messageArr.put(record.toJson().put("id", index));
             }
        } catch (Throwable ignore) {
        }
        return messageArr;
    }

    /**
     * All four sections share the same now value, so relative times in them line up.
     */
    public JSONObject buildDumpJson() {
        final long now = SystemClock.uptimeMillis();
        JSONObject checkTimeInfo = new JSONObject();

        JSONArray messageArr = getHistoryMessagesJson();

        JSONObject currentMessage = currentMessageJson(now);

        JSONArray pendingMessageArr = pendingMessagesJson(100, now);

        try {
            checkTimeInfo.put("history_message", messageArr);
            checkTimeInfo.put("current_message", currentMessage);
            checkTimeInfo.put("pending_messages", pendingMessageArr);
            checkTimeInfo.put("check_time_info", getSampleHistoryJson());
        } catch (JSONException ignored) {
        }
        return checkTimeInfo;
    }

    /**
     * The inMessage test means this only returns a type 8 record when the latest dispatch callback
     * added it; inMessage being true also guarantees getLast is not null.
     */
    public MessageRecord getBlockingMessageRecord() {
        if (messageRecords == null) {
            return null;
        }
        if (!inMessage) {
            return null;
        }
        MessageRecord last = messageRecords.getLast();
        if (last.type != 8) {
            return null;
        }
        return messageRecords.getLast();
    }

    private JSONArray pendingMessagesJson(final int maxCount, final long now) {
        final MessageQueue queue = MessageQueueAccess.getMainQueue();
        final JSONArray result = new JSONArray();
        if (queue == null) {
            return result;
        }
        try {
            // Locking the queue object keeps the walk over its linked messages from racing with
            // enqueues, as MessageQueue guards its list with its own monitor.
            synchronized (queue) {
                Message next = MessageQueueAccess.getHeadMessage(queue);
                if (next != null) {
                    int messageCount = 0;
                    int index = 0;
                    // At most maxCount messages are listed; ids start at 1 and follow queue order.
                    while (next != null && messageCount < maxCount) {
                        messageCount++;
                        index++;
                        final JSONObject item = messageToJson(next, now);
                        try {
                            item.put("id", index);
                        } catch (JSONException ignored) {
                        }
                        result.put(item);
                        next = MessageQueueAccess.getNext(next);
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return result;
    }

    private JSONObject currentMessageJson(final long now){
        final JSONObject result = new JSONObject();
        try {
            result.put("message", this.currentMessage);
            // Cost is the time since the previous dispatch start or end, and the CPU value is the
            // thread CPU time since the last counted record.
            result.put("currentMessageCost", now - lastEndTime);
            result.put("currentMessageCpu", ProcMonitor.getCpuTime(this.mainThreadId) - this.mainThreadCpuTime);
            result.put("messageCount", this.messageCount);
            result.put("start", this.lastEndTime);
            result.put("end", now);
        } catch (Throwable ignored) {
        }
        return result;
    }

    private static JSONObject messageToJson(final Message msg, final long now) {
        final JSONObject result = new JSONObject();
        if (msg == null) {
            return result;
        }
        try {
            // Negative values are messages already overdue; a message due 50 ms from now gives 50.
            result.put("when", msg.getWhen() - now);
            if (msg.getCallback() != null) {
                result.put("callback", String.valueOf(msg.getCallback()));
            }
            result.put("what", msg.what);
            if (msg.getTarget() != null) {
                result.put("target", String.valueOf(msg.getTarget()));
            } else {
                result.put("barrier", msg.arg1);
            }
            result.put("arg1", msg.arg1);
            result.put("arg2", msg.arg2);
            if (msg.obj != null) {
                result.put("obj", String.valueOf(msg.obj));
            }
            result.put("start", msg.getWhen());
            result.put("end", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Maps the two flags to one interval and one threshold: foreground with high priority samples
     * every 100 ms against 600 ms, so countThreshold is 6; foreground normal gives 200 ms and 600
     * ms, so 3.
     */
    private void applyIntervalConfig() {
        if (inBackground == false && highPriority == true) {
            monitorIntervalMs = intervalsMs[1];
            blockThresholdMs = blockThresholdsMs[0];
            countThreshold = blockThresholdMs / monitorIntervalMs;
        } else if (inBackground == false && highPriority == false) {
            monitorIntervalMs = intervalsMs[0];
            blockThresholdMs = blockThresholdsMs[0];
            countThreshold = blockThresholdMs / monitorIntervalMs;
        } else if (inBackground == true && highPriority == true) {
            monitorIntervalMs = intervalsMs[1];
            blockThresholdMs = blockThresholdsMs[1];
            countThreshold = blockThresholdMs / monitorIntervalMs;
        } else if (inBackground == true && highPriority == false) {
            monitorIntervalMs = intervalsMs[0];
            blockThresholdMs = blockThresholdsMs[1];
            countThreshold = blockThresholdMs / monitorIntervalMs;
        }
    }

    public BlockLooperMonitor(int runMode, boolean looper) {
        super(runMode, "block_looper_info");
        // The service hook is installed before any dispatch callback so onMessageFinished can pick
        // up service events.
        ServiceHookCallback.getInstance().installHook();

        this.frameTimeListener = new MessageTimeListener() {
            @Override
            public void onFrameTimes(long[] times) {
                // Frame times attach only to a type 8 record added by the latest dispatch
                // callback, that is, a message judged long that has just ended.
                if (!inMessage) {
                    return;
                }
                if (messageRecords == null) {
                    return;
                }

                final MessageRecord recentRecord = messageRecords.getLast();
                if (recentRecord != null && recentRecord.type == 8) {
                    final FrameTimes frameTimes = new FrameTimes();
                    if (times != null) {
                        frameTimes.vsyncTime = times[1];
                        frameTimes.doFrameTime = times[5];
                        frameTimes.inputTime = times[6];
                        frameTimes.animationTime = times[7];
                        frameTimes.traversalTime = times[8];
                    }
                    recentRecord.frameTimes = frameTimes;
                }

            }
        };

        // The sampling thread only runs when requested.
        if (looper || useLooperThread) {
            // Sampling runs on its own thread so it can keep reading the main thread's state while
            // that thread is stuck.
            HandlerQueue looperThread = new HandlerQueue("looper_monitor__");
            this.looperThread = looperThread;
            looperThread.start();
            // Must run before the first post, because monitorIntervalMs is the delay of that post
            // and of every later one.
            applyIntervalConfig();
            sampleHistory = new SampleRing(300);

            looperThread.postDelayed(checkTask, monitorIntervalMs);
        } else {
            this.looperThread = null;
        }

    }

    @Override
    void start() {
        super.start();
        startMonitor();
    }

    @Override
    protected void onModeChanged(int mode) {

    }

    /**
     * Guarded by started, so repeat calls keep the existing ring and printer.
     */
    public void startMonitor() {
        if (started) {
            return;
        }
        // Capacity and cost threshold are fixed here from runMode before the ring is sized.
        started = true;
        applyPriorityConfig();
        messageRecords = new MessageRecordRing(recordCapacity);
        this.messageListener = new LooperPrinter() {
            @Override
            public void onDispatchEnd(String log, Message msg) {
                super.onDispatchEnd(log, msg);
                // Counted before onMessageFinished so the finishing message is included in the
                // messageCount of any record it cuts.
                messageCount++;
                onMessageFinished(false, SystemClock.uptimeMillis());
                lastMessage = currentMessage;
                currentMessage = "no message running";
                isBlocked = false;

            }

            @Override
            public void onDispatchStart(String log) {
                isBlocked = true;
                // currentMessage is set before onMessageFinished, so a record cut at dispatch
                // start is labelled with the message about to run.
                currentMessage = log;
                super.onDispatchStart(log);
                onMessageFinished(true, SystemClock.uptimeMillis());

            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        };

        LooperHook.addPrinter(this.messageListener);

        MessageQueueAccess.getHeadMessage(MessageQueueAccess.getMainQueue());
    }

    /**
     * isIdle is true at dispatch start, when the span ending now was spent waiting, and false at
     * dispatch end, when it was spent in a message. Any change of dispatchSeq is what lets
     * checkTask see progress.
     */
    private void onMessageFinished(boolean isIdle, long timestamp) {
        // The mask wraps the counter at 65536, so 65535 becomes 0.
        this.dispatchSeq = (dispatchSeq + 1) & 0xFFFF;
        this.inMessage = false;

        if (lastStartTime < 0) {
            this.lastStartTime = timestamp;
        }
        if (lastEndTime < 0) {
            this.lastEndTime = timestamp;
        }
        if (mainThreadId < 0) {
            // Called on the looper thread, so this is its tid.
            this.mainThreadId = android.os.Process.myTid();
            this.mainThreadCpuTime = SystemClock.currentThreadTimeMillis();
        }

        // Check for any service events
        ServiceFollowBean info = ServiceHookCallback.getLastRecord();
        // Clearing after reading means each service event is attached to at most one record.
        ServiceHookCallback.clearLastRecord();

        final long realCost = timestamp - lastStartTime;
        // A record is cut only once more than costThreshold ms have passed since lastStartTime, or
        // a service event arrived; shorter spans keep adding to messageCount.
        if (realCost > costThreshold || info != null) {
            final long lastEnd = lastEndTime;
            // Only the span since the previous event is short, so the time was spread over short
            // messages and one type 9 record covers it: with threshold 300, lastStartTime 1000,
            // lastEndTime 1280 and now 1350, it spans 1000 to 1350.
            if (timestamp - lastEnd <= costThreshold && info == null) {
                addRecord(9, timestamp, currentMessage);
            } else if (isIdle) {
                if (messageCount == 0) {
                    addRecord(1, timestamp, "no message running");
                } else {
                    // Earlier messages are closed at lastEnd first, which moves lastStartTime
                    // there, so the idle record spans only the wait from lastEnd to now.
                    addRecord(9, lastEnd, lastMessage);
                    addDetailedRecord(1, timestamp, "no message running", false, null);
                }
            } else {
                if (messageCount == 0) {
                    addDetailedRecord(8, timestamp, currentMessage, true, info);
                } else {
                    // Splits the span: earlier time up to lastEnd becomes a type 9 record, then
                    // the long message from lastEnd to now becomes type 8 with CPU time and
                    // service info; with lastStartTime 1000, lastEnd 1100 and now 1600 that gives
                    // 1000 to 1100 and 1100 to 1600.
                    addDetailedRecord(9, lastEnd, lastMessage, false, null);
                    addDetailedRecord(8, timestamp, currentMessage, true, info);
                }
            }
        }
        // Set after the records are cut, since the branches above need the previous value.
        this.lastEndTime = timestamp;
        final String base = this.currentMessage;

        // running comes from the superclass; while it is set, each dispatch event queues a perf
        // report request on the config provider.
        if (running){
            final long threadCpuTime = SystemClock.currentThreadTimeMillis();
            PerfMonitorManager.getInstance().configProvider.post(new Runnable() {
                @Override
                public void run() {
                    PerfMonitorManager.getInstance().getPerfReport();
                }
            });
        }

    }


    /**
     * Runs only on looperThread; dispatchSeq and isBlocked are volatile so it sees the main
     * thread's latest writes.
     */
    private Runnable checkTask = new Runnable() {
        private int lastSeqNum = -1;
        private int sequentialMatches = 0;
        private int captured = 0;
        private long lastTick = 0;
        private long firstTick = 0;

        @Override
        public void run() {
            final long now = SystemClock.uptimeMillis();
            final LooperSample sample = sampleHistory.obtain();
            // An unchanged sequence means no dispatch start or end happened since the last tick; a
            // change restarts the count and the block timer at this tick.
            if (lastSeqNum == dispatchSeq) {
                sequentialMatches++;
            } else {
                sequentialMatches = 0;
                captured = 0;
                firstTick = now;
            }
            lastSeqNum = dispatchSeq;
            // captured stores the match count at the last capture, so a long block is sampled
            // again every countThreshold ticks: with 200 ms ticks and a 600 ms threshold, stacks
            // are taken at the 3rd and 6th matching ticks.
            if (sequentialMatches > 0 && sequentialMatches - captured >= countThreshold) {
                // The same message has been running across enough samples and for
                // longer than the block threshold: capture the main thread stack.
                if (lastTick != 0) {
                    // Requires wall time past the threshold as well as enough ticks, since delayed
                    // ticks can otherwise reach the count early; isBlocked false means the thread
                    // is idle, not stuck.
                    if (now - firstTick >= blockThresholdMs && isBlocked) {
                        sample.stack = StackTraceUtils.formatStack(Looper.getMainLooper().getThread().getStackTrace());
                        captured = sequentialMatches;
                    }

                }
            }

            sample.isMessage = isBlocked;
            // How late this tick ran against its schedule; on the first tick lastTick is 0, so the
            // value is the whole uptime.
            sample.delay = (now - lastTick) - monitorIntervalMs;
            sample.startTime = now;
            lastTick = SystemClock.uptimeMillis();
            // Time spent in this tick so far, mainly the stack capture.
            sample.cost = lastTick - now;
            sample.seqNum = dispatchSeq;

            // Rescheduled on every tick, so sampling continues for the life of the thread.
            looperThread.postDelayed(checkTask, monitorIntervalMs);

            sampleHistory.add(sample);
        }
    };




}
