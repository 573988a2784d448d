// Stand-in for the mediation SDK's error builders: each error is its readable message.
package com.supersonic.mediationsdk.utils;

public class ErrorBuilder {

    public static String buildInitFailedError(String message, String adUnit) {
        return adUnit + " init failed" + (message == null ? "" : ": " + message);
    }

    public static String buildLoadFailedError(String message) {
        return "Load failed: " + message;
    }

    public static String buildShowFailedError(String adUnit, String message) {
        return adUnit + " show failed: " + message;
    }

    public static String buildNoAdsToShowError(String adUnit) {
        return buildShowFailedError(adUnit, "no ads to show");
    }

    public static String buildKeyNotSetError(String key, String providerName) {
        return providerName + ": " + key + " is not set";
    }
}
