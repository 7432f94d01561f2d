// Stand-in for the LINE login SDK (a sign-in service, not rebuilt here): an access token.
package com.linecorp.linesdk;

import java.io.Serializable;

public class AccessToken implements Serializable {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }
}
