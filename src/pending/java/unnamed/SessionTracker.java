/*
 * Splits incoming events into sessions and stamps each event with session, app, channel, user and
 * index fields. processEvent is the entry point: from the event kind, the foreground flag, the
 * last pause time and the session start time it decides whether to call startSession. It then
 * records resume and pause activity events, adds the event to the caller's list and fills its
 * common fields. startSession draws a new UUID, resets the per-session event counter, keeps a
 * per-day session number in the environment for foreground sessions, and adds a SessionStartEvent
 * unless the session was started from a LaunchEvent. startSession and buildPlaySessionBundle are
 * synchronized on this tracker.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.applog.IBDAccountCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class SessionTracker {
    private static final List<String> TAG = Collections.singletonList("Session");
    /**
     * A single shared instance handed out by obtainLaunchEvent, which resets its session base time
     * to 0 on each call.
     */
    private static LaunchEvent cachedLaunchEvent;
    private final EventProcessor2 hostContext;
    /**
     * Starts at 1000; startSession resets it to 10000, and nextEventId pre-increments, so the
     * first index after a session start is 10001 and goes to the SessionStartEvent.
     */
    private final AtomicLong eventIdCounter = new AtomicLong(0x3e8L);
    public volatile long clockOffset;
    /**
     * The odinUser fields feed fillUserIdentity when the account callback reports no positive user
     * id and odinUserState is 0.
     */
    public volatile long odinUserId = 0L;
    public volatile int odinUserType = 0;
    public volatile int odinUserState = 0;
    public volatile int odinUserLevel = 0;
    private volatile boolean foreground;
    private volatile long startTime;
    private String sessionId;
    private volatile String firstSessionId;
    private int sessionNo;
    private int sendTimes;
    private volatile long lastSessionTime;
    private String sessionDate;
    /**
     * -1 until the first session starts, and again after a session started from a LaunchEvent;
     * otherwise it holds the local time of the event that started the session.
     */
    private long sessionBaseTime;
    /**
     * Local time of the latest pause event; it is 0 after a resume or a session start, which
     * isSessionActive requires.
     */
    private long pauseTime;
    /**
     * A pause whose isNestedKey is true is kept here; any other pause goes to pauseEvent and
     * clears this one. Both feed the referPageKey guess for later resumes.
     */
    private ActivityRecord resumeEvent;
    private ActivityRecord pauseEvent;

    SessionTracker(EventProcessor2 host) {
        this.sessionBaseTime = -1L;
        this.hostContext = host;
        this.startTime = host.getEnvironment().getLatestForegroundSessionTime();
    }

    public static String generateSessionId() {
        return UUID.randomUUID().toString();
    }

    static LaunchEvent obtainLaunchEvent() {
        if (cachedLaunchEvent == null) {
            cachedLaunchEvent = new LaunchEvent();
        }
        cachedLaunchEvent.setSessionBaseTime(0L);
        return cachedLaunchEvent;
    }

    static boolean isResumeEvent(BaseEvent event) {
        if (event instanceof ActivityRecord) {
            // An ActivityRecord with no duration yet counts as a resume; one with a duration is a
            // pause.
            return ((ActivityRecord) event).isDurationUnset();
        }
        return false;
    }

    public long getClockOffset() {
        return clockOffset;
    }

    public void fillCommonFields(BaseEvent event) {
        if (event != null) {
            fillUserIdentity(event, clockOffset);
            event.setAppId(hostContext.getAppConfig().getAppId());
            event.channel = hostContext.getAppConfig().getChannel();
            event.sessionId = sessionId;
            event.eventIndex = nextEventId();
            event.networkType = com.bytedance.common.utility.OooO00o.OooOOOO(hostContext.getContext4()).getValue();
        }
    }

    public void fillUserIdentity(BaseEvent event, long defaultUserId) {
        IBDAccountCallback callback = hostContext.getAppConfig().getAccountCallback();
        if (!hostContext.getAppConfig().isAccountEnabled() || callback == null) {
            event.userId = defaultUserId;
        } else {
            Pair<Integer, Long> odinInfo = callback.getOdinUserInfo();
            // A positive id from the callback marks the user as logged in and authenticated with
            // that id and type. Otherwise the stored odin fields are copied only when
            // odinUserState is 0, and in any other case the event keeps its own values.
            if (odinInfo.second > 0L) {
                event.userId = odinInfo.second;
                event.userIsLogin = 1;
                event.userIsAuth = 1;
                event.userType = odinInfo.first;
                event.uid = odinInfo.second;
            } else if (this.odinUserState == 0) {
                event.uid = this.odinUserId;
                event.userType = this.odinUserType;
                event.userIsLogin = this.odinUserState;
                event.userIsAuth = this.odinUserLevel;
            }
        }
        event.abVersion = hostContext.getAppConfig().getAbVersion(String.valueOf(event.userId));
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getFirstSessionId() {
        return firstSessionId;
    }

    synchronized Bundle buildPlaySessionBundle(long currentTimeMs, long base) {
        long interval = currentTimeMs;
        long lastTime = this.lastSessionTime;
        Bundle bundle = null;
        // Bundles are built only when the environment reports a new install; otherwise null is
        // returned.
        if (!hostContext.getEnvironment().isNewInstall()) {
            return null;
        }
        // The subtraction runs only when the earlier checks pass. Example: lastSessionTime 60000,
        // currentTimeMs 185000 and base 0 give an interval of 125000 and a current_duration of 125
        // seconds, and lastSessionTime moves to 185000 so the next bundle measures from there.
        if (this.isSessionActive() && lastTime > 0L && (interval -= lastTime) > base) {
            bundle = new Bundle();
            bundle.putInt("session_no", this.sessionNo);
            this.sendTimes++;
            bundle.putInt("send_times", this.sendTimes);
            bundle.putLong("current_duration", interval /= 1000L);
            bundle.putString("session_start_time", BaseEvent.formatTime(this.sessionBaseTime));
            this.lastSessionTime = currentTimeMs;
        }
        return bundle;
    }

    public boolean isForeground() {
        return this.foreground;
    }

    boolean isSessionActive() {
        return this.isForeground() && this.pauseTime == 0L;
    }

    public boolean processEvent(BaseEvent event, ArrayList<BaseEvent> eventList) {
        Bundle bundle;
        boolean isActivityEvent = event instanceof ActivityRecord;
        boolean isResumeEvent = SessionTracker.isResumeEvent(event);
        boolean sessionStarted = false;
        // First event ever: a session starts, and it is a foreground session only if the event is
        // a resume.
        if (this.sessionBaseTime == -1L) {
            hostContext.getAppConfig().getLogger().debug(TAG, "session process start session 1, data={}, isResume=" + isResumeEvent, event);
            this.startSession(event, eventList, SessionTracker.isResumeEvent(event));
            sessionStarted = true;
        } else if (!this.foreground && isResumeEvent) {
            hostContext.getAppConfig().getLogger().debug(TAG, "session process start session 2, data={}", event);
            this.startSession(event, eventList, true);
            sessionStarted = true;
        } else {
            long lastPause = this.pauseTime;
            // After a pause, any event later than the pause time plus the host interval starts a
            // new session; for example, a pause at 100000 with an interval of 30000 means an event
            // at 130001 opens one.
            if (lastPause != 0L && event.localTimeMs > lastPause + hostContext.getContext4Interval()) {
                hostContext.getAppConfig().getLogger().debug(TAG, "session process start session 3, data={}, isResume=" + isResumeEvent, event);
                this.startSession(event, eventList, isResumeEvent);
                sessionStarted = true;
            } else if (this.sessionBaseTime > event.localTimeMs + 7200000L) {
                hostContext.getAppConfig().getLogger().debug(TAG, "session process start session 4, data={}, isResume=" + isResumeEvent, event);
                this.startSession(event, eventList, isResumeEvent);
                sessionStarted = true;
            }
        }
        if (isActivityEvent) {
            ActivityRecord activity = (ActivityRecord) event;
            if (activity.isDurationUnset()) {
                // Clearing pauseTime makes isSessionActive true again while in the foreground.
                this.pauseTime = 0L;
                eventList.add(event);
                if (TextUtils.isEmpty(activity.referPageKey)) {
                    // A resume without a referrer borrows the page key of a pause that ended under
                    // 500 ms earlier: a pause at 10000 lasting 2000 and a resume at 12300 give
                    // 300, so it qualifies. pauseEvent is checked before resumeEvent.
                    if (this.pauseEvent != null && (activity.localTimeMs - this.pauseEvent.localTimeMs) - this.pauseEvent.duration < 500L) {
                        activity.referPageKey = this.pauseEvent.pageKey;
                    } else if (this.resumeEvent != null && (activity.localTimeMs - this.resumeEvent.localTimeMs) - this.resumeEvent.duration < 500L) {
                        activity.referPageKey = this.resumeEvent.pageKey;
                    }
                }
            } else {
                // The play_session bundle is built before pauseTime is set, because
                // isSessionActive requires pauseTime to be 0; a base of 0 lets any positive
                // elapsed time qualify.
                bundle = this.buildPlaySessionBundle(event.localTimeMs, 0L);
                if (hostContext.getAppConfig() != null && bundle != null) {
                    hostContext.getAppConfig().sendEvent("play_session", bundle);
                }
                this.pauseTime = activity.localTimeMs;
                eventList.add(event);
                if (activity.isNestedKey()) {
                    this.resumeEvent = activity;
                } else {
                    this.pauseEvent = activity;
                    this.resumeEvent = null;
                }
            }
        } else if (!(event instanceof LaunchEvent)) {
            eventList.add(event);
        }
        // Filled after any startSession call, so the event carries the new session id and an index
        // from the reset counter.
        this.fillCommonFields(event);
        return sessionStarted;
    }

    public long nextEventId() {
        return this.eventIdCounter.incrementAndGet();
    }

    public void setClockOffset(long offset) {
        clockOffset = offset;
    }

    synchronized SessionStartEvent startSession(BaseEvent event, ArrayList<BaseEvent> list, boolean isResumeEvent) {
        SessionStartEvent launchEvent;
        long baseTime = 0L;
        // -1 for a LaunchEvent, 0 for a null event, otherwise the event time; -1 suppresses the
        // SessionStartEvent below.
        baseTime = event != null ? (event instanceof LaunchEvent ? -1L : event.localTimeMs) : 0L;
        sessionId = SessionTracker.generateSessionId();
        launchEvent = null;
        if (isResumeEvent) {
            startTime = baseTime;
            this.hostContext.getEnvironment().setLatestForegroundSessionTime(this.startTime);
            // firstSessionId is set once, from a foreground session started while the host's ready
            // flag is false.
            if (!this.hostContext.ready && TextUtils.isEmpty(firstSessionId)) {
                firstSessionId = this.sessionId;
            }
        }
        eventIdCounter.set(0x2710L);
        sessionBaseTime = baseTime;
        foreground = isResumeEvent;
        pauseTime = 0L;
        lastSessionTime = 0L;
        if (isResumeEvent) {
            Calendar instance = Calendar.getInstance();
            // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, joined
            // without separators.
            String sessionDay = instance.get(1) + "" + instance.get(2) + instance.get(5);
            /**
             * 按日期计算当日的会话序号：日期与上次记录的不同时从1重新开始，否则递增，
             * 并把日期和序号写回存储。
             */
            ConfigManager3 appEnv = hostContext.getEnvironment();
            // The persisted day and order are loaded only while sessionDate is still empty, which
            // is the first foreground session of this tracker.
            if (TextUtils.isEmpty(sessionDate)) {
                sessionDate = appEnv.getSessionLastDay();
                sessionNo = appEnv.getSessionOrder();
            }
            if (!sessionDay.equals(sessionDate)) {
                sessionDate = sessionDay;
                sessionNo = 1;
            } else {
                sessionNo++;
            }
            appEnv.setSessionDayAndOrder(sessionDay, sessionNo);
            // play_session counting restarts: sendTimes returns to 0 and intervals measure from
            // this session's start.
            sendTimes = 0;
            lastSessionTime = baseTime;
        }
        if (baseTime != -1L) {
            launchEvent = new SessionStartEvent();
            launchEvent.setAppId(hostContext.getAppConfig().getAppId());
            launchEvent.sessionId = sessionId;
            launchEvent.isBackground = !foreground;
            launchEvent.eventIndex = nextEventId();
            launchEvent.setSessionBaseTime(sessionBaseTime);
            launchEvent.deviceId = hostContext.getDeviceParams().getDeviceId();
            launchEvent.abSdkVersion = hostContext.getDeviceParams().getAbSdkVersion();
            fillUserIdentity(launchEvent, clockOffset);
            launchEvent.channel = hostContext.getAppConfig().getChannel();
            list.add(launchEvent);
            hostContext.getAppConfig().getSessionReporter().reportSessionStart(launchEvent.sessionId, launchEvent.localTimeMs, launchEvent.isBackground);
        }
        if (hostContext.getAppConfig().getSessionLimit() <= 0) {
            hostContext.getAppConfig().setLogLevel(6);
        }
        this.hostContext.getAppConfig().getLogger().info(TAG, new StringBuilder("startSession, ").append((foreground ? "fg" : "bg")).append(", ").append(this.sessionId).append(", ").append(baseTime).toString());
        return launchEvent;
    }

    /**
     * Marker type: startSession gives it a base time of -1, so no SessionStartEvent is created,
     * and processEvent keeps it out of the event list.
     */
    static class LaunchEvent extends TaskSessionBuilder {

    }
}
