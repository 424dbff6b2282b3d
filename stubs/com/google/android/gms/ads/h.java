// Stand-in for the ad SDK's initialiser: there is no ad service here, so there is nothing to set up.
package com.google.android.gms.ads;

import android.content.Context;

public class h {
    public static void a(Context context, String applicationId) {
    }
}
