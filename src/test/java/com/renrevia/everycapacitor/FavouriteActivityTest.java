package com.renrevia.everycapacitor;

import static android.content.Context.MODE_PRIVATE;
import static com.renrevia.everycapacitor.Ui.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {
    private final SharedPreferences store =
            RuntimeEnvironment.getApplication().getSharedPreferences("Cfav", MODE_PRIVATE);
    private FavouriteActivity activity;

    /** Stores entries given as code, value, name, ..., in this order. */
    private void storeAndOpen(String... entries) {
        SharedPreferences.Editor editor = store.edit().putInt("num", entries.length / 3);
        for (int i = 0; i < entries.length / 3; i++) {
            editor.putString("codes" + (i + 1), entries[3 * i]).putString("values" + (i + 1), entries[3 * i + 1])
                    .putString("names" + (i + 1), entries[3 * i + 2]);
        }
        editor.commit();
        activity = Robolectric.buildActivity(FavouriteActivity.class).setup().get();
    }

    private void openThree() {
        storeAndOpen("473", "47 nF", "Zeta", "102", "1 nF", "Alpha", "104", "100 nF", "Mid");
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.list);
    }

    /** The rows as "name value code", top to bottom. */
    private String rows() {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            for (int id : new int[]{R.id.nameGiven, R.id.valueGiven, R.id.codeGiven}) {
                rows.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.codeGiven ? "; " : " ");
            }
        }
        return rows.toString();
    }

    private String stored() {
        StringBuilder entries = new StringBuilder(store.getInt("num", 0) + ":");
        for (int i = 1; i <= store.getInt("num", 0); i++) entries.append(" ").append(store.getString("names" + i, ""));
        return entries.toString();
    }

    /** A finger put on the view, moved by (dx, dy) in steps, and lifted. */
    private void drag(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + 10, y = at[1] + view.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * step, MotionEvent.ACTION_MOVE,
                    x + dx * step / 10, y + dy * step / 10, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void listsFavouritesSortedByName() {
        openThree();
        assertEquals("Alpha 1 nF 102; Mid 100 nF 104; Zeta 47 nF 473; ", rows());
        assertEquals("", ((TextView) activity.findViewById(R.id.nofav)).getText().toString());
    }

    @Test
    public void withNoFavouritesTellsHowToAddOne() {
        storeAndOpen();
        assertEquals(0, list().getChildCount());
        assertEquals(activity.getString(R.string.infofav), ((TextView) activity.findViewById(R.id.nofav)).getText());
    }

    @Test
    public void swipeRightDeletesAndUndoRestores() {
        openThree();
        View alpha = list().getChildAt(0);
        drag(alpha, alpha.getWidth() * 0.3f, 0);
        assertEquals("Alpha 1 nF 102; Mid 100 nF 104; Zeta 47 nF 473; ", rows());
        drag(alpha, -alpha.getWidth() * 0.8f, 0);
        assertEquals("3: Zeta Alpha Mid", stored());

        drag(alpha, alpha.getWidth() * 0.8f, 0);
        assertEquals("Mid 100 nF 104; Zeta 47 nF 473; ", rows());
        assertEquals("2: Zeta Mid", stored());
        View coordinator = activity.findViewById(R.id.coordinator_layout);
        assertEquals(View.VISIBLE, findText(coordinator, "Alpha deleted").getVisibility());

        findText(coordinator, "Undo").performClick();
        assertEquals("Alpha 1 nF 102; Mid 100 nF 104; Zeta 47 nF 473; ", rows());
        assertEquals("3: Zeta Alpha Mid", stored());
        assertNull(findText(coordinator, "Alpha deleted"));
    }

    @Test
    public void pullDownReloadsTheList() {
        openThree();
        store.edit().putInt("num", 4).putString("codes4", "221").putString("values4", "220 pF")
                .putString("names4", "Beta").commit();
        drag(list().getChildAt(0), 0, 300);
        assertEquals("Alpha 1 nF 102; Beta 220 pF 221; Mid 100 nF 104; Zeta 47 nF 473; ", rows());
    }

    @Test
    public void tappingANameOpensAPopupThatOkCloses() {
        openThree();
        list().getChildAt(0).findViewById(R.id.nameGiven).performClick();
        popup().findViewById(R.id.okname).performClick();
        assertNull(popup());
    }
}
