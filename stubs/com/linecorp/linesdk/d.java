// Stand-in for the LINE login SDK (a sign-in service, not rebuilt here): the login response codes.
package com.linecorp.linesdk;

public enum d {
    SUCCESS,
    CANCEL,
    INTERNAL_ERROR
}
