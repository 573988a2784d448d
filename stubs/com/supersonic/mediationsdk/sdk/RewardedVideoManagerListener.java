// Stand-in for the mediation SDK's rewarded-video listener.
package com.supersonic.mediationsdk.sdk;

public interface RewardedVideoManagerListener {
}
