// Stand-in for React Native's ReadableMap (the host, which can't run here).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class ReadableMap {
    private final Map<String, Object> values;

    /**
     * React Native's ReadableMap is an interface, without this constructor.
     */
    public ReadableMap(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(values);
    }
}
