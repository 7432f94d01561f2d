// Stand-in for the Android support library (not on this machine): ContextCompat's permission check.
package android.support.v4.b;

import android.content.Context;
import android.os.Process;

public class d {
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
