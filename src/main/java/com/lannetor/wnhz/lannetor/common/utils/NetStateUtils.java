/*
 * Reports the type of the connected active network from ConnectivityManager, using -1 for no
 * connection, and builds the availability check on that value.
 */
package com.lannetor.wnhz.lannetor.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetStateUtils {

    /**
     * @return 当前网络的类型（ConnectivityManager.TYPE_WIFI等），没有网络时为-1
     */
    public static int getNetWorkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A network that exists but is still connecting also gives -1, so isNetworkAvalible stays
        // false until it is connected.
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    public static boolean isNetworkAvalible(Context context) {
        return getNetWorkStatus(context) != -1;
    }
}
