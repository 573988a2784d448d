/*
 * Drives the adapter in the order the mediation SDK would, under Robolectric: it installs provider
 * settings, takes the shared adapter and attaches a printing listener, then calls init, load and
 * show. It idles the main looper after each of those calls so that posted callbacks and timers
 * run. MobileCoreAdapterTest reuses the listener and idle helpers.
 */
package com.supersonic.adapters.mobilecore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.supersonic.mediationsdk.config.AbstractConfig;
import com.supersonic.mediationsdk.sdk.InterstitialManagerListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.Consumer;

// Plays the mediation SDK's part, the host that loads the adapter (see README); not a test, it asserts nothing.
@RunWith(RobolectricTestRunner.class)
public class MediationHostExample {

    @Test
    public void run() throws Exception {
        // Pass the settings as a JSON system property; the default {} has no developerHashcode,
        // which MobileCoreConfig.isValid rejects.
        AbstractConfig.setProviderSettings("MobileCore", new JSONObject(System.getProperty("settings", "{}")));
        MobileCoreAdapter adapter = MobileCoreAdapter.getInstance("MobileCore", null);
        System.out.println(adapter.getProviderName() + " adapter " + adapter.getVersion() + ", SDK "
                + adapter.getCoreSDKVersion() + ", interstitials per iteration: " + adapter.getMaxISAdsPerIteration());
        adapter.setInterstitialListener(listener(call -> System.out.println("listener: " + call)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sends android.util.Log output, including the line the stub network logs when it shows an
        // ad, to stdout.
        ShadowLog.stream = System.out;
        adapter.initInterstitial(activity, "appKey", "userId");
        idle();
        adapter.loadInterstitial();
        idle();
        System.out.println("isInterstitialReady: " + adapter.isInterstitialReady());
        // Null when the placement property is unset.
        adapter.showInterstitial(System.getProperty("placement"));
        idle();
    }

    // Hands each callback's name, with the error's message where there is one, to out.
    static InterstitialManagerListener listener(Consumer<String> out) {
        return (InterstitialManagerListener) Proxy.newProxyInstance(MediationHostExample.class.getClassLoader(),
                new Class<?>[]{InterstitialManagerListener.class}, (proxy, method, args) -> {
                    // Failure callbacks take the error string first, and the rest take only the
                    // adapter, so those print their name alone; returning null suits every method,
                    // since all of them are void.
                    out.accept(method.getName()
                            + (args[0] instanceof String ? " (" + args[0] + ")" : ""));
                    return null;
                });
    }

    // Runs the main looper past the init and load timeouts.
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
    }
}
