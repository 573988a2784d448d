/*
 * Connects the MobileCore SDK's interstitial ad unit to the Supersonic mediation layer. One shared
 * instance registers itself as MobileCore's ad-unit event listener in initInterstitial. It turns
 * each interstitial event into a call on the InterstitialManagerListener stored by
 * setInterstitialListener, stopping the init or load timer that initInterstitial or
 * loadInterstitial started once the matching result arrives. That listener should be set before
 * initInterstitial, because config validation failures and the timers report to it. The activity
 * is held weakly and refreshed on onResume so that showInterstitial presents on the most recent
 * one; the rewarded video and segmentation methods have empty bodies.
 */
package com.supersonic.adapters.mobilecore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.MobileCore;
import com.supersonic.mediationsdk.AbstractAdapter;
import com.supersonic.mediationsdk.config.ConfigValidationResult;
import com.supersonic.mediationsdk.logger.SupersonicLogger;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;
import com.supersonic.mediationsdk.sdk.RewardedVideoManagerListener;
import com.supersonic.mediationsdk.utils.ErrorBuilder;

import java.lang.ref.WeakReference;

public class MobileCoreAdapter extends AbstractAdapter implements AdUnitEventListener {

    // Constants
    private final String VERSION = "1.1.1";
    private final String CORE_SDK_VERSION = "2.1";

    /**
     * Created on the first getInstance call; once it exists, later calls return it and ignore
     * their providerName argument.
     */
    private static MobileCoreAdapter mInstance;
    private InterstitialManagerListener mInterstitialManager;
    /**
     * Weak so the adapter does not keep an activity alive. It is set by initInterstitial and
     * onResume and read by showInterstitial, which reports a show failure with "Activity is null"
     * if the activity has been collected.
     */
    private WeakReference<Activity> mWeakActivity;

    private MobileCoreAdapter(String providerName) {
        super(providerName, null);
    }

