/*
 * Reports whether the active network is connected, using the app-wide context held by Kue; with no
 * active network it answers false.
 */
package com.mediamain.android.rd;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zm.common.Kue;

public class h {
    /** Whether the device has a connected network. */
    public static boolean F() {
        ConnectivityManager manager = (ConnectivityManager) Kue.kue.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
