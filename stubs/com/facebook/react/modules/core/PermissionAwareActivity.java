// Stand-in for React Native's PermissionAwareActivity (the host, which can't run here): the host
// activity asks for permissions and hands their answer to the listener.
package com.facebook.react.modules.core;

public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
