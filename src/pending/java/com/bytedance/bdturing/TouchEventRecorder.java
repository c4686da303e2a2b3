/*
 * Buffers touch samples and, when the finger lifts or the buffer is full, uploads a thinned copy
 * on the VerifyThreadManager thread. While an upload is pending, record drops new events. The
 * worker resets the flushing flag when it finishes.
 */
package com.bytedance.bdturing;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventUploader;
import unnamed.Logger;
import unnamed.VerifyThreadManager;

class TouchEventRecorder {

    /**
     * The limit is never below 6000: a limit of 100 becomes 6000, while 8000 stays 8000.
     */
    private static int defaultLimit = 6000;
    private int limit;
    private List<TouchEvent> events = new ArrayList<>();
    /**
     * Volatile because the worker thread resets it while the touch thread reads it.
     */
    private volatile boolean flushing = false;

    public TouchEventRecorder(int limit) {
        this.limit = defaultLimit;
        if (limit > this.limit) this.limit = limit;
    }

    private void flush() {
        try {
            VerifyThreadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        double time;
                        // An empty buffer throws here; the exception is swallowed and finally
                        // still resets flushing.
                        time = events.get(events.size()-1).eventTime;
                        // walk back from the newest event, keeping roughly one event per 33 ms frame
                        for (int i=events.size()-1;i>=0;i--) {
                            TouchEvent event = events.get(i);
                            // An event is kept if it is at or before the threshold, which then
                            // drops by 33.3333. With the newest at 1000, the next threshold is
                            // 966.67, so 990 is dropped and 960 is kept. The oldest event is
                            // always kept, and uploads go newest first.
                            if (time>=event.eventTime || i==0) {
                                EventUploader.upload(event.eventTime, event.pressure, event.touchMajor, event.action, event.x, event.y);
                                time -= 33.3333;
                                Logger.info("onTouch", "uploadEvent use "+event.eventTime +" "+event.action);
                            } else {
                                Logger.info("onTouch", "uploadEvent abandon "+event.eventTime +" "+event.action);
                            }

                        }
                        // Clearing runs only if every upload succeeds; after an exception, the
                        // buffer is kept.
                        events.clear();
                    } catch (Exception e) {
                    } finally {
                        flushing = false;
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public void record(MotionEvent event) {
        if (flushing) return;
        // flushes when the limit is reached, on ACTION_UP, or when reading the action fails
        boolean up = true;
        try {
            if (events.size() < limit) {
                int action = event.getAction();
                // The up event itself is stored before the flush runs.
                up = action == MotionEvent.ACTION_UP;
                TouchEvent touchEvent = new TouchEvent();
                touchEvent.pressure = event.getPressure();
                touchEvent.touchMajor = event.getTouchMajor();
                touchEvent.x = event.getX();
                touchEvent.y = event.getY();
                touchEvent.eventTime = event.getEventTime();
                touchEvent.action = event.getAction();
                events.add(touchEvent);
                Logger.debug("onTouch", "events : " + events.size());
            }
        } catch (Exception e) {
        } finally {
            if (up) {
                // Set before posting, so touches that arrive while the upload is queued are
                // ignored.
                flushing = true;
                flush();
            }
        }
    }

    class TouchEvent {
        float pressure;
        float touchMajor;
        int action;
        float x;
        float y;
        long eventTime;
    }
}
