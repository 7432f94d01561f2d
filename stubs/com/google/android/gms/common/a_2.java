// Stand-in for Google Play services (not on this machine): a failed connection's result.
package com.google.android.gms.common;

public class a_2 {
    private final int errorCode;

    public a_2(int errorCode) {
        this.errorCode = errorCode;
    }

    public int c() {
        return errorCode;
    }
}
