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
    private final Context context;
    private final List<b_2> connectionCallbacks;
    private boolean connecting;
    private boolean connected;

    private f(a_2 builder) {
        context = builder.context;
        connectionCallbacks = builder.connectionCallbacks;
    }

    public Context getContext() {
        return context;
    }

    /** Connects: connecting until the main looper runs, then connected. */
    public void b() {
        connecting = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            connecting = false;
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

        public a_2(Context context) {
            this.context = context;
        }

        public a_2 a(b_2 callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        /** Connecting to the device's own LocationManager doesn't fail, so this listener is never called. */
        public a_2 a(c_2 listener) {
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
