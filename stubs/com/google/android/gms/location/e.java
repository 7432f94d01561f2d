// Stand-in for Google Play services (not on this machine): the location services, done on the
// device's own LocationManager.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.f;

import java.util.HashMap;
import java.util.Map;

public class e {
    /** The location API, for the client's builder. */
    public static final Object a = new Object();

    public static final FusedLocationApi b = new FusedLocationApi();

    @SuppressLint("MissingPermission")
    public static class FusedLocationApi {
        private final Map<d, LocationListener> listeners = new HashMap<>();

        private static LocationManager locationManager(f client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        /** The newer of the GPS and network providers' last fixes, or null. */
        public Location a(f client) {
            LocationManager manager = locationManager(client);
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (gps == null || (network != null && network.getTime() > gps.getTime())) {
                return network;
            }
            return gps;
        }

        public void a(f client, LocationRequest request, d listener) {
            String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            LocationListener forward = listener::a;
            listeners.put(listener, forward);
            locationManager(client).requestLocationUpdates(provider, request.interval, 0f, forward, Looper.getMainLooper());
        }

        public void a(f client, d listener) {
            LocationListener forward = listeners.remove(listener);
            if (forward != null) {
                locationManager(client).removeUpdates(forward);
            }
        }
    }
}
