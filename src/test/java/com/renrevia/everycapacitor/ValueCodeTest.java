package com.renrevia.everycapacitor;

import static android.content.Context.MODE_PRIVATE;
import static com.renrevia.everycapacitor.Ui.icon;
import static com.renrevia.everycapacitor.Ui.popup;
import static com.renrevia.everycapacitor.Ui.tap;
import static com.renrevia.everycapacitor.Ui.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValueCodeTest {
    private final ValueCode activity = Robolectric.buildActivity(ValueCode.class).setup().get();

    private void assertScreen(String value, String appValue, String code) {
        assertEquals(value, text(activity, R.id.value));
        assertEquals(appValue, text(activity, R.id.appValue));
        assertEquals(code, text(activity, R.id.givenNumber));
    }

    @Test
    public void valueShowsItsCode() {
        tap(activity, R.id.n4, R.id.n7);
        assertScreen("47", "47 pF", "470");
        tap(activity, R.id.unit);
        popup().findViewById(R.id.nf).performClick();
        assertScreen("47", "47 nF", "473");
        tap(activity, R.id.d, R.id.p, R.id.n7);
        assertScreen("4.7", "4.7 nF", "472");
        tap(activity, R.id.d, R.id.d, R.id.d);
        assertScreen("0", "0 nF", "000");
    }

    @Test
    public void starAddsAndRemovesAFavourite() {
        assertEquals("Ad", text(activity, R.id.adView));
        tap(activity, R.id.favicon);
        assertNull(popup());
        SharedPreferences store = activity.getSharedPreferences("Cfav", MODE_PRIVATE);
        store.edit().putInt("num", 1).putString("codes1", "102").putString("names1", "Other").commit();
        tap(activity, R.id.n4, R.id.n7, R.id.favicon);
        View popup = popup();
        ((EditText) popup.findViewById(R.id.resName)).setText("Pull-up");
        popup.findViewById(R.id.okfav).performClick();
        assertEquals("470 47 pF Pull-up 2", store.getString("codes2", "") + " " + store.getString("values2", "")
                + " " + store.getString("names2", "") + " " + store.getInt("num", 0));
        assertEquals(R.drawable.ic_fav_l, icon(activity));

        tap(activity, R.id.favicon);
        popup().findViewById(R.id.okcancel).performClick();
        assertEquals("1 102 Other", store.getInt("num", -1) + " " + store.getString("codes1", "")
                + " " + store.getString("names1", ""));
        assertEquals(R.drawable.ic_fav_v, icon(activity));
    }
}
