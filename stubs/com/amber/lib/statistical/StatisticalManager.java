// Stand-in for the Amber library's StatisticalManager (not served by any registry here): writes each event to the log.
package com.amber.lib.statistical;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.amber.lib.statistical.firebase.FirebaseEvent;

import java.util.Map;
import java.util.TreeMap;

public class StatisticalManager {

    private static final StatisticalManager sInstance = new StatisticalManager();

    public static StatisticalManager getInstance() {
        return sInstance;
    }

    public void sendEvent(Context context, int channelFlags, String name) {
        sendEvent(context, channelFlags, name, null);
    }

    /**
     * Channel flag 4 is Firebase: an event sent only there passes when a FirebaseEvent controller
     * lets it through. Any other flag passes. A passing event is logged as "name {k1=v1, k2=v2}".
     */
    public void sendEvent(Context context, int channelFlags, String name, Bundle params) {
        boolean toOther = (channelFlags & ~4) != 0;
        boolean toFirebase = (channelFlags & 4) != 0 && FirebaseEvent.getInstance().isEventAllowed(name);
        if (!toOther && !toFirebase) {
            return;
        }
        Map<String, Object> sorted = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                sorted.put(key, params.get(key));
            }
        }
        Log.i("StatisticalManager", name + " " + sorted);
    }
}
