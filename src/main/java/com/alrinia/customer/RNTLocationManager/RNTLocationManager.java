/*
 * Reports the device location and a place name to React Native through one stored callback,
 * connecting to Google Play services and asking for the fine-location permission when needed. Both
 * React methods store the callback and call requestLocationAskForPermissions. That method is
 * re-run from onConnected, the permission listener and activity results, each time with the saved
 * ask flag. Once permission is granted, requestLocation takes the last known fix or waits for one
 * update. reverseGeocodeLocation then answers with true, latitude, longitude and a name, and
 * clears the callback. A stored preference marks that the prompt was shown, so later denials lead
 * to a settings dialog.
 */
package com.alrinia.customer.RNTLocationManager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.lang.ref.WeakReference;
import java.util.List;

public class RNTLocationManager extends ReactContextBaseJavaModule {
    /**
     * Built in the constructor but connected only when the first request finds it disconnected.
     * onConnected then resumes that request.
     */
    private GoogleApiClient googleApiClient;
    /**
     * Callback of the pending request. It is set by the two React methods and cleared after one
     * invocation, so later locations or failures do not reach it.
     */
    private Callback currentCallback;

    //used to determine whether we should ask force user to go to settings for permissions if they are blocked.
    private Boolean lastRequestWasWithAskForPermissions = false;

    /**
     * Used both as the permission request code and to match activity results.
     */
    private static int LOCATION_REQUEST_CODE = 99999;

    /**
     * Private preference file holding the LOCATION_PERMISSION_REQUESTED flag, which persists
     * across app restarts.
     */
    private SharedPreferences preferences;

    public RNTLocationManager(ReactApplicationContext reactContext) {
        super(reactContext);

        // Both listeners are attached at build time, so the outcome of connect() is routed to
        // connectionCallbacksListener or connectionFailedListener.
        googleApiClient = new GoogleApiClient.Builder(reactContext)
                .addConnectionCallbacks(connectionCallbacksListener)
                .addOnConnectionFailedListener(connectionFailedListener)
                .addApi(LocationServices.API).build();

        preferences = reactContext.getSharedPreferences("ALRINIA_LOCATION_SERVICE", Context.MODE_PRIVATE);
    }

    @Override
    public String getName() {
        return "RNTLocationManager";
    }

