// Stand-in for the LINE login SDK (a sign-in service, not rebuilt here). No login screen is drawn:
// whoever answers the login intent puts a c_2 under RESULT into the result intent.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.d;

public class b_2 {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.auth.LOGIN";
    public static final String CHANNEL_ID = "channelId";
    public static final String RESULT = "loginResult";

    /** The intent that opens the login screen. */
    public static Intent a(Context context, String channelId) {
        return new Intent(ACTION_LOGIN).setPackage(context.getPackageName()).putExtra(CHANNEL_ID, channelId);
    }

    /** The login result in a result intent, or an error with no credential when it has none. */
    public static c_2 a(Intent intent) {
        c_2 result = (c_2) intent.getSerializableExtra(RESULT);
        return result != null ? result : new c_2(d.INTERNAL_ERROR, null);
    }
}
