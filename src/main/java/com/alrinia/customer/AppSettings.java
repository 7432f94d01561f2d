package com.alrinia.customer;

/** The app's settings: placeholders for the deployment's values. */
public class AppSettings {
    public static String mixpanelToken() {
        return "MIXPANEL_PROJECT_TOKEN_PLACEHOLDER";
    }

    /**
     * The login intent carries this as its channel ID, which RNTLineTest checks.
     */
    public static String lineChannelId() {
        return "LINE_CHANNEL_ID_PLACEHOLDER";
    }
}
