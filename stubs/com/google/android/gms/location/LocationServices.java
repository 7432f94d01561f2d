// Stand-in for Google Play services (Robolectric's device lacks it): the location services, done on the
// device's own LocationManager.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Play services' fused provider, everything here goes to the device's LocationManager.
 * getLastLocation returns the newer of the GPS and network fixes, and only PRIORITY_HIGH_ACCURACY
 * uses GPS, while any other priority uses the network provider. Updates have no minimum distance
 * and arrive on the main looper.
 */
public class LocationServices {
    public static final Object API = new Object();

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

    @SuppressLint("MissingPermission")
    public static class FusedLocationProviderApi {
        private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

        private static LocationManager locationManager(GoogleApiClient client) {
            return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        }

        /** The newer of the GPS and network providers' last fixes, or null. */
        public Location getLastLocation(GoogleApiClient client) {
            LocationManager manager = locationManager(client);
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (gps == null || (network != null && network.getTime() > gps.getTime())) {
                return network;
            }
            return gps;
        }

        public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            String provider = request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            android.location.LocationListener forward = listener::onLocationChanged;
            listeners.put(listener, forward);
            locationManager(client).requestLocationUpdates(provider, request.interval, 0f, forward, Looper.getMainLooper());
        }

        public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            android.location.LocationListener forward = listeners.remove(listener);
            if (forward != null) {
                locationManager(client).removeUpdates(forward);
            }
        }
    }
}
