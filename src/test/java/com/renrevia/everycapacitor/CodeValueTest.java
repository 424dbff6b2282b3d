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
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodeValueTest {
    private final CodeValue activity = Robolectric.buildActivity(CodeValue.class).setup().get();

    @Test
    public void codeShowsItsValueAndTolerance() {
        tap(activity, R.id.n4, R.id.n7, R.id.n3);
        assertEquals("473", text(activity, R.id.givenNumber));
        assertEquals("47 nF", text(activity, R.id.value));
        tap(activity, R.id.lK);
        assertEquals("47 nF ± 10 %", text(activity, R.id.value));
    }

    @Test
    public void keyRules() {
        tap(activity, R.id.n0, R.id.n4, R.id.n7, R.id.n7);
        assertEquals("47", text(activity, R.id.givenNumber));
        assertEquals("47 pF", text(activity, R.id.value));
        tap(activity, R.id.d, R.id.zn, R.id.zu, R.id.n5);
        assertEquals("4n5", text(activity, R.id.givenNumber));
        assertEquals("4.5 nF", text(activity, R.id.value));
        tap(activity, R.id.d, R.id.d, R.id.zu);
        assertEquals("4u", text(activity, R.id.givenNumber));
        assertEquals("4 uF", text(activity, R.id.value));
        tap(activity, R.id.d, R.id.d, R.id.zn, R.id.n4, R.id.n7);
        assertEquals("0.47 nF", text(activity, R.id.value));
    }

    @Test
    public void starAddsAndRemovesAFavourite() {
        assertEquals("Ad", text(activity, R.id.adView));
        tap(activity, R.id.favicon);
        assertNull(popup());
        SharedPreferences store = activity.getSharedPreferences("Cfav", MODE_PRIVATE);
        store.edit().putInt("num", 1).putString("codes1", "102").putString("names1", "Other").commit();
        tap(activity, R.id.n4, R.id.n7, R.id.n3, R.id.favicon);
        View popup = popup();
        ((EditText) popup.findViewById(R.id.resName)).setText("Filter");
        popup.findViewById(R.id.okfav).performClick();
        assertEquals(2, store.getInt("num", 0));
        assertEquals("473 47 nF Filter", store.getString("codes2", "") + " "
                + store.getString("values2", "") + " " + store.getString("names2", ""));
        assertEquals(R.drawable.ic_fav_l, icon(activity));

        tap(activity, R.id.favicon);
        popup = popup();
        assertEquals("Remove Filter from favourites?", ((TextView) popup.findViewById(R.id.canceltext)).getText().toString());
        popup.findViewById(R.id.okcancel).performClick();
        assertEquals("1 102 Other", store.getInt("num", -1) + " " + store.getString("codes1", "")
                + " " + store.getString("names1", ""));
        assertEquals(R.drawable.ic_fav_v, icon(activity));
        assertNull(popup());
    }
}
