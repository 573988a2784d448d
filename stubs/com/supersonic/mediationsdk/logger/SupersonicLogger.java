// Stand-in for the mediation SDK's logger: it writes to the Android log.
package com.supersonic.mediationsdk.logger;

import android.util.Log;

public class SupersonicLogger {

    public enum SupersonicTag { ADAPTER_API }

    // Level 0 is verbose, each level above it one Android priority higher.
    public static void log(SupersonicTag tag, String message, int level) {
        Log.println(Log.VERBOSE + level, tag.name(), message);
    }
}
