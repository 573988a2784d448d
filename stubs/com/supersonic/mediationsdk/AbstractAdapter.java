// Stand-in for the mediation SDK's adapter base.
package com.supersonic.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.supersonic.mediationsdk.config.AbstractConfig;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.logger.SupersonicLogger;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

public abstract class AbstractAdapter {

    private static final long TIMEOUT_MILLIS = 30000;

    private final String mProviderName;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mISInitTimer;
    private Runnable mISLoadTimer;

    public AbstractAdapter(String providerName, String providerUrl) {
        mProviderName = providerName;
    }

    public String getProviderName() {
        return mProviderName;
    }

    public abstract String getVersion();
    public abstract String getCoreSDKVersion();
    public abstract void release(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void setAge(int age);
    public abstract void setGender(String gender);

    protected void log(SupersonicLogger.SupersonicTag tag, String message, int level) {
        SupersonicLogger.log(tag, message, level);
    }

    protected ConfigValidationResult validateConfigBeforeInitAndCallInitFailForInvalid(AbstractConfig config,
            InterstitialManagerListener listener) {
        ConfigValidationResult result = config.isValid();
        if (!result.isValid()) {
            listener.onInterstitialInitFailed(result.getError(), this);
        }
        return result;
    }

    protected void startISInitTimer(InterstitialManagerListener listener) {
        mISInitTimer = () -> listener.onInterstitialInitFailed(ErrorBuilder.buildInitFailedError("timeout", "Interstitial"), this);
        mHandler.postDelayed(mISInitTimer, TIMEOUT_MILLIS);
    }

    protected void cancelISInitTimer() {
        mHandler.removeCallbacks(mISInitTimer);
    }

    protected void startISLoadTimer(InterstitialManagerListener listener) {
        mISLoadTimer = () -> listener.onInterstitialLoadFailed(ErrorBuilder.buildLoadFailedError("timeout"), this);
        mHandler.postDelayed(mISLoadTimer, TIMEOUT_MILLIS);
    }

    protected void cancelISLoadTimer() {
        mHandler.removeCallbacks(mISLoadTimer);
    }
}
