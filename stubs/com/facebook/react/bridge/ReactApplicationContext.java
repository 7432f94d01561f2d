// Stand-in for React Native's ReactApplicationContext (the host, which can't run here).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArraySet;

public class ReactApplicationContext extends ContextWrapper {
    private final CopyOnWriteArraySet<ActivityEventListener> activityEventListeners = new CopyOnWriteArraySet<>();
    private Activity currentActivity;

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** Host side: the activity comes to the front. */
    public void onHostResume(Activity activity) {
        // Only records the activity; React Native also notifies lifecycle listeners here.
        currentActivity = activity;
    }

    /** Host side: hands an activity result to every listener. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }
}
