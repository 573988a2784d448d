// Stand-in for the mediation SDK's interstitial listener.
package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.AbstractAdapter;

public interface InterstitialManagerListener {

    void onInterstitialInitSuccess(AbstractAdapter adapter);
    void onInterstitialInitFailed(String error, AbstractAdapter adapter);
    void onInterstitialReady(AbstractAdapter adapter);
    void onInterstitialLoadFailed(String error, AbstractAdapter adapter);
    void onInterstitialOpen(AbstractAdapter adapter);
    void onInterstitialShowSuccess(AbstractAdapter adapter);
    void onInterstitialShowFailed(String error, AbstractAdapter adapter);
    void onInterstitialClick(AbstractAdapter adapter);
    void onInterstitialClose(AbstractAdapter adapter);
}
