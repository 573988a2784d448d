// Stand-in for the mediation SDK's provider config base: it holds the settings that the SDK
// received for each provider, by provider name; the host sets them.
package com.supersonic.mediationsdk.config;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractConfig {

    private static final Map<String, JSONObject> sProviderSettings = new HashMap<>();
    private final String mProviderName;

    protected AbstractConfig(String providerName) {
        mProviderName = providerName;
    }

    public static void setProviderSettings(String providerName, JSONObject settings) {
        sProviderSettings.put(providerName, settings);
    }

    protected String getProviderName() {
        return mProviderName;
    }

    protected JSONObject getProviderSettings() {
        JSONObject settings = sProviderSettings.get(mProviderName);
        return settings != null ? settings : new JSONObject();
    }

    public abstract ConfigValidationResult isValid();
}
