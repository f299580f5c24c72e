/*
 * Reads a badge count, icon resource id and activity name from a broadcast, defaulting each when
 * absent, and hands them to a_2.g.g with the context.
 */
package com.zm.sdk_badge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mediamain.android.fa.a_2;

public class AutoUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int num = 0;
        int resid = 0;
        String activity = "";
        if (intent != null){
            num = intent.getIntExtra("BRADGE_NUM", 0);
            resid = intent.getIntExtra("BRADGE_ICON", 0);
            activity = intent.getStringExtra("BRADGE_ACTIVITY");
        }
        // getStringExtra yields null for a missing extra, so it becomes empty here.
        if (activity == null){
            activity = "";
        }
        Log.e("LifecyclerChecker", "num is "+num);
        // Any Throwable is swallowed, so onReceive never throws.
        try {
            a_2.g.g(context, num, resid, activity);
        }catch (Throwable e){
            // badge update failures are ignored
        }
    }
}
