/*
 * Checks the location module against Robolectric's LocationManager, with GPS enabled and a
 * Geocoder whose answer each test sets. A successful answer is {true, latitude, longitude, place};
 * place is the locality, else the first address line, else empty. Tests cover a cached fix and a
 * live update, and location switched off, which shows a dialog opening location settings. They
 * cover asking for permission, which uses request code 99999, stores a preference flag and re-runs
 * the request on the answer. A denial after asking shows a dialog opening app settings, and
 * getLocation without permission must stay silent.
 */
package com.alrinia.customer.RNTLocationManager;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.alrinia.customer.HostTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;
import java.util.Locale;

/**
 * Makes every Geocoder the module creates in these tests use FixedGeocoder.
 */
@Config(shadows = RNTLocationManagerTest.FixedGeocoder.class)
public class RNTLocationManagerTest extends HostTestBase {
    /** The module makes its own Geocoder, so its answer is set here for every instance. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static so the test can set what any Geocoder instance returns; setUp resets it to one
         * Riyadh address before each test.
         */
        public static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and returns the list exactly as set.
            return addresses;
        }
    }

    private RNTLocationManager location;
    private ShadowLocationManager locationManager;

    @Before
    public void setUp() {
        location = module("RNTLocationManager");
        locationManager = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        // GPS is enabled because the live-update test expects the module's listener on
        // GPS_PROVIDER.
        locationManager.setProviderEnabled(GPS_PROVIDER, true);
        FixedGeocoder.addresses = List.of(address("Riyadh", "King Fahd Rd"));
    }

    private static Address address(String locality, String line) {
        Address address = new Address(Locale.US);
        address.setLocality(locality);
        // A null line leaves the address with no address lines, which gives the empty-place case.
        if (line != null) {
            address.setAddressLine(0, line);
        }
        return address;
    }

    private void simulateFix(double latitude, double longitude) {
        Location fix = new Location(GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        locationManager.simulateLocation(fix);
    }

    /**
     * Tests that never call this run without the permission, since Robolectric does not grant it
     * by default.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
    }

    private static void idle() {
        // Runs what is posted to the main looper, such as the client's connection and queued
        // location updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent clickSettingsOfTheDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Turn Location ON", shadowOf(dialog).getTitle().toString());
        // Clearing first makes sure the intent returned was started by this click and not by
        // earlier work.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void getLocationAnswersACachedFixOnceTheClientConnects() {
        grant();
        simulateFix(24.7, 46.7);
        location.getLocation(callback);
        // Empty before idling because the connection runs only when the main looper runs; after
        // that the cached fix is the answer.
        assertTrue(answers.isEmpty());
        idle();
        assertArrayEquals(new Object[]{true, 24.7, 46.7, "Riyadh"}, answers.get(0));
    }

    @Test
    public void getLocationWithoutACachedFixAnswersTheFirstLiveUpdateAndStops() {
        grant();
        location.getLocation(callback);
        idle();
        // With no cached fix, the module must have registered exactly one GPS listener and not yet
        // answered.
        assertEquals(1, locationManager.getLocationUpdateListeners(GPS_PROVIDER).size());
        simulateFix(21.5, 39.2);
        idle();
        assertArrayEquals(new Object[]{true, 21.5, 39.2, "Riyadh"}, answers.get(0));
        // After the first update the listener must be gone, so later fixes cannot give a second
        // answer.
        assertTrue(locationManager.getLocationUpdateListeners(GPS_PROVIDER).isEmpty());
    }

    @Test
    public void thePlaceFallsBackToTheFirstAddressLineThenToEmpty() {
        grant();
        simulateFix(24.7, 46.7);
        // A null locality makes the place fall back to the address line, "King Fahd Rd".
        FixedGeocoder.addresses = List.of(address(null, "King Fahd Rd"));
        location.getLocation(callback);
        idle();
        FixedGeocoder.addresses = List.of(address(null, null));
        // No idle follows: the client connected during the first call, so this answer is expected
        // at once, with place "".
        location.getLocation(callback);
        assertEquals("King Fahd Rd", answers.get(0)[3]);
        assertEquals("", answers.get(1)[3]);
    }

    @Test
    public void locationOffShowsTheDialogThatOpensLocationSettings() {
        grant();
        // With location off, the module must show the "Turn Location ON" dialog instead of
        // answering.
        locationManager.setLocationEnabled(false);
        location.getLocation(callback);
        idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, clickSettingsOfTheDialog().getAction());
        // Opening settings must not answer the callback.
        assertTrue(answers.isEmpty());
    }

    @Test
    public void askingPromptsOnceAndTheAnswerRunsTheRequestAgain() {
        // No grant yet, so the module must prompt for the permission.
        simulateFix(24.7, 46.7);
        location.getLocationAskForPermissionsIfNecessary(callback);
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(99999, request.requestCode);
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, request.requestedPermissions);
        // Mode 0 is MODE_PRIVATE; the flag records that the prompt has been shown once.
        assertTrue(context.getSharedPreferences("ALRINIA_LOCATION_SERVICE", 0).getBoolean("LOCATION_PERMISSION_REQUESTED", false));

        grant();
        // HostActivity passes this to the module's listener, which re-runs the request. The client
        // connected during the earlier idle, so the answer needs no idle.
        activity.onRequestPermissionsResult(99999, request.requestedPermissions, new int[]{PERMISSION_GRANTED});
        assertArrayEquals(new Object[]{true, 24.7, 46.7, "Riyadh"}, answers.get(0));
    }

    @Test
    public void askedBeforeAndStillDeniedShowsTheDialogThatOpensAppSettings() {
        location.getLocationAskForPermissionsIfNecessary(callback);
        idle();
        // A denial after the recorded prompt must lead to the app-settings dialog, not a second
        // prompt.
        activity.onRequestPermissionsResult(99999, new String[]{ACCESS_FINE_LOCATION}, new int[]{PERMISSION_DENIED});
        Intent settings = clickSettingsOfTheDialog();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The package URI opens the details screen of this app.
        assertEquals("package:com.alrinia.customer", settings.getDataString());
        assertTrue(answers.isEmpty());
    }

    @Test
    public void getLocationWithoutPermissionNeverPrompts() {
        // Plain getLocation must neither prompt, show a dialog nor answer while the permission is
        // missing.
        location.getLocation(callback);
        idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(answers.isEmpty());
    }
}
