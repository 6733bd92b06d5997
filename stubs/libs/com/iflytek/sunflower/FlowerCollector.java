/*
 * Stand-in for iFlytek's statistics (com.iflytek.sunflower): records an event in the log only,
 * written from this app's callers (speech.SpeechSynthesis).
 */
package com.iflytek.sunflower;

import android.content.Context;
import android.util.Log;

public class FlowerCollector {
    private static final String TAG = "FlowerCollector";

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "event: " + eventId);
    }
}
