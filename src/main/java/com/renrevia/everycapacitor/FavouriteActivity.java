/*
 * Shows the capacitor favourites stored in the "Cfav" preferences as a list sorted by name, and
 * lets the user delete one by swiping, with an undo. The preferences hold a count under "num" and
 * 1-based slots "names"+n, "values"+n and "codes"+n. loadFavourites appends every slot to
 * favourites, and the adapter holds that same list, so sorting or clearing it changes the rows.
 * SwipeTouchCallback calls onItemSwiped, which rewrites the stored slots and removes the row; the
 * Snackbar's undo listener shifts the slots back.
 */
package com.renrevia.everycapacitor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ah;
import android.support.v7.widget.ai;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FavouriteActivity extends android.support.v7.app.c implements SwipeTouchCallback.SwipeListener {
    /**
     * The adapter is given this same list object in onCreate, so clearing, loading or sorting it
     * here changes the rows the adapter reports.
     */
    private final List<FavouriteItem> favourites = new ArrayList<>();
    private FavouriteAdapter adapter;
    private CoordinatorLayout coordinatorLayout;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Appends rather than replaces: it never clears favourites, so a caller that reloads must
     * clear first. Slots run from 1 to the stored "num", and a missing string comes back as "",
     * giving an item with empty fields.
     */
    private void loadFavourites() {
        final SharedPreferences favouritePrefs = getSharedPreferences("Cfav", MODE_PRIVATE);
        int number = favouritePrefs.getInt("num", 0);

        if (number != 0) {
            String code;
            String value;
            String name;
            for (int n = 1; n <= number; n++) {
                code = favouritePrefs.getString("codes" + n, "");
                value = favouritePrefs.getString("values" + n, "");
                name = favouritePrefs.getString("names" + n, "");
                // The constructor takes name, value, code, which is the reverse of the read order
                // above.
                FavouriteItem item = new FavouriteItem(name, value, code);
                favourites.add(item);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        RecyclerView recyclerView = findViewById(R.id.list);
        coordinatorLayout = findViewById(R.id.coordinator_layout);
        adapter = new FavouriteAdapter(this, favourites);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.setItemAnimator(new ah());
        recyclerView.a(new ai(this, LinearLayout.VERTICAL));
        recyclerView.setAdapter(adapter);

        // Rows can be swiped to the right
        SwipeTouchCallback callback = new SwipeTouchCallback(0, 8, this);
        new android.support.v7.widget.a.a(callback).a(recyclerView);


        // The list is filled after the adapter already holds it, which is why it is sorted and
        // adapter.c() is called afterwards.
        loadFavourites();
        // String.compareTo compares UTF-16 code units, so the order is case-sensitive: "Zener"
        // sorts before "ceramic". The stored slot order is not kept, which is why onItemSwiped
        // finds a stored slot by its code rather than by list position.
        Collections.sort(favourites, new Comparator<FavouriteItem>() {
            @Override
            public int compare(FavouriteItem o1, FavouriteItem o2) {
                return o1.name.compareTo(o2.name);
            }
        });
        adapter.c();
        // Refresh
        refreshLayout = findViewById(R.id.swipe_container);
        refreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.b() {
            @Override
            public void a() {
                // Clearing first is needed because loadFavourites appends; without it each refresh
                // would duplicate every row.
                favourites.clear();
                loadFavourites();
                Collections.sort(favourites, new Comparator<FavouriteItem>() {
                    @Override
                    public int compare(FavouriteItem o1, FavouriteItem o2) {
                        return o1.name.compareTo(o2.name);
                    }
                });
                adapter.c();
                // Clears the empty-list hint once items exist, for example after ValueCode's
                // addFavourite stored new ones.
                if (adapter.a() != 0)
                    ((TextView) findViewById(R.id.nofav)).setText("");
                refreshLayout.setRefreshing(false);
            }
        });

        // No favourites - show info
        if (adapter.a() == 0) {
            TextView text = findViewById(R.id.nofav);
            text.setText(R.string.infofav);
        }
    }

    @Override
    public void onItemSwiped(RecyclerView.x viewHolder, int direction, int position) {
        // Only rows built by FavouriteAdapter are handled; any other holder type is ignored.
        if (viewHolder instanceof FavouriteAdapter.FavouriteViewHolder) {
            // Save item to use it later for Snackbar action
            final String name = favourites.get(viewHolder.e()).getName();
            final String value = favourites.get(viewHolder.e()).getValue();
            final String code = favourites.get(viewHolder.e()).getCode();

            final SharedPreferences pref = getSharedPreferences("Cfav", MODE_PRIVATE);
            final SharedPreferences.Editor editor = getSharedPreferences("Cfav", MODE_PRIVATE).edit();

            // The count before deletion; it is final so the undo listener can restore it.
            final int number = pref.getInt("num", 0);
            boolean found = false;

            // Searches from slot 1 for the first slot whose stored code equals the swiped item's
            // code. If two favourites share a code, the first one is taken.
            int n = 0;
            while (!found) {
                n++;
                if ((pref.getString("codes" + n, "")).equals(code))
                    found = true;
            }
            // Move the next
            for (int c = n; c <= number; c++) {
                // Each slot c takes the values of slot c+1. Reads go through pref, which still
                // holds the stored state because the editor's writes only take effect at apply(),
                // so no value is read after it was shifted. Example with 3 slots and n = 2: slot 2
                // gets old slot 3, slot 3 gets the empty default from slot 4, and num becomes 2.
                editor.putString("names" + c, pref.getString("names" + (c + 1), ""));
                editor.putString("values" + c, pref.getString("values" + (c + 1), ""));
                editor.putString("codes" + c, pref.getString("codes" + (c + 1), ""));
            }
            editor.putInt("num", number - 1);
            editor.apply();

            // Captured before removeItem changes the list, so undo can reinsert the same item at
            // the same list position; finalN keeps the storage slot it came from.
            final FavouriteItem deletedItem = favourites.get(viewHolder.e());
            final int deletedIndex = viewHolder.e();
            final int finalN = n;
            adapter.removeItem(viewHolder.e());
            // Show snackbar with undo option
            Snackbar snackbar = Snackbar.a(coordinatorLayout, name + " " + getString(R.string.delres), 0);
            snackbar.a(R.string.undo, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Undo is selected, restore the favourite
                    adapter.addItem(deletedItem, deletedIndex);
                    ((TextView) findViewById(R.id.nofav)).setText("");
                    // Undo runs after the deletion was applied, so pref now holds the shifted
                    // slots. Walking down from the top, slot i takes slot i-1, which moves each
                    // later item back up one. Continuing the example with number 3 and finalN 2:
                    // slot 3 gets slot 2 (old slot 3), then slot 2 gets the saved item and num
                    // returns to 3.
                    for (int i = number; i > finalN; i--) {
                        editor.putString("names" + i, pref.getString("names" + (i - 1), ""));
                        editor.putString("values" + i, pref.getString("values" + (i - 1), ""));
                        editor.putString("codes" + i, pref.getString("codes" + (i - 1), ""));
                    }
                    editor.putInt("num", number);
                    editor.putString("names" + finalN, name);
                    editor.putString("values" + finalN, value);
                    editor.putString("codes" + finalN, code);
                    editor.apply();
                }

            });
            // Info about last favourite
            if (adapter.a() == 0) {
                TextView text = findViewById(R.id.nofav);
                text.setText(R.string.infofav);
            }
            snackbar.e(getResources().getColor(R.color.colorPrimary));
            snackbar.b();
        }
    }
}
