/*
 * Checks StatService's reporting of push clicks, push acks and uncaught errors to a local
 * StatServer, and how events that could not be sent are kept and retried. StatService and
 * StatDispatcher each queue work on an executor, so drain waits on both before any assertion. The
 * stat id and the pending events with their retry counts live in SharedPreferences, read here
 * through kept.
 */
package com.tencent.android.tpush.stat;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.android.tpush.service.channel.protocol.TpnsClickClientReport;
import com.tencent.android.tpush.service.channel.protocol.TpnsPushClientReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StatServer;

@RunWith(RobolectricTestRunner.class)
public class StatServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void serverUp() throws Exception {
        // Restarted before every test so its received list starts empty and it is up even after a
        // test that stopped it.
        StatServer.stop();
        StatServer.start();
    }

    @AfterClass
    public static void serverDown() {
        StatServer.stop();
    }

    private static void drain() throws Exception {
        // Waits up to 10 s on each executor for an empty task queued after the work under test.
        // StatService's executor is drained first so that anything it queued on StatDispatcher is
        // already ahead of the second wait.
        StatService.executor.submit(() -> { }).get(10, SECONDS);
        StatDispatcher.executor.submit(() -> { }).get(10, SECONDS);
    }

    private static TpnsClickClientReport click(long msgId, long action) {
        TpnsClickClientReport report = new TpnsClickClientReport();
        // These fields reach the event's custom part as strings: type 1 gives "1", broadcastId 7
        // gives busiMsgId "7", and msgId and action are copied as given, so click(43, 0) gives
        // msgId "43" and action "0".
        report.type = 1;
        report.broadcastId = 7;
        report.msgId = msgId;
        report.action = action;
        return report;
    }

    private static TpnsPushClientReport ack() {
        TpnsPushClientReport report = new TpnsPushClientReport();
        report.msgId = 9;
        report.channelId = 3;
        return report;
    }

    private static JSONObject event(int body, int index) throws Exception {
        // body indexes the request bodies the server received; index picks an event inside that
        // body's JSON array.
        return new JSONArray(StatServer.server.received.get(body)).getJSONObject(index);
    }

    private SharedPreferences kept(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void startKeepsStatIdAndClicksGoOutAsActionEvents() throws Exception {
        StatService.start(context);
        drain();
        // start must keep a stat id in ".default.xg.stat.", and every event must carry the same
        // id.
        String statId = kept(".default.xg.stat.").getString("stat_id", null);
        assertTrue(statId != null);
        StatService.reportClicks(context, new ArrayList<>(Arrays.asList(click(42, 2), click(43, 0))));
        // A list holding something other than a click report sends nothing at all, not even its
        // valid click 44. That is why only one body arrives: the first list, as one array of two
        // events in their given order.
        StatService.reportClicks(context, new ArrayList<>(Arrays.asList(click(44, 1), "wrong")));
        drain();
        assertEquals(1, StatServer.server.received.size());
        JSONObject second = event(0, 1);
        assertEquals("Action", second.getString("name"));
        assertEquals(statId, second.getString("statId"));
        JSONObject custom = second.getJSONObject("custom");
        assertEquals("1", custom.getString("type"));
        assertEquals("7", custom.getString("busiMsgId"));
        assertEquals("43", custom.getString("msgId"));
        assertEquals("0", custom.getString("action"));
        assertEquals("42", event(0, 0).getJSONObject("custom").getString("msgId"));
    }

    @Test
    public void pushAckGoesOutAsAckEventWithChannel() throws Exception {
        StatService.start(context);
        StatService.reportPushAcks(context, new ArrayList<>(Arrays.asList(ack())));
        drain();
        JSONObject event = event(0, 0);
        assertEquals("Ack", event.getString("name"));
        // The ack's channelId 3 comes out as the string "3" under channel_id.
        assertEquals("3", event.getJSONObject("custom").getString("channel_id"));
    }

    @Test
    public void failedEventsAreKeptAndSentAsOneBatchAtNextStart() throws Exception {
        final List<Throwable> handedOn = new ArrayList<>();
        // The handler installed before start records what gets handed on. start must wrap it,
        // because the call below reaches it only through StatService's own handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn.add(ex));
        StatService.start(context);
        drain();
        StatServer.stop();
        // With the server down, this ack fails to send and must be kept; the crash below is kept
        // as a second event.
        StatService.reportPushAcks(context, new ArrayList<>(Arrays.asList(ack())));
        drain();
        RuntimeException crash = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        drain();
        // StatService's handler records the crash and passes it on to the earlier handler exactly
        // once.
        assertEquals(Arrays.asList(crash), handedOn);
        assertEquals(2, kept("xg.stat.events").getAll().size());

        // A start while the server is still down keeps both events and counts one retry for each
        // in xg.stat.tries.
        StatService.start(context);
        drain();
        assertEquals(2, kept("xg.stat.events").getAll().size());
        assertEquals(Arrays.asList(1, 1), new ArrayList<>(kept("xg.stat.tries").getAll().values()));

        StatServer.start();
        // Once the server is back, the next start sends both kept events as a single two-element
        // array and empties both stores.
        StatService.start(context);
        drain();
        assertEquals(1, StatServer.server.received.size());
        String batch = StatServer.server.received.get(0);
        assertEquals(2, new JSONArray(batch).length());
        assertTrue(batch.contains("\"name\":\"Ack\"") && batch.contains("\"name\":\"Error\""));
        assertEquals(0, kept("xg.stat.events").getAll().size());
        assertEquals(0, kept("xg.stat.tries").getAll().size());
    }
}
