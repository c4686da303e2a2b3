/*
 * Covers three parts of the push channel. The first registers CoreService's binder for binding,
 * starts the push service with no server answering, and waits for the retry alarm. The second
 * sends TCPClient a framed message over a loopback socket in two writes and expects the listener
 * to get the whole body. The third parses an offline message list whose mids only fit in a long
 * and expects ascending order.
 */
package com.draberen.common.push.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.draberen.common.push.PushClient;
import com.draberen.common.push.entity.MessageEntity;
import com.draberen.common.push.tcp.TCPCallBackListener;
import com.draberen.common.push.tcp.TCPClient;
import com.draberen.common.push.util.MessageParser;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Starting the push channel binds CoreService, which asks the push server (a setting pointing at
 * this machine) for a node; when no server answers, the client stays idle and a retry alarm is set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushServiceManagerTest {
    @Test
    public void startingWithoutAServerSchedulesARetry() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CoreService service = Robolectric.buildService(CoreService.class).create().get();
        Intent bind = new Intent(app, CoreService.class);
        // Registering this binder makes PushServiceManager's bindService connect to the
        // CoreService already created above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, CoreService.class), service.onBind(bind));

        PushServiceManager.getInstance().startPushService(app);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Polls up to 100 times at 50 ms, about 5 seconds in all, since the alarm may be set only
        // after the main looper has gone idle.
        for (int i = 0; i < 100 && alarms.peekNextScheduledAlarm() == null; i++) {
            Thread.sleep(50);
        }
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        Intent retry = shadowOf(alarm.operation).getSavedIntent();
        assertEquals("com.draberen.common.push.PENDING_INTENT", retry.getAction());
        // The retry intent must carry type 1. 0 is only the default that getIntExtra returns when
        // the extra is absent.
        assertEquals(1, retry.getIntExtra("type", 0));
        assertEquals(PushClient.Status.IDLE, PushClient.getInstance(app).getStatus());
    }

    /** A pushed message whose body comes over the connection in two pieces reaches the client whole. */
    @Test
    public void aPushedMessageSentInTwoPiecesArrivesWhole() throws Exception {
        byte[] body = "{\"mid\":7,\"body\":\"hello\"}".getBytes(StandardCharsets.UTF_8);
        final LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            TCPClient client = new TCPClient(RuntimeEnvironment.getApplication(), "127.0.0.1",
                    server.getLocalPort(), new TCPCallBackListener() {
                        public void onConnected() {}
                        public void onEnd(byte[] allBytes) { received.add(allBytes); }
                        public void onEnd(String msg) {}
                        public void onError(Object error) {}
                    });
            try (Socket peer = server.accept()) {
                OutputStream out = peer.getOutputStream();
                // The frame header is the marker bytes 'P' and 'H', then four length bytes with
                // the size in the last one. This body is 24 bytes, so the first three stay 0, and
                // a single byte only holds sizes under 256.
                out.write(new byte[]{'P', 'H', 0, 0, 0, (byte) body.length});
                out.write(body, 0, 10);
                out.flush();
                // Sending 10 bytes, then pausing 300 ms before the other 14, makes the client read
                // a partial body first. The listener must still get all 24 bytes in one call.
                Thread.sleep(300);
                out.write(body, 10, body.length - 10);
                out.flush();
                // poll returns null after 5 seconds without a message, and that makes the
                // comparison fail.
                assertArrayEquals(body, received.poll(5, TimeUnit.SECONDS));
            } finally {
                // Runs in finally so the client's connection is closed even when the assertion
                // fails.
                client.disconnect();
            }
        }
    }

    /** Offline messages come back smallest mid first, also when their mids lie far apart. */
    @Test
    public void offlineMessagesAreOrderedByMid() {
        ArrayList<MessageEntity> list = MessageParser.parseOfficeLineMessage(
                "{\"msglist\":[\"{\\\"mid\\\":3000000000}\",\"{\\\"mid\\\":1}\"]}");
        assertEquals(1L, list.get(0).getMid());
        assertEquals(3000000000L, list.get(1).getMid());
    }
}
