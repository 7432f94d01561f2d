/*
 * Checks the Mixpanel module against the real MixpanelAPI client for the AppSettings token.
 * getInstance with the same context and token is expected to return the client the module uses, so
 * its distinct id is the one events should carry. Each test makes one module call, then reads the
 * newest stored event or the client's ids.
 */
package com.alrinia.customer.RNTMixpanel;

import static org.junit.Assert.assertEquals;

import com.alrinia.customer.HostTestBase;
import com.facebook.react.bridge.ReadableMap;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

public class RNTMixpanelTest extends HostTestBase {
    private RNTMixpanel mixpanel;
    private MixpanelAPI client;

    @Before
    public void setUp() {
        mixpanel = module("RNTMixpanel");
        client = MixpanelAPI.getInstance(context, com.alrinia.customer.AppSettings.mixpanelToken());
    }

    private JSONObject lastEvent(String eventName) throws Exception {
        List<JSONObject> events = mixpanelEvents();
        // The last element is the newest because mixpanelEvents orders rows by _id; if no event
        // was stored, this throws IndexOutOfBoundsException.
        JSONObject event = events.get(events.size() - 1);
        assertEquals(eventName, event.getString("event"));
        // Only the properties object is returned, after checking that the event name matches.
        return event.getJSONObject("properties");
    }

    @Test
    public void identifyUsesTheIdThatEventsCarry() {
        mixpanel.identify();
        // identify must set the people distinct id to the client's event distinct id.
        assertEquals(client.getDistinctId(), client.getPeople().getDistinctId());
    }

    @Test
    public void trackEventRecordsTheCallersProperties() throws Exception {
        mixpanel.trackEvent("Order Placed", new ReadableMap(Map.of("total", 12, "city", "Riyadh")));
        JSONObject properties = lastEvent("Order Placed");
        assertEquals("Riyadh", properties.getString("city"));
        assertEquals(12, properties.getInt("total"));
        // Besides the caller's keys, the stored event carries the client's own distinct_id.
        assertEquals(client.getDistinctId(), properties.getString("distinct_id"));
    }

    @Test
    public void trackEventWithDistinctIdOverwritesTheCallersId() throws Exception {
        // The caller's "distinctID" value "caller" must be replaced by the client's distinct id,
        // while "screen" passes through unchanged.
        mixpanel.trackEventWithDistinctID("Opened", new ReadableMap(Map.of("distinctID", "caller", "screen", "home")));
        JSONObject properties = lastEvent("Opened");
        assertEquals(client.getDistinctId(), properties.getString("distinctID"));
        assertEquals("home", properties.getString("screen"));
    }

    @Test
    public void createAliasLinksTheAliasToTheDistinctId() throws Exception {
        mixpanel.createAlias("customer-42");
        // The alias is stored as a $create_alias event with alias "customer-42" and original set
        // to the current distinct id.
        JSONObject properties = lastEvent("$create_alias");
        assertEquals("customer-42", properties.getString("alias"));
        assertEquals(client.getDistinctId(), properties.getString("original"));
    }
}
