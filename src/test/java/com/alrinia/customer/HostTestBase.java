/*
 * Provides a Robolectric host for module tests. Before each test it builds an activity, wraps it
 * in a ReactApplicationContext and resumes it, so modules see that activity as the current one.
 * Tests fetch fresh modules by name from RNTPackage and pass the shared callback, which collects
 * every answer in answers. Mixpanel tests read the stored events straight from the client's SQLite
 * database.
 */
package com.alrinia.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Plays the host: modules come from RNTPackage by name. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    /**
     * Also accepts React Native's permission request and keeps the module's listener, so a
     * permission answer reaches the module that asked.
     */
    public static class HostActivity extends Activity implements PermissionAwareActivity {
        private PermissionListener listener;

        @Override
        public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
            this.listener = listener;
            // Delegates to the platform request, which Robolectric records for
            // getLastRequestedPermission. No answer follows by itself, so tests call
            // onRequestPermissionsResult themselves.
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Requires that a request with a listener came first; otherwise listener is still null
            // here.
            listener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected Activity activity;
    protected ReactApplicationContext context;
    protected final List<Object[]> answers = new ArrayList<>();
    /**
     * Each invocation appends its argument array, so answers.size() counts answers and
     * answers.get(0) is the first.
     */
    protected final Callback callback = answers::add;

    @Before
    public void startHost() {
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        context = new ReactApplicationContext(activity);
        // Only this call sets the current activity, so without it getCurrentActivity gives null to
        // every module.
        context.onHostResume(activity);
    }

    /** The events that the Mixpanel client stored for sending, oldest first, once its worker is idle. */
    protected List<JSONObject> mixpanelEvents() throws Exception {
        // All loopers are idled, not only the main one, so pending writes on other threads land
        // before the query.
        ShadowLooper.getAllLoopers().forEach(looper -> shadowOf(looper).idle());
        List<JSONObject> events = new ArrayList<>();
        // Rows are read in _id order, so the list keeps insertion order and its last element is
        // the newest event.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("mixpanel").getPath(), null, 0);
             Cursor cursor = db.rawQuery("SELECT data FROM events ORDER BY _id", null)) {
            while (cursor.moveToNext()) {
                // Each data value is parsed as JSON; a value that is not JSON throws
                // JSONException.
                events.add(new JSONObject(cursor.getString(0)));
            }
        }
        return events;
    }

    @SuppressWarnings("unchecked")
    protected <T extends ReactContextBaseJavaModule> T module(String name) {
        // A new package and new modules are made on every call, so two calls with one name give
        // two different instances. The first module whose getName matches is returned.
        for (ReactContextBaseJavaModule module : new RNTPackage().createNativeModules(context)) {
            if (module.getName().equals(name)) {
                // The cast is unchecked, so a wrong T fails with ClassCastException at the
                // caller's assignment.
                return (T) module;
            }
        }
        throw new AssertionError("no module " + name);
    }
}
