// Stand-in for the ad SDK's ad listener: c() is heard when an ad is closed.
package com.google.android.gms.ads;

public abstract class a_2 {
    public void c() {
    }
}
