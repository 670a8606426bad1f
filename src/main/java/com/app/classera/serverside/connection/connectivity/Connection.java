/*
 * Checks for a usable active network through a Context that the constructor stores in a static
 * field.
 */
package com.app.classera.serverside.connection.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

public class Connection {
    /**
     * Static, so each new Connection replaces the Context that isOnline reads.
     */
    static Context context;

    public Connection(Context context) {
        Connection.context = context;
    }

    public static boolean isOnline( ) {
        ConnectivityManager cm = ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );
        // False when there is no active network, or it is unavailable or not connected.
        if (cm.getActiveNetworkInfo() == null || !cm.getActiveNetworkInfo().isAvailable() || !cm.getActiveNetworkInfo().isConnected()) {
            Log.v("Connection", "Internet Connection Not Present");
            return false;
        }else {
            return true;
        }
    }
}
