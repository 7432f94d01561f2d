package com.alrinia.customer.RNTMixpanel;

import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ac;
import com.facebook.react.bridge.ag;
import com.facebook.react.bridge.ai;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;

/**
 * Passes events from the script side to Mixpanel.
 */
public class RNTMixpanel extends ReactContextBaseJavaModule {
    private MixpanelAPI mixpanel;

    public RNTMixpanel(ac reactContext) {
        super(reactContext);

        // Created once per module instance.
        mixpanel = MixpanelAPI.getInstance(reactContext, com.alrinia.customer.a_2.p());
    }

    @Override
    public String getName() {
        return "RNTMixpanel";
    }

    @ag
    public void identify() {
        // Uses the same id that mixpanel.getDistinctId() returns, the id also sent with events below.
        mixpanel.getPeople().identify(mixpanel.getDistinctId());
    }

    @ag
    public void trackEvent(String eventName, ai properties) {
        mixpanel.trackMap(eventName, properties.b());
    }

    @ag
    public void trackEventWithDistinctID(String eventName, ai properties) {
        HashMap<String, Object> properties2 = properties.b();
        // Adds that same id as a property, overwriting any value under "distinctID" that the
        // caller sent.
        properties2.put("distinctID", mixpanel.getDistinctId());

        mixpanel.trackMap(eventName, properties2);
    }

    @ag
    public void createAlias(String alias) {
        mixpanel.alias(alias, mixpanel.getDistinctId());
    }
}
