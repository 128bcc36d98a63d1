/*
 * Checks the report managers by their effect on the test backend. EventReportManager queues
 * ordinary events and sends them in batches, while VPN events go out directly; LogReportManager
 * throttles exceptions and cuts log messages short. emptyQueue clears the private event list under
 * the manager's own lock, so events queued by earlier tests do not fill this test's batches;
 * AdTestSupport calls it as well.
 */
package com.zaldetia.tapbaselib.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import com.google.gson.JsonObject;
import com.zaldetia.tapswiftvpn.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import backend.BackendServer;

/** Events go out in batches of at most 21 from the queue, VPN events at once; exceptions at most every 5 s, logs cut to 999 characters. */
@RunWith(RobolectricTestRunner.class)
public class ReportManagersTest {
    private final BackendServer backend = TestBackend.get();

    @Test
    public void eventsAreBatchedAndVpnEventsSentAtOnce() throws Exception {
        emptyQueue();
        // A name unique to this run, so the counts include only this test's events.
        String name = "td_batch_" + System.nanoTime();
        // 25 events are more than one batch of 21, so they need at least two sends.
        for (int i = 0; i < 25; i++) EventReportManager.reportEvent(name, "ext" + i);
        EventReportManager.reportEventVpn("td_vpn_connect", "3", "1.2.3.4", 10, 20, 30, 40, 50);
        TestBackend.waitFor("vpn event", () -> backend.count("vpn_event", "td_vpn_connect") == 1);
        JsonObject vpn = last("vpn_event");
        assertEquals("1.2.3.4", vpn.get("message").getAsString());
        assertEquals(50, vpn.get("useFlowDown").getAsInt());

        TestBackend.waitFor("first batch", () -> backend.count("event", name) > 0);
        int first = backend.count("event", name);
        // The first count is read as soon as any events arrive; at 21 per batch it stays below 25,
        // for example 21 now and the other 4 in the next send.
        assertTrue("one batch holds at most 21 events, got " + first, first <= 21 && first < 25);
        TestBackend.waitFor("second batch", () -> backend.count("event", name) == 25);
        // The last event in is ext24, so the queue's order is kept.
        assertEquals("ext24", last("event").get("ext").getAsString());
    }

    @Test
    public void exceptionsAreThrottledAndLogsCut() {
        LogReportManager.uploadException(new IllegalStateException("td boom 1"));
        // Sent within 5 s of the first, so it is dropped.
        LogReportManager.uploadException(new IllegalStateException("td boom 2"));
        TestBackend.waitFor("exception", () -> backend.count("app_exception", "td boom 1") == 1);
        assertTrue(last("app_exception").get("stackTrace").getAsString().contains("td boom 1"));
        LogReportManager.uploadLog("td-tag", "x".repeat(1500));
        // Waits until the last app_event is the tagged one, whose message starts with the tag and
        // a tab.
        TestBackend.waitFor("log", () -> last("app_event") != null && last("app_event").get("message").getAsString().startsWith("td-tag\t"));
        // The tag, the tab and 1500 characters are cut to 999.
        assertEquals(999, last("app_event").get("message").getAsString().length());
        assertEquals(0, backend.count("app_exception", "td boom 2")); // within 5 s of the first: dropped
    }

    /** As in a new process: no events left queued by earlier tests (each batch takes 10 s). */
    public static void emptyQueue() throws ReflectiveOperationException {
        Field list = EventReportManager.class.getDeclaredField("eventList"), lock = EventReportManager.class.getDeclaredField("lock");
        list.setAccessible(true);
        lock.setAccessible(true);
        ((ReentrantLock) lock.get(null)).lock();
        try {
            ((List<?>) list.get(null)).clear();
        } finally {
            ((ReentrantLock) lock.get(null)).unlock();
        }
    }

    private JsonObject last(String kind) {
        List<BackendServer.Record> records = backend.records(kind);
        // Returns null when nothing of that kind has been recorded; the wait at 741 relies on
        // this.
        return records.isEmpty() ? null : records.get(records.size() - 1).body.getAsJsonObject();
    }
}
