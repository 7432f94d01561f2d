package com.alrinia.customer.RNTMixpanel;

import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ac;
import com.facebook.react.bridge.ag;
import com.facebook.react.bridge.ai;
import com.mixpanel.android.b.n;

import java.util.HashMap;

/**
 * Passes events from the script side to Mixpanel.
 */
public class RNTMixpanel extends ReactContextBaseJavaModule {
    private n mixpanel;

    public RNTMixpanel(ac reactContext) {
        super(reactContext);

        // Created once per module instance.
        mixpanel = n.a(reactContext, com.alrinia.customer.a_2.p());
    }

    @Override
    public String getName() {
        return "RNTMixpanel";
    }

    @ag
    public void identify() {
        // Uses the same id that mixpanel.b() returns, the id also sent with events below.
        mixpanel.e().a(mixpanel.b());
    }

    @ag
    public void trackEvent(String eventName, ai properties) {
        mixpanel.a(eventName, properties.b());
    }

    @ag
    public void trackEventWithDistinctID(String eventName, ai properties) {
        HashMap<String, Object> properties2 = properties.b();
        // Adds that same id as a property, overwriting any value under "distinctID" that the
        // caller sent.
        properties2.put("distinctID", mixpanel.b());

        mixpanel.a(eventName, properties2);
    }

    @ag
    public void createAlias(String alias) {
        mixpanel.a(alias, mixpanel.b());
    }
}
