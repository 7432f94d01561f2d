/*
 * Forwards React Native analytics calls to a MixpanelAPI instance obtained in the constructor with
 * the token from AppSettings. The event methods convert the ReadableMap properties to a HashMap
 * before tracking, and the identity methods use the instance's current distinct id.
 */
package com.alrinia.customer.RNTMixpanel;

import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;

public class RNTMixpanel extends ReactContextBaseJavaModule {
    private MixpanelAPI mixpanel;

    public RNTMixpanel(ReactApplicationContext reactContext) {
        super(reactContext);

        mixpanel = MixpanelAPI.getInstance(reactContext, com.alrinia.customer.AppSettings.mixpanelToken());
    }

    @Override
    public String getName() {
        return "RNTMixpanel";
    }

    @ReactMethod
    public void identify() {
        // Uses the same id that mixpanel.getDistinctId() returns, the id also sent with events below.
        mixpanel.getPeople().identify(mixpanel.getDistinctId());
    }

    @ReactMethod
    public void trackEvent(String eventName, ReadableMap properties) {
        // Properties are passed on unchanged apart from the conversion to a HashMap.
        mixpanel.trackMap(eventName, properties.toHashMap());
    }

    @ReactMethod
    public void trackEventWithDistinctID(String eventName, ReadableMap properties) {
        HashMap<String, Object> eventProperties = properties.toHashMap();
        // Adds the distinct id under the key distinctID, overwriting any property of that name
        // sent from JavaScript.
        eventProperties.put("distinctID", mixpanel.getDistinctId());

        mixpanel.trackMap(eventName, eventProperties);
    }

    @ReactMethod
    public void createAlias(String alias) {
        // Links the given alias to the current distinct id, the same id that identify uses.
        mixpanel.alias(alias, mixpanel.getDistinctId());
    }
}
