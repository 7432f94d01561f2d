// Stand-in for the LINE login SDK (a sign-in service, not rebuilt here): the login credential.
package com.linecorp.linesdk;

import java.io.Serializable;

public class e implements Serializable {
    private final AccessToken accessToken;

    public e(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public AccessToken a() {
        return accessToken;
    }
}
