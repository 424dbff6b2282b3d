/*
 * Swipe callback for the favourites list: it hands only a row's foreground layout to the drawing,
 * selection and clearing helpers, and reports a finished swipe to a SwipeListener. The drawing,
 * selection and clearing overrides cast the holder to FavouriteAdapter.FavouriteViewHolder, so any
 * other holder type throws ClassCastException. FavouriteActivity creates it with drag directions 0
 * and is itself the listener.
 */
package com.renrevia.everycapacitor;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

public class SwipeTouchCallback extends android.support.v7.widget.a.a.d {

    /**
     * Receives each completed swipe; set once in the constructor.
     */
    private final SwipeListener listener;

    public SwipeTouchCallback(int dragDirs, int swipeDirs, SwipeListener listener) {
        super(dragDirs, swipeDirs);
        this.listener = listener;
    }

    // Draws only the foreground layer of the row
    @Override
    public void a(Canvas c, RecyclerView recyclerView, RecyclerView.x viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final LinearLayout foregroundView = ((FavouriteAdapter.FavouriteViewHolder) viewHolder).foreground;
        a().a(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public void b(Canvas c, RecyclerView recyclerView, RecyclerView.x viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        final LinearLayout foregroundView = ((FavouriteAdapter.FavouriteViewHolder) viewHolder).foreground;
        a().b(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
    }

    // Selection changed - only the foreground follows
    @Override
    public void b(RecyclerView.x viewHolder, int actionState) {
        // A null holder is skipped, so no cast is attempted.
        if (viewHolder != null) {
            final LinearLayout foregroundView = ((FavouriteAdapter.FavouriteViewHolder) viewHolder).foreground;
            a().b(foregroundView);
        }
    }

    // Resets the foreground when the interaction ends
    @Override
    public void d(RecyclerView recyclerView, RecyclerView.x viewHolder) {
        final LinearLayout foregroundView = ((FavouriteAdapter.FavouriteViewHolder) viewHolder).foreground;
        a().a(foregroundView);
    }

    // Row swiped away - pass it to the listener
    @Override
    public void a(RecyclerView.x viewHolder, int direction) {
        // The holder's position is read at swipe time and passed along with the holder and
        // direction.
        listener.onItemSwiped(viewHolder,direction,viewHolder.e());
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.x viewHolder, RecyclerView.x target) {
        // Returns true for any pair of holders and changes nothing itself.
        return true;
    }

    public interface SwipeListener {
        void onItemSwiped( RecyclerView.x viewHolder, int direction, int position);
    }
}
