// Stand-in for React Native's ReactContextBaseJavaModule (the host, which can't run here).
package com.facebook.react.bridge;

import android.app.Activity;

/**
 * Unlike React Native's base class, this stub has no lifecycle hooks such as initialize or
 * invalidate.
 */
public abstract class ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public abstract String getName();

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    protected final Activity getCurrentActivity() {
        return reactContext.getCurrentActivity();
    }
}
