// Stand-in for React Native's ReadableMap (the host, which can't run here).
package com.facebook.react.bridge;

import java.util.HashMap;
import java.util.Map;

public class ai {
    private final Map<String, Object> values;

    public ai(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    public HashMap<String, Object> b() {
        return new HashMap<>(values);
    }
}
