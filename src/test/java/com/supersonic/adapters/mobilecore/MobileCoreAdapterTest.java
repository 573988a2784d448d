/*
 * Checks the adapter against the stub MobileCore network: each test records the listener
 * callbacks, with the onInterstitial prefix cut off, and compares the whole list in order. It also
 * reads the stub's log lines to see which activity and trigger a show used. Before each test,
 * setUp empties the stub's static state, installs a valid hashcode and gives the shared adapter a
 * fresh recorder.
 */
package com.supersonic.adapters.mobilecore;

import static com.ironsource.mobilcore.AdUnitEventListener.EVENT_TYPE.*;
import static com.ironsource.mobilcore.MobileCore.AD_UNITS.*;
import static com.supersonic.adapters.mobilecore.MediationHostExample.idle;
import static org.junit.Assert.*;

import android.app.Activity;

import com.ironsource.mobilcore.AdUnitEventListener.EVENT_TYPE;
import com.ironsource.mobilcore.MobileCore;
import com.supersonic.mediationsdk.config.AbstractConfig;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class MobileCoreAdapterTest {

    private final List<String> calls = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private MobileCoreAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // The stand-in network keeps its listeners and ad states in statics: each test starts without them.
        for (Field field : MobileCore.class.getDeclaredFields()) {
            // This catches all three static sets; clearing sListeners leaves the adapter
            // unregistered, which loadErrorOrNoAnswerEndsLoadFailed relies on.
            if (Collection.class.isAssignableFrom(field.getType())) {
                field.setAccessible(true);
                ((Collection<?>) field.get(null)).clear();
            }
        }
        settings("");
        adapter = MobileCoreAdapter.getInstance("MobileCore", null);
        adapter.setInterstitialListener(MediationHostExample.listener(call -> calls.add(call.replace("onInterstitial", ""))));
    }

    private static void settings(String more) throws Exception {
        // The value of more goes inside the braces, so it must start with a comma:
        // ,"trigger":"level_end" yields {"developerHashcode":"abc123","trigger":"level_end"}.
        AbstractConfig.setProviderSettings("MobileCore", new JSONObject("{\"developerHashcode\":\"abc123\"" + more + "}"));
    }

    private void initAndLoad() {
        adapter.initInterstitial(activity, "appKey", "userId");
        adapter.loadInterstitial();
        // A single idle after both calls lets any 30 s timer fire, so a stray timeout would show
        // up in calls.
        idle();
    }

    private static String shown(int index) {
        return ShadowLog.getLogsForTag("MobileCore").get(index).msg;
    }

    @Test
    public void initSucceedsWithHashcodeAndFailsAloneWithout() throws Exception {
        adapter.initInterstitial(activity, "appKey", "userId");
        idle();
        // These empty settings lack developerHashcode; the expected list holds only InitFailed
        // after this point, so neither a second success nor a timeout may follow.
        AbstractConfig.setProviderSettings("MobileCore", new JSONObject());
        adapter.initInterstitial(activity, "appKey", "userId");
        idle();
        assertEquals(List.of("InitSuccess", "InitFailed (MobileCore: developerHashcode is not set)"), calls);
    }

    @Test
    public void loadEndsReadyWithNoTimeoutAfter() {
        initAndLoad();
        assertEquals(List.of("InitSuccess", "Ready"), calls);
        assertTrue(adapter.isInterstitialReady());
    }

    @Test
    public void loadErrorOrNoAnswerEndsLoadFailed() {
        adapter.loadInterstitial(); // the adapter is not registered: the network never answers
        // The idle lets the load timer fire, which gives the timeout error.
        idle();
        adapter.loadInterstitial();
        // Feeds the network's event in directly; the expected message is the event's name placed
        // into the load-failed error.
        adapter.onAdUnitEvent(INTERSTITIAL, AD_UNIT_LOAD_ERROR, null);
        idle();
        assertEquals(List.of("LoadFailed (Load failed: timeout)", "LoadFailed (Load failed: AD_UNIT_LOAD_ERROR)"), calls);
    }

    @Test
    public void showsForConfiguredTriggerOrDefaultThenHasNoAdsToShow() throws Exception {
        settings(",\"trigger\":\"level_end\"");
        initAndLoad();
        // The first show names the configured trigger level_end; once the trigger setting is
        // dropped, the second show falls back to the DEFAULT enum.
        adapter.showInterstitial("Home");
        settings("");
        adapter.loadInterstitial();
        idle();
        adapter.showInterstitial("Home");
        // The show before this one emptied the stub's ready set, and the expected error is the
        // no-ads one, not the AD_UNIT_SHOW_ERROR message.
        adapter.showInterstitial("Home");
        assertEquals(List.of("InitSuccess", "Ready", "Open", "ShowSuccess", "Ready", "Open", "ShowSuccess",
                "ShowFailed (Interstitial show failed: no ads to show)"), calls);
        assertEquals("interstitial shown on " + activity + " for trigger level_end", shown(0));
        assertTrue(shown(1).endsWith(" DEFAULT"));
    }

    @Test
    public void showUsesActivityResumedLast() {
        initAndLoad();
        Activity resumed = Robolectric.buildActivity(Activity.class).setup().get();
        // Resuming a second activity must send the show to it instead of to the activity passed to
        // init.
        adapter.onResume(resumed);
        adapter.showInterstitial("Home");
        assertTrue(shown(0).startsWith("interstitial shown on " + resumed + " "));
    }

    @Test
    public void forwardsInterstitialEventsOnly() {
        for (EVENT_TYPE type : EVENT_TYPE.values()) {
            adapter.onAdUnitEvent(OFFERWALL, type, null);
        }
        // Of these six events, the two ALREADY_ ones must produce no callback, and DISMISSED maps
        // to Close.
        for (EVENT_TYPE type : new EVENT_TYPE[]{AD_UNIT_CLICK, AD_UNIT_DISMISSED, AD_UNIT_SHOW_ERROR, AD_UNIT_NOT_READY,
                AD_UNIT_ALREADY_LOADING, AD_UNIT_ALREADY_SHOWING}) {
            adapter.onAdUnitEvent(INTERSTITIAL, type, null);
        }
        assertEquals(List.of("Click", "Close", "ShowFailed (Interstitial show failed: AD_UNIT_SHOW_ERROR)",
                "ShowFailed (Interstitial show failed: AD_UNIT_NOT_READY)"), calls);
    }

    @Test
    public void tellsConfiguredAdsPerIterationAndKeepsOneInstance() throws Exception {
        settings(",\"maxISAdsPerIteration\":3");
        assertEquals(3, adapter.getMaxISAdsPerIteration());
        // A second name and URL return the same instance and keep the first provider name.
        assertSame(adapter, MobileCoreAdapter.getInstance("Other", "url"));
        assertEquals("MobileCore", adapter.getProviderName());
    }
}
