// Stand-in for the firebase-jobdispatcher library (not served by any registry): the driver only
// carries the Context that jobs are started from.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {

    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
