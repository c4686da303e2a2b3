/*
 * Delivers named events to the callbacks listed per name in a listener map. The constructor starts
 * the thread, and run prepares a looper and creates the handler; until then, dispatch delivers on
 * the caller's thread. Events whose name has no key in the map are kept in a pending list. Each
 * callback receives its own copy of JSONObject data.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventDispatcher4 extends Thread implements Handler.Callback {

    public static LazySingleton<EventDispatcher4> instance = new LazySingleton<EventDispatcher4>() {


        @Override
        protected EventDispatcher4 create(Object... args) {
            return new EventDispatcher4();
        }

    };
    private final Map<String, List<EventCallback>> listeners = new ConcurrentHashMap();
    private final LinkedList<EventData> pendingEvents = new LinkedList();
    private Handler handler;

    private static class EventData {
        String name;
        Object data;

        EventData(String str, Object obj) {
            this.name = str;
            this.data = obj;
        }
    }

    public interface DataSupplier{
        Object get();
    }

    public EventDispatcher4(){
        start();
    }

    private void enqueuePending(EventData eventData) {
        synchronized (this.pendingEvents) {
            // At 100 entries the oldest entry is dropped before adding, so the list never holds
            // more than 100.
            if (this.pendingEvents.size() >= 100) {
                this.pendingEvents.poll();
            }
            this.pendingEvents.add(eventData);
        }
    }

    private void dispatch(EventData eventData) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(1, eventData));
        } else {
            deliver(eventData);
        }
    }

    public interface EventCallback {
        void onEvent(Object obj);
    }

    private void deliver(EventData eventData) {
        List<EventCallback> dispatchers = listeners.get(eventData.name);
        if (dispatchers == null) {
            return;
        }
        Set hashSet = new HashSet();
        try {
            Object obj;
            byte[] responseBytes = null;
            // The text round trip used for the copies turns a Collection or a byte array into a
            // string. So for these two event names, the id collection or the response bytes are
            // pulled out beforehand and put back into each copy.
            if ("applog_event_upload_eid".equals(eventData.name)) {
                obj = eventData.data;
                if ((obj instanceof JSONObject) && ((JSONObject) eventData.data).has("$$EVENT_LOCAL_IDS")) {
                    obj = ((JSONObject) eventData.data).opt("$$EVENT_LOCAL_IDS");
                    if (obj instanceof Collection) {
                        hashSet.addAll((Collection) obj);
                    }
                }
            }
            if ("applog_do_request_end".equals(eventData.name)) {
                obj = eventData.data;
                if ((obj instanceof JSONObject) && ((JSONObject) eventData.data).has("responseByte")) {
                    obj = ((JSONObject) eventData.data).opt("responseByte");
                    if (obj instanceof byte[]) {
                        // Cloned once, so every callback's copy refers to this same clone.
                        responseBytes = ((byte[]) obj).clone();
                    }
                }
            }

            // 每个回调拿到一份独立的 JSON 副本
            for (EventCallback eventCallback : dispatchers) {
                // Each callback gets a JSON object parsed from the data's text, so changes made by
                // one callback do not reach the others; if the copy fails, the original object is
                // passed instead.
                if (eventData.data instanceof JSONObject) {
                    try {
                        JSONObject json = new JSONObject(eventData.data.toString());
                        if (!hashSet.isEmpty()) {
                            json.put("$$EVENT_LOCAL_IDS", hashSet);
                        }
                        if (responseBytes != null) {
                            json.put("responseByte", responseBytes);
                        }
                        eventCallback.onEvent(json);
                    } catch (JSONException e2) {
                        eventCallback.onEvent(eventData.data);
                    }
                } else {
                    eventCallback.onEvent(eventData.data);
                }
            }
        } catch (Throwable th) {
            // Any throw, including one from a callback, ends delivery for this event, so later
            // callbacks are not called.
            th.printStackTrace();
        }
    }

    public void logEvent(String str, DataSupplier supplier) {
        if (!TextUtils.isEmpty(str) && supplier != null) {
            // The supplier runs at once on the caller's thread, even when the event is only
            // buffered.
            Object obj = supplier.get();
            EventData eventData = new EventData(str, obj);
            if (!this.listeners.containsKey(str)) {
                //没有对应的Event，加入pendingEvents
                enqueuePending(eventData);
            } else {
                dispatch(eventData);
            }
        }
    }

    public void logEvent(String str, Object obj) {
        if (!TextUtils.isEmpty(str)) {
            EventData eventData = new EventData(str, obj);
            //监听的map中
            if (!this.listeners.containsKey(str)) {
                //没有对应的Event，加入pendingEvents
                enqueuePending(eventData);
            } else {
                dispatch(eventData);
            }
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // 1 is the what code that dispatch uses; other messages are ignored but still reported as
        // handled.
        if (message.what == 1) {
            deliver((EventData) message.obj);
        }
        return true;
    }

    @Override
    public void run() {
        super.run();
        // With no Runnable given, super.run does nothing; the handler binds to the looper prepared
        // on this thread, and loop runs until that looper quits.
        Looper.prepare();
        handler = new Handler(this);
        Looper.loop();
    }
}
