package com.renrevia.everycapacitor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

/** Taps and reads on the screens, as a user would see them. */
final class Ui {
    static void tap(Activity activity, int... ids) {
        for (int id : ids) activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The popup that is showing now, or null. */
    static View popup() {
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    static int icon(Activity activity) {
        return shadowOf(((android.widget.ImageView) activity.findViewById(R.id.favicon)).getDrawable())
                .getCreatedFromResId();
    }
}
