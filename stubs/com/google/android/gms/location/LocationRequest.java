// Stand-in for Google Play services (Robolectric's device lacks it): a request for location updates.
package com.google.android.gms.location;

public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    int priority;
    long interval;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long intervalMillis) {
        interval = intervalMillis;
        return this;
    }

    /** LocationManager has no fastest interval. */
    public LocationRequest setFastestInterval(long fastestIntervalMillis) {
        return this;
    }
}
