package com.alrinia.customer;

import com.alrinia.customer.RNTLine.RNTLine;
import com.alrinia.customer.RNTLocationManager.RNTLocationManager;
import com.alrinia.customer.RNTMixpanel.RNTMixpanel;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

/**
 * The app's package: the host calls it to get the native modules, which it then finds by name.
 */
public class RNTPackage {
    /**
     * Builds new module instances on every call. Lookups by getName() take the first match, so the
     * names must differ.
     */
    public List<ReactContextBaseJavaModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.asList(
                new RNTMixpanel(reactContext),
                new RNTLine(reactContext),
                new RNTLocationManager(reactContext));
    }
}
