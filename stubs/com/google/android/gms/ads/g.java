// Stand-in for the ad SDK's interstitial ad: nothing is fetched or shown. A load request counts as
// loaded; showing it uses it up and tells the listener that it was closed.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    private boolean loaded;
    private a_2 listener;

    public g(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(c_2 request) {
        // Counts as loaded at once; never fails.
        loaded = true;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public boolean a() {
        return loaded;
    }

    public void b() {
        loaded = false;
        if (listener != null) listener.c();
    }
}
