// Stand-in for Google Play services (not on this machine): the location listener.
package com.google.android.gms.location;

import android.location.Location;

public interface d {
    void a(Location location);
}
