package com.alrinia.customer.RNTMixpanel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.alrinia.customer.HostTestBase;
import com.facebook.react.bridge.ReadableMap;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

public class RNTMixpanelTest extends HostTestBase {
    private RNTMixpanel mixpanel;
    private MixpanelAPI client;

    @Before
    public void setUp() {
        mixpanel = module("RNTMixpanel");
        client = MixpanelAPI.getInstance(context, com.alrinia.customer.AppSettings.mixpanelToken());
    }

    /** The last event that the client queued for sending, once its worker has stored it. */
    private JSONObject lastEvent(String eventName) throws Exception {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("mixpanel").getPath(), null, 0);
             Cursor cursor = db.rawQuery("SELECT data FROM events ORDER BY _id DESC LIMIT 1", null)) {
            cursor.moveToFirst();
            JSONObject event = new JSONObject(cursor.getString(0));
            assertEquals(eventName, event.getString("event"));
            return event.getJSONObject("properties");
        }
    }

    @Test
    public void identifyUsesTheIdThatEventsCarry() {
        mixpanel.identify();
        assertEquals(client.getDistinctId(), client.getPeople().getDistinctId());
    }

    @Test
    public void trackEventRecordsTheCallersProperties() throws Exception {
        mixpanel.trackEvent("Order Placed", new ReadableMap(Map.of("total", 12, "city", "Riyadh")));
        JSONObject properties = lastEvent("Order Placed");
        assertEquals("Riyadh", properties.getString("city"));
        assertEquals(12, properties.getInt("total"));
        assertEquals(client.getDistinctId(), properties.getString("distinct_id"));
    }

    @Test
    public void trackEventWithDistinctIdOverwritesTheCallersId() throws Exception {
        mixpanel.trackEventWithDistinctID("Opened", new ReadableMap(Map.of("distinctID", "caller", "screen", "home")));
        JSONObject properties = lastEvent("Opened");
        assertEquals(client.getDistinctId(), properties.getString("distinctID"));
        assertEquals("home", properties.getString("screen"));
    }

    @Test
    public void createAliasLinksTheAliasToTheDistinctId() throws Exception {
        mixpanel.createAlias("customer-42");
        JSONObject properties = lastEvent("$create_alias");
        assertEquals("customer-42", properties.getString("alias"));
        assertEquals(client.getDistinctId(), properties.getString("original"));
    }
}
