// Stand-in for the support library's ViewCompat: a view's elevation.
package android.support.v4.h;

import android.view.View;

public class r {
    public static float k(View view) {
        return view.getElevation();
    }

    public static void a(View view, float elevation) {
        view.setElevation(elevation);
    }
}
