package com.alrinia.customer.RNTMixpanel;

import static org.junit.Assert.assertEquals;

import com.alrinia.customer.HostTestBase;
import com.facebook.react.bridge.ai;
import com.mixpanel.android.b.n;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

public class RNTMixpanelTest extends HostTestBase {
    private RNTMixpanel mixpanel;
    private String distinctId;

    @Before
    public void setUp() {
        mixpanel = module("RNTMixpanel");
        distinctId = n.a(context, com.alrinia.customer.a_2.p()).b();
        ShadowLog.clear();
    }

    private String lastRecord() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Mixpanel");
        return logs.get(logs.size() - 1).msg;
    }

    private JSONObject lastEvent(String eventName) throws Exception {
        String record = lastRecord();
        String head = "track " + eventName + " ", tail = " distinct_id=" + distinctId;
        assertEquals(head, record.substring(0, head.length()));
        assertEquals(tail, record.substring(record.length() - tail.length()));
        return new JSONObject(record.substring(head.length(), record.length() - tail.length()));
    }

    @Test
    public void identifyUsesTheIdThatEventsCarry() {
        mixpanel.identify();
        assertEquals("people identify " + distinctId, lastRecord());
    }

    @Test
    public void trackEventRecordsTheCallersProperties() throws Exception {
        mixpanel.trackEvent("Order Placed", new ai(Map.of("total", 12, "city", "Riyadh")));
        JSONObject properties = lastEvent("Order Placed");
        assertEquals(2, properties.length());
        assertEquals("Riyadh", properties.getString("city"));
        assertEquals(12, properties.getInt("total"));
    }

    @Test
    public void trackEventWithDistinctIdOverwritesTheCallersId() throws Exception {
        mixpanel.trackEventWithDistinctID("Opened", new ai(Map.of("distinctID", "caller", "screen", "home")));
        JSONObject properties = lastEvent("Opened");
        assertEquals(distinctId, properties.getString("distinctID"));
        assertEquals("home", properties.getString("screen"));
    }

    @Test
    public void createAliasLinksTheAliasToTheDistinctId() {
        mixpanel.createAlias("customer-42");
        assertEquals("alias customer-42 original=" + distinctId, lastRecord());
    }
}
