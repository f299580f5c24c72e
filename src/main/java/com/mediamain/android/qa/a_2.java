package com.mediamain.android.qa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.mediamain.android.rd.h;
import com.zm.common.Kue;

public class a_2 {
    /** Connectivity changes while observed: each one tells whether the network is now up. */
    public static class a extends LiveData<Boolean> {
        private final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The state already current when registering is no change.
                if (!isInitialStickyBroadcast()) {
                    setValue(h.F());
                }
            }
        };

        @Override
        protected void onActive() {
            Kue.kue.getContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }

        @Override
        protected void onInactive() {
            Kue.kue.getContext().unregisterReceiver(receiver);
        }

        /** Tells the observer of each connectivity change while the owner is active. */
        public static void a(LifecycleOwner owner, Observer<Boolean> observer) {
            new a().observe(owner, observer);
        }
    }
}
