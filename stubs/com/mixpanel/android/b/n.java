// Stand-in for the Mixpanel analytics client (its service can't be reached here): each record is
// one log line under the tag "Mixpanel", which stands for sending it.
package com.mixpanel.android.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class n {
    private static final Map<String, n> clients = new HashMap<>();

    private final String distinctId;
    private final People people = new People();

    private n(Context context, String token) {
        SharedPreferences preferences = context.getSharedPreferences("mixpanel." + token, Context.MODE_PRIVATE);
        String id = preferences.getString("distinct_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("distinct_id", id).commit();
        }
        distinctId = id;
    }

    /** The client for that project token, one per token. */
    public static synchronized n a(Context context, String token) {
        return clients.computeIfAbsent(token, t -> new n(context, t));
    }

    public String b() {
        return distinctId;
    }

    public void a(String eventName, Map<String, Object> properties) {
        Log.i("Mixpanel", "track " + eventName + " " + new JSONObject(properties) + " distinct_id=" + distinctId);
    }

    public void a(String alias, String original) {
        Log.i("Mixpanel", "alias " + alias + " original=" + original);
    }

    public People e() {
        return people;
    }

    /** The people profile. */
    public class People {
        public void a(String id) {
            Log.i("Mixpanel", "people identify " + id);
        }
    }
}
