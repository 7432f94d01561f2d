package com.alrinia.customer;

/**
 * The app's settings. The real values belong to the deployment and are not known here: these are
 * placeholders, to be replaced when the app is deployed.
 */
public class a_2 {
    public static String p() {
        return "MIXPANEL_PROJECT_TOKEN_PLACEHOLDER";
    }

    public static String b() {
        return "LINE_CHANNEL_ID_PLACEHOLDER";
    }
}