    private GoogleApiClient.ConnectionCallbacks connectionCallbacksListener = new GoogleApiClient.ConnectionCallbacks() {
        WeakReference<RNTLocationManager> moduleRef = new WeakReference<RNTLocationManager>(RNTLocationManager.this);

        @Override
        public void onConnectionSuspended(int cause) {
            RNTLocationManager module = moduleRef.get();
            if (module == null) {
                return;
            }

            //Try to reconnect to Google Play services
            module.googleApiClient.connect();
        }

        @Override
        public void onConnected(Bundle connectionHint) {
            RNTLocationManager module = moduleRef.get();
            if (module == null) {
                return;
            }

            // Resumes the request that triggered connect, reusing its saved flag. For example,
            // getLocationAskForPermissionsIfNecessary saves true before connecting, so the prompt
            // can still appear here.
            module.requestLocationAskForPermissions(module.lastRequestWasWithAskForPermissions);
        }
    };

    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
        WeakReference<RNTLocationManager> moduleRef = new WeakReference<RNTLocationManager>(RNTLocationManager.this);
        @Override
        public void onConnectionFailed(ConnectionResult result) {
            Log.i("RNTLocationManager", "Connection failed. Error: " + result.getErrorCode());
            RNTLocationManager module = moduleRef.get();
            // Failure is reported with a single false argument, unlike the four arguments of a
            // success. The callback is cleared so it is called at most once.
            if (module != null && module.currentCallback != null) {
                module.currentCallback.invoke(false);
                module.currentCallback = null;
            }
        }
    };


    //Stops location updates after the first location arrives and reverse geocodes it
    private LocationListener locationListener = new LocationListener() {
        WeakReference<RNTLocationManager> moduleRef = new WeakReference<RNTLocationManager>(RNTLocationManager.this);
        @Override
        public void onLocationChanged(Location location) {

            RNTLocationManager module = moduleRef.get();
            if (module == null) {
                return;
            }

            // Updates are removed before anything else, so only the first delivered location is
            // used.
            LocationServices.FusedLocationApi.removeLocationUpdates(module.googleApiClient, this);

            // A location arriving after the callback was already answered is dropped.
            if (module.currentCallback != null) {
                module.reverseGeocodeLocation(location);
            }
        }
    };


    //Re-runs the location request when an activity result with our request code comes back.
    private ActivityEventListener activityEventListener = new ActivityEventListener() {
        WeakReference<RNTLocationManager> moduleRef = new WeakReference<RNTLocationManager>(RNTLocationManager.this);

        @Override
        public void onNewIntent(Intent intent) {

        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
            RNTLocationManager module = moduleRef.get();
            // resultCode is not checked, so any returning activity with this request code causes a
            // retry.
            if (requestCode == LOCATION_REQUEST_CODE && module != null) {
                module.requestLocationAskForPermissions(module.lastRequestWasWithAskForPermissions);
            }
        }
    };


    //Re-runs the location request when the answer to the permission prompt comes back.
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // requestCode and grant results are ignored; the re-run checks the permission itself.
            requestLocationAskForPermissions(lastRequestWasWithAskForPermissions);
            // Returning true tells the activity that this listener has handled the result.
            return true;
        }
    };


    /**
     * Returns true after showing a dialog that offers the system location settings when neither
     * the GPS nor the network provider is enabled. Returns false when a provider is on, and the
     * caller then continues.
     */
    private Boolean goToSystemWideLocationPermissions() {

        if (!isLocationEnabled()) {

            // The click listener reaches the module through this weak reference and does nothing
            // if it has been cleared.
            final WeakReference<RNTLocationManager> moduleRef = new WeakReference<RNTLocationManager>(this);

            //prompt user to go straight to system wide location permissions
            AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());
               builder.setTitle("Turn Location ON")
                    .setMessage("")
                    .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            RNTLocationManager module = moduleRef.get();

                            if (module == null) {
                                return;
                            }

                            Intent dialogIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Opened with startActivity rather than for a result, so no activity
                            // result with LOCATION_REQUEST_CODE comes back from it.
                            module.getCurrentActivity().startActivity(dialogIntent);

                        }
                    })
                   .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Log.i("RNTLocationManager", "User cancelled opening settings");
                        }
                    });

            builder.show();

            return true;
        }

        return false;
    }

    private boolean isLocationEnabled() {

        LocationManager locationManager = (LocationManager) getReactApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        // Either provider is enough. For example, GPS off with network on counts as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    private void openSettingsApp() {

        //open settings to user's app
        Intent dialogIntent = new Intent();
        dialogIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI with this app's own name opens its details page in system settings.
        Uri uri = Uri.fromParts("package", getReactApplicationContext().getPackageName(), null);
        dialogIntent.setData(uri);
        getCurrentActivity().startActivity(dialogIntent);
    }


    /**
     * The lint permission check is suppressed because the only caller reaches this method after
     * checkSelfPermission returned PERMISSION_GRANTED.
     */
    @SuppressLint("MissingPermission")
        private void requestLocation() {

        // Stops here while providers are off; the dialog has already been shown.
        if (goToSystemWideLocationPermissions()) {
            return;
        }

        Location lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        // A cached fix answers immediately; null means no location is known yet.
        if (lastLocation != null) {
            if (currentCallback != null) {
                reverseGeocodeLocation(lastLocation);
            }
        } else {
            //no location has been found, try requesting one then.
            LocationRequest mLocationRequest = new LocationRequest();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Updates every 10 s, at most every 5 s. locationListener removes them after the first
            // fix.
            mLocationRequest.setInterval(10000L);
            mLocationRequest.setFastestInterval(5000L);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, locationListener);
        }

    }

    private void requestLocationAskForPermissions(Boolean askForPermissionsIfNecessary) {
        // Saved so that re-runs from onConnected, the permission listener and activity results use
        // the same choice.
        lastRequestWasWithAskForPermissions = askForPermissionsIfNecessary;
        // When not connected, this only starts connecting (unless a connection is already in
        // progress) and returns. onConnected later calls back in with the saved flag.
        if (!googleApiClient.isConnected()) {
            if (!googleApiClient.isConnecting()) {
                googleApiClient.connect();
            }
        } else {
            ReactApplicationContext reactContext = this.getReactApplicationContext();

            int hasLocationPermission = ContextCompat.checkSelfPermission(reactContext, Manifest.permission.ACCESS_FINE_LOCATION);

            // Both a runtime denial and an app-op denial count as not granted.
            if (hasLocationPermission == PackageManager.PERMISSION_DENIED || hasLocationPermission == PermissionChecker.PERMISSION_DENIED_APP_OP) {

                // The prompt is shown only if it was never shown before, the caller asked for it,
                // and the OS is API 23 or later. Otherwise this branch does nothing.
                if (!preferences.getBoolean("LOCATION_PERMISSION_REQUESTED", false)) {

                    if (askForPermissionsIfNecessary) {
                        // Runtime permission prompts exist only from Marshmallow on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ((PermissionAwareActivity) getCurrentActivity()).requestPermissions(new String[]{ Manifest.permission.ACCESS_FINE_LOCATION }, LOCATION_REQUEST_CODE, permissionListener);
                            // The prompt's answer comes back through the permission listener; an
                            // activity result with this code also runs the request again.
                            reactContext.addActivityEventListener(activityEventListener);

                            // Committed right after prompting. If the user then denies, the re-run
                            // from permissionListener finds the flag set and shows the settings
                            // dialog instead of prompting again.
                            preferences.edit().putBoolean("LOCATION_PERMISSION_REQUESTED", true).commit();

                        }

                    }
                } else {
                    //had already requested and user found it too irritating to go to settings.
                    showAlertForGoingToSettingsForPermissions();
                }
            }
            // A separate if rather than an else: after the denied branch this is false, so only a
            // granted permission reaches requestLocation.
            if (hasLocationPermission == PackageManager.PERMISSION_GRANTED) {
                requestLocation();
            }
        }
    }


    private void reverseGeocodeLocation(Location location) {
        Geocoder geoCoder = new Geocoder(getReactApplicationContext());

        try {

            List<Address> address = geoCoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            if (address != null && address.size()>0) {

                String addressValue = "";

                Address firstAddress = address.get(0);

                if (firstAddress.getLocality() != null) {
                    addressValue = firstAddress.getLocality();

                } else if (firstAddress.getMaxAddressLineIndex() >= 0) {
                    addressValue = firstAddress.getAddressLine(0);
                }

                // Argument order is success flag, latitude, longitude, then place name.
                currentCallback.invoke(true, location.getLatitude(), location.getLongitude(), addressValue);
            }
            else {
                // An empty geocoder result still counts as success, with an empty name.
                currentCallback.invoke(true, location.getLatitude(), location.getLongitude(), "");
            }

            currentCallback = null;

        } catch (Exception ex) {
            Log.d("RNTLocationManager", "Could not reverse geocode." + ex.toString());
            if (currentCallback != null) {
                currentCallback.invoke(true, location.getLatitude(), location.getLongitude(), "");
                currentCallback = null;
            }
        }
    }

    /**
     * Called when permission is denied after the prompt was already used. If providers are off,
     * the provider dialog is shown instead, so each call shows at most one of the two dialogs.
     */
    private void showAlertForGoingToSettingsForPermissions() {

        // if we can avoid showing this alert and instead prompt user about system wide location settings
        if (goToSystemWideLocationPermissions()) {
            return;
        }

        final WeakReference<RNTLocationManager> moduleRef = new WeakReference<RNTLocationManager>(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());
        builder.setTitle("Turn Location ON")
                .setMessage("alrinia > Permissions > Location")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        RNTLocationManager module = moduleRef.get();

                        if (module == null) {
                            return;
                        }

                        // Opens this app's details page, where the location permission can be
                        // granted by hand.
                        module.openSettingsApp();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        Log.i("RNTLocationManager", "User cancelled opening settings");
                    }
                });

        builder.show();

    }



    /**
     * Never prompts. With permission denied and the prompt never used, nothing happens. If the
     * prompt was used before, the settings dialog still appears.
     */
    @ReactMethod
    public void getLocation(Callback callback) {
        currentCallback = callback;
        this.requestLocationAskForPermissions(false);
    }

    /**
     * Same as getLocation, but can show the system permission prompt, once while the preference
     * flag is kept.
     */
    @ReactMethod
    public void getLocationAskForPermissionsIfNecessary(Callback callback) {
        currentCallback = callback;
        this.requestLocationAskForPermissions(true);
    }
}
