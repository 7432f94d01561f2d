// Stand-in for Google Play services (not on this machine): the API client, which here only needs
// the device's own LocationManager.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class f {
    /** The error code handed to failure listeners when the device has no location service. */
    public static final int SERVICE_MISSING = 1;

    private final Context context;
    private final List<b_2> connectionCallbacks;
    private final List<c_2> failedListeners;
    private boolean connecting;
    private boolean connected;

    private f(a_2 builder) {
        context = builder.context;
        connectionCallbacks = builder.connectionCallbacks;
        failedListeners = builder.failedListeners;
    }

    public Context getContext() {
        return context;
    }

    /** Connects: connecting until the main looper runs, then connected or failed. */
    public void b() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            connecting = false;
            if (context.getSystemService(Context.LOCATION_SERVICE) == null) {
                for (c_2 listener : failedListeners) {
                    listener.a(new com.google.android.gms.common.a_2(SERVICE_MISSING));
                }
                return;
            }
            connected = true;
            for (b_2 callback : connectionCallbacks) {
                callback.a((Bundle) null);
            }
        });
    }

    public boolean d() {
        return connected;
    }

    public boolean e() {
        return connecting;
    }

    public interface b_2 {
        void a(int cause);

        void a(Bundle connectionHint);
    }

    public interface c_2 {
        void a(com.google.android.gms.common.a_2 result);
    }

    public static class a_2 {
        private final Context context;
        private final List<b_2> connectionCallbacks = new ArrayList<>();
        private final List<c_2> failedListeners = new ArrayList<>();

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(b_2 callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        public a_2 a(c_2 listener) {
            failedListeners.add(listener);
            return this;
        }

        /** Adds an API; location is the only one here. */
        public a_2 a(Object api) {
            return this;
        }

        public f b() {
            return new f(this);
        }
    }
}