    /**
     * Lazily builds the single shared adapter, so every caller shares the same listener and
     * activity state.
     */
    public static MobileCoreAdapter getInstance(String providerName, String providerUrl) {
        if (mInstance == null) {
            mInstance = new MobileCoreAdapter(providerName);
        }

        return mInstance;
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~
    // Methods
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~

    public int getMaxRVAdsPerIteration() {
        // Rewarded video is not served by this adapter, so it allows zero rewarded ads per
        // iteration.
        return 0;
    }

    public int getMaxISAdsPerIteration() {
        return MobileCoreConfig.getConfigObj().getMaxISAdsPerIteration();
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public String getCoreSDKVersion() {
        return CORE_SDK_VERSION;
    }

    // ~~~~~~~~~~~~~~~~~~~~~~~~~~
    // Interstitial API
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~

    public void setInterstitialListener(InterstitialManagerListener manager) {
        mInterstitialManager = manager;
    }

    @Override
    public void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE eventType, MobileCore.AD_UNIT_TRIGGER trigger) {
        // Events are dropped when no listener has been set, and events from ad units other than
        // the interstitial are ignored.
        if (mInterstitialManager != null) {
            if (adUnit == MobileCore.AD_UNITS.INTERSTITIAL) {
                switch (eventType) {
                    case AD_UNIT_READY:
                        // Stops the load timer started by loadInterstitial before reporting the ad
                        // as ready.
                        cancelISLoadTimer();
                        mInterstitialManager.onInterstitialReady(this);
                        break;
                    case AD_UNIT_NOT_READY:
                        // A not-ready event is passed on as a show failure, not as a load failure.
                        mInterstitialManager.onInterstitialShowFailed(ErrorBuilder.buildShowFailedError(
                                "Interstitial", "AD_UNIT_NOT_READY"), this);
                        break;
                    case AD_UNIT_INIT_FAILED:
                        // Init results stop the timer started in initInterstitial before the
                        // listener is told.
                        cancelISInitTimer();
                        mInterstitialManager.onInterstitialInitFailed(ErrorBuilder.buildInitFailedError(
                                null, "Interstitial"), this);
                        break;
                    case AD_UNIT_LOAD_ERROR:
                        cancelISLoadTimer();
                        mInterstitialManager.onInterstitialLoadFailed(
                                ErrorBuilder.buildLoadFailedError("AD_UNIT_LOAD_ERROR"), this);
                        break;
                    // Already-loading and already-showing events are only logged, so the listener
                    // gets no callback and any running timer keeps going.
                    case AD_UNIT_ALREADY_LOADING:
                        log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":already loading", 1);
                        break;
                    case AD_UNIT_ALREADY_SHOWING:
                        log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":already showing", 1);
                        break;
                    case AD_UNIT_INIT_SUCCEEDED:
                        cancelISInitTimer();
                        mInterstitialManager.onInterstitialInitSuccess(this);
                        break;
                    case AD_UNIT_SHOW_ERROR:
                        mInterstitialManager.onInterstitialShowFailed(ErrorBuilder.buildShowFailedError(
                                "Interstitial", "AD_UNIT_SHOW_ERROR"), this);
                        break;
                    case AD_UNIT_DISMISSED:
                        mInterstitialManager.onInterstitialClose(this);
                        break;
                    case AD_UNIT_CLICK:
                        mInterstitialManager.onInterstitialClick(this);
                        break;
                    case AD_UNIT_SHOW:
                        // A single show event produces two callbacks, open and then show-success,
                        // in that order.
                        mInterstitialManager.onInterstitialOpen(this);
                        mInterstitialManager.onInterstitialShowSuccess(this);
                        break;
                }
            }
        }
    }

    public void initInterstitial(Activity activity, String appKey, String userId) {
        // For an invalid config the validation helper reports the init failure to the listener
        // itself, and the method then does nothing more.
        ConfigValidationResult validationResult = validateConfigBeforeInitAndCallInitFailForInvalid(MobileCoreConfig.getConfigObj(), mInterstitialManager);
        if (validationResult.isValid()) {

            final String developerHashcode = MobileCoreConfig.getConfigObj().getDeveloperHashcode();

            log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":init(developerHashcode:" + developerHashcode + ")",
                    1);
            // The timer is started before MobileCore.init so the AD_UNIT_INIT_SUCCEEDED or
            // AD_UNIT_INIT_FAILED event can cancel it.
            startISInitTimer(mInterstitialManager);

            // add event listener before loading ad
            MobileCore.registerAdUnitEventListener(this);

            mWeakActivity = new WeakReference<>(activity);
            // MobileCore.init runs on the activity's UI thread, and its outcome comes back later
            // through onAdUnitEvent, not as a return value.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MobileCore.init(activity, developerHashcode,
                            MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);
                }
            });
        }
    }

    public void loadInterstitial() {
        // The timer starts before the load is posted to the main looper; the result arrives as
        // AD_UNIT_READY or AD_UNIT_LOAD_ERROR, and both cancel this timer.
        startISLoadTimer(mInterstitialManager);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MobileCore.loadAdUnit(MobileCore.AD_UNITS.INTERSTITIAL);
            }
        });
    }

    /**
     * The variant without a placement has an empty body; showing goes through
     * showInterstitial(String).
     */
    public void showInterstitial() {
    }

    public void showInterstitial(String placementName) {

        // Readiness is checked first so that a show with nothing loaded is reported as a no-ads
        // error instead of reaching MobileCore.
        if (!MobileCore.isReady(MobileCore.AD_UNITS.INTERSTITIAL)) {
            log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":showInterstitial(placement:" + placementName + ") : failed", 0);
            mInterstitialManager.onInterstitialShowFailed(ErrorBuilder.buildNoAdsToShowError("Interstitial"), this);
        } else {
            Activity activity = mWeakActivity.get();
            if (activity == null) {
                log(SupersonicLogger.SupersonicTag.ADAPTER_API, getProviderName() + ":showInterstitial(placement:" + placementName + ") : failed", 0);
                mInterstitialManager.onInterstitialShowFailed(ErrorBuilder.buildShowFailedError(
                        "Interstitial", "Activity is null"), this);
            } else {
                // A configured trigger is used when it is non-empty; a null or empty one falls
                // back to the DEFAULT trigger. Either way, the show result arrives later as
                // AD_UNIT_SHOW or AD_UNIT_SHOW_ERROR.
                String trigger = MobileCoreConfig.getConfigObj().getTrigger();
                if (!TextUtils.isEmpty(trigger)) {
                    MobileCore.showInterstitial(activity, trigger);
                } else {
                    MobileCore.showInterstitial(activity, MobileCore.AD_UNIT_TRIGGER.DEFAULT);
                }
            }
        }
    }

    public boolean isInterstitialReady() {
        // Asks MobileCore directly on each call, so the answer can change without any event
        // reaching this adapter.
        return MobileCore.isReady(MobileCore.AD_UNITS.INTERSTITIAL);
    }

    @Override
    public void release(Activity activity) {
    }


    // ~~~~~~~~~~~~~~~~~~~~~~~~~~
    // RewardedVideo API
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~

    public void setRewardedVideoListener(RewardedVideoManagerListener manager) {

    }

    public void initRewardedVideo(Activity activity, String appKey, String userId) {

    }

    public void showRewardedVideo() {

    }

    public void showRewardedVideo(String placementName) {

    }

    public boolean isRewardedVideoAvailable() {
        // Always false, matching the zero rewarded ads per iteration above.
        return false;
    }


    // ~~~~~~~~~~~~~~~~~~~~~~~~~~
    // Lifecycle API
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~

    @Override
    public void onResume(Activity activity) {
        // Replaces the stored activity with the resumed one, so later shows use the activity
        // currently in front.
        mWeakActivity = new WeakReference<>(activity);
    }

    @Override
    public void onPause(Activity activity) {
    }


    // ~~~~~~~~~~~~~~~~~~~~~~~~~~
    // Segmentations API
    // ~~~~~~~~~~~~~~~~~~~~~~~~~~

    @Override
    public void setAge(int age) {

    }

    @Override
    public void setGender(String gender) {

    }

    public void setMediationSegment(String segment) {

    }

}
