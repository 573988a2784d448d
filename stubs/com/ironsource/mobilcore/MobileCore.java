// Stand-in for the MobileCore ad network SDK: it keeps each ad unit's state in memory and reports
// events to the registered listeners; no ad is fetched or drawn.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ironsource.mobilcore.AdUnitEventListener.EVENT_TYPE;

import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class MobileCore {

    public enum AD_UNITS { INTERSTITIAL, OFFERWALL }

    public enum AD_UNIT_TRIGGER { DEFAULT }

    public enum LOG_TYPE { DEBUG }

    private static final Set<AdUnitEventListener> sListeners = new LinkedHashSet<>();
    private static final Set<AD_UNITS> sInitialized = EnumSet.noneOf(AD_UNITS.class);
    private static final Set<AD_UNITS> sReady = EnumSet.noneOf(AD_UNITS.class);

    public static void registerAdUnitEventListener(AdUnitEventListener listener) {
        sListeners.add(listener);
    }

    public static void init(Activity activity, String developerHashcode, LOG_TYPE logType, AD_UNITS... adUnits) {
        boolean valid = !TextUtils.isEmpty(developerHashcode);
        for (AD_UNITS adUnit : adUnits) {
            if (valid) {
                sInitialized.add(adUnit);
            }
            report(adUnit, valid ? EVENT_TYPE.AD_UNIT_INIT_SUCCEEDED : EVENT_TYPE.AD_UNIT_INIT_FAILED);
        }
    }

    public static void loadAdUnit(AD_UNITS adUnit) {
        boolean initialized = sInitialized.contains(adUnit);
        if (initialized) {
            sReady.add(adUnit);
        }
        report(adUnit, initialized ? EVENT_TYPE.AD_UNIT_READY : EVENT_TYPE.AD_UNIT_LOAD_ERROR);
    }

    public static boolean isReady(AD_UNITS adUnit) {
        return sReady.contains(adUnit);
    }

    public static void showInterstitial(Activity activity, AD_UNIT_TRIGGER trigger) {
        showInterstitial(activity, trigger.name());
    }

    public static void showInterstitial(Activity activity, String triggerName) {
        boolean shown = sReady.remove(AD_UNITS.INTERSTITIAL);
        if (shown) {
            Log.i("MobileCore", "interstitial shown on " + activity + " for trigger " + triggerName);
        }
        report(AD_UNITS.INTERSTITIAL, shown ? EVENT_TYPE.AD_UNIT_SHOW : EVENT_TYPE.AD_UNIT_SHOW_ERROR);
    }

    private static void report(AD_UNITS adUnit, EVENT_TYPE eventType) {
        for (AdUnitEventListener listener : sListeners) {
            listener.onAdUnitEvent(adUnit, eventType, null);
        }
    }
}
