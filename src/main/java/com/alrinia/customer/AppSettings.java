package com.alrinia.customer;

/** The app's settings: placeholders for the deployment's values. */
public class a_2 {
    public static String p() {
        return "MIXPANEL_PROJECT_TOKEN_PLACEHOLDER";
    }

    public static String b() {
        return "LINE_CHANNEL_ID_PLACEHOLDER";
    }
}
