/*
 * Adapts a list of FavouriteItem objects to rows built from the list_row layout, showing each
 * item's name, value and code. The list is the caller's own object, kept by reference.
 * FavouriteActivity's clearing, loading and sorting of its favourites therefore change what this
 * adapter reports, and removeItem and addItem change that same list. Each row holder also keeps a
 * foreground and a background layout for SwipeTouchCallback, and opens a popup when the name is
 * tapped.
 */
package com.renrevia.everycapacitor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

public class FavouriteAdapter extends RecyclerView.a {

    /**
     * Row count, binding, removal and insertion all go through this one list, so its order is the
     * row order.
     */
    private final List<FavouriteItem> items;
    private final Context context;

    public FavouriteAdapter(Context context, List<FavouriteItem> items) {
        this.context = context;
        this.items = items;
    }

    // Number of favourites
    @Override
    public int a() {
        // An empty list yields 0, which is the case where FavouriteActivity shows its
        // no-favourites hint.
        return items.size();
    }

    // Creates a row holder
    @Override
    public RecyclerView.x a(ViewGroup parent, int viewType) {
        // Delegates to the typed helper, so each holder is a FavouriteViewHolder, which the cast
        // in the binding override and in SwipeTouchCallback rely on.
        return createViewHolder(parent, viewType);
    }

    // Binds a favourite to its row
    @Override
    public void a(RecyclerView.x holder, int position) {
        bindHolder((FavouriteViewHolder) holder, position);
    }

    /**
     * The list is changed before d(position) is called. The position must lie from 0 to size minus
     * 1, otherwise List.remove throws IndexOutOfBoundsException.
     */
    public void removeItem(int position) {
        items.remove(position);
        d(position);
    }

    public void addItem(FavouriteItem favouriteItem, int position) {
        // The position may equal the size, which appends at the end; the undo in FavouriteActivity
        // passes the index the item had before removal.
        items.add(position, favouriteItem);
        c(position);
    }

    public FavouriteViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the row view is returned without being added to parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_row, parent, false);

        return new FavouriteViewHolder(itemView);
    }

    public void bindHolder(FavouriteViewHolder holder, int position) {
        // The value is shown as stored, with its unit already included, such as "47 nF" from
        // ValueCode.
        FavouriteItem item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.valueText.setText(item.getValue());
        holder.codeText.setText(item.getCode());
    }

    public class FavouriteViewHolder extends RecyclerView.x {

        final TextView nameText;
        final TextView valueText;
        final TextView codeText;
        /**
         * Public because SwipeTouchCallback reads this field and hands only this layout to its
         * drawing and clearing calls.
         */
        public final LinearLayout foreground;
        final RelativeLayout background;

        FavouriteViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.nameGiven);
            valueText = view.findViewById(R.id.valueGiven);
            codeText = view.findViewById(R.id.codeGiven);
            background = view.findViewById(R.id.view_background);
            foreground = view.findViewById(R.id.view_foreground);
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The position is read at tap time rather than at construction, because one
                    // holder is bound to different rows over time; a result of -1 is skipped.
                    int position = e();
                    if (position != -1) {
                        final FavouriteItem item = items.get(position);

                        // Create popup with dialog
                        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View popupView = layoutInflater.inflate(R.layout.popup_change, v.findViewById(R.id.popupelem3), false);
                        final PopupWindow popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
                        // Centered on the window and moved 150 pixels up; created with focusable
                        // true, so it takes input while open.
                        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, -150);

                        Button cancel = popupView.findViewById(R.id.cancelname);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });

                        Button ok = popupView.findViewById(R.id.okname);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                    }
                }
            });
        }
    }
}
