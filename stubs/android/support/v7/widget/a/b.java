// Stand-in for the support library's ItemTouchUIUtil: how a dragged or swiped row's view is drawn
// and reset.
package android.support.v7.widget.a;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface b {
    void a(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
           boolean isCurrentlyActive);

    void b(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY, int actionState,
           boolean isCurrentlyActive);

    void a(View view);

    void b(View view);
}
