/*
 * Replacement for the network check of the MobMatrix app-wall library, which no package registry
 * serves: only the members that the app calls, answered from the ConnectivityManager.
 */
package com.mobmatrix.mobmatrixappwall.rest;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class AppStatus {

    private final Context context;

    private AppStatus(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppStatus getInstance(Context context) {
        return new AppStatus(context);
    }

    /** True when the active network is connected, false when there is none. */
    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
