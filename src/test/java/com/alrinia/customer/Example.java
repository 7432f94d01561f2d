/*
 * Drives each native module once through the test host and prints what happens, with no
 * assertions. Mixpanel calls are followed by reading back the events the client stored. The LINE
 * sign-in's started intent is printed, and then the login screen's result is delivered by hand.
 * For location, a fix is simulated, the permission request is made, and the main looper is idled.
 * The permission is then granted and the answer is handed back through the activity.
 */
package com.alrinia.customer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alrinia.customer.RNTLine.RNTLine;
import com.alrinia.customer.RNTLocationManager.RNTLocationManager;
import com.alrinia.customer.RNTMixpanel.RNTMixpanel;
import com.facebook.react.bridge.ReadableMap;
import com.linecorp.linesdk.AccessToken;
import com.linecorp.linesdk.auth.b_2;
import com.linecorp.linesdk.auth.c_2;
import com.linecorp.linesdk.d;
import com.linecorp.linesdk.e;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

/** Not a test: the README's start. */
public class Example extends HostTestBase {
    @Test
    public void run() throws Exception {
        RNTMixpanel mixpanel = module("RNTMixpanel");
        mixpanel.identify();
        mixpanel.trackEvent("Order Placed", new ReadableMap(Map.of("total", 12)));
        mixpanel.trackEventWithDistinctID("Opened", new ReadableMap(Map.of("screen", "home")));
        mixpanel.createAlias("customer-42");
        // mixpanelEvents idles every looper first, so events written off the calling thread reach
        // the database before they are printed.
        mixpanelEvents().forEach(event -> System.out.println("RNTMixpanel recorded: " + event));

        RNTLine line = module("RNTLine");
        line.signIn(args -> System.out.println("RNTLine.signIn answered " + Arrays.toString(args)));
        // The login intent is only recorded by Robolectric and nothing runs it, so the next
        // statement plays the login screen's answer.
        System.out.println("RNTLine opened " + shadowOf(activity).getNextStartedActivityForResult().intent);
        // 99999 is the request code RNTLineTest expects the login to be started with. The intent
        // carries a success result with a credential under b_2.RESULT, which RNTLineTest expects
        // to reach the callback as the token.
        context.onActivityResult(activity, 99999, Activity.RESULT_OK, new Intent()
                .putExtra(b_2.RESULT, new c_2(d.SUCCESS, new e(new AccessToken("example-token")))));

        RNTLocationManager location = module("RNTLocationManager");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(24.7136);
        fix.setLongitude(46.6753);
        // The fix is simulated before the request, so a last known location already exists when
        // the module looks for one.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        location.getLocationAskForPermissionsIfNecessary(args ->
                System.out.println("RNTLocationManager answered " + Arrays.toString(args)));
        // Nothing is answered or asked until work posted to the main looper runs, including the
        // location client's connection.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("RNTLocationManager asked for "
                + Arrays.toString(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // The grant comes before the answer because RNTLocationManagerTest expects the module to
        // re-run the request then, and that needs the permission. A grant result of 0 is
        // PackageManager.PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(99999, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
    }
}
