/*
 * Reads MobileCore's provider settings from the JSON that getProviderSettings returns for the name
 * MobileCore, through one shared instance; each getter reads anew on every call, and isValid
 * requires a non-empty developer hashcode.
 */
package com.supersonic.adapters.mobilecore;

import android.text.TextUtils;

import com.supersonic.mediationsdk.config.AbstractConfig;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

// MobileCore's provider settings, read as the mediation SDK received them.
public class MobileCoreConfig extends AbstractConfig {

    private static final String DEVELOPER_HASHCODE = "developerHashcode";
    private static final String TRIGGER = "trigger";
    private static final String MAX_IS_ADS_PER_ITERATION = "maxISAdsPerIteration";

    private static MobileCoreConfig mInstance;

    private MobileCoreConfig() {
        super("MobileCore");
    }

    public static MobileCoreConfig getConfigObj() {
        if (mInstance == null) {
            mInstance = new MobileCoreConfig();
        }

        return mInstance;
    }

    public String getDeveloperHashcode() {
        // A missing key reads as an empty string, which isValid rejects.
        return getProviderSettings().optString(DEVELOPER_HASHCODE);
    }

    public String getTrigger() {
        return getProviderSettings().optString(TRIGGER);
    }

    public int getMaxISAdsPerIteration() {
        // A missing or non-numeric value gives 1, while {"maxISAdsPerIteration":3} gives 3.
        return getProviderSettings().optInt(MAX_IS_ADS_PER_ITERATION, 1);
    }

    @Override
    public ConfigValidationResult isValid() {
        // Null and empty both fail; the null error below marks the result valid.
        if (TextUtils.isEmpty(getDeveloperHashcode())) {
            return new ConfigValidationResult(ErrorBuilder.buildKeyNotSetError(DEVELOPER_HASHCODE, getProviderName()));
        }
        return new ConfigValidationResult(null);
    }
}
