// Stand-in for Google Play services (not on this machine): a request for location updates.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority;
    long interval;

    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest a(long intervalMillis) {
        interval = intervalMillis;
        return this;
    }

    /** LocationManager has no fastest interval, and the listener stops after the first fix anyway. */
    public LocationRequest b(long fastestIntervalMillis) {
        return this;
    }
}
