/*
 * Stand-in for the analytics SDK's event report: its server can't be had here, so each event is
 * written to the log instead of being sent.
 */
package com.mediamain.android.oa;

import android.util.Log;

import java.util.List;

public class b {
    public static class a {
        public static void a(String event, List<String> fields) {
            Log.i("event", event + " " + fields);
        }
    }
}
