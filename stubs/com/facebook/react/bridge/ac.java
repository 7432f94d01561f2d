// Stand-in for React Native's ReactApplicationContext (the host, which can't run here).
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.util.concurrent.CopyOnWriteArraySet;

public class ac extends ContextWrapper {
    // A set, so adding a listener again keeps one; copied on write, so a listener may add
    // listeners while results are handed out.
    private final CopyOnWriteArraySet<a_2> activityEventListeners = new CopyOnWriteArraySet<>();
    private Activity currentActivity;

    public ac(Context context) {
        super(context.getApplicationContext());
    }

    public void a(a_2 listener) {
        activityEventListeners.add(listener);
    }

    public Activity i() {
        return currentActivity;
    }

    /** Host side: the activity in front. */
    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /** Host side: hands an activity result to every listener. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (a_2 listener : activityEventListeners) {
            listener.a(activity, requestCode, resultCode, data);
        }
    }
}
