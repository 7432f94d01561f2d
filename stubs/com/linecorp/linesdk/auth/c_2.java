// Stand-in for the LINE login SDK (a sign-in service, not rebuilt here): the login result.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.d;
import com.linecorp.linesdk.e;

import java.io.Serializable;

public class c_2 implements Serializable {
    private final d responseCode;
    private final e credential;

    public c_2(d responseCode, e credential) {
        this.responseCode = responseCode;
        this.credential = credential;
    }

    public d a() {
        return responseCode;
    }

    /** The credential; null unless the login succeeded. */
    public e b() {
        return responseCode == d.SUCCESS ? credential : null;
    }
}
