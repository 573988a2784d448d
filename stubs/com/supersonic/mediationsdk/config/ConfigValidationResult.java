// Stand-in for the mediation SDK's config check result.
package com.supersonic.mediationsdk.config;

public class ConfigValidationResult {

    private final String mError;

    // Valid when there is no error.
    public ConfigValidationResult(String error) {
        mError = error;
    }

    public boolean isValid() {
        return mError == null;
    }

    public String getError() {
        return mError;
    }
}
