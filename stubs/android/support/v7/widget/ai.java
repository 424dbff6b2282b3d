// Stand-in for the support library's DividerItemDecoration: a thin line between the rows.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

public class ai extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    /**
     * Orientation is ignored here; the support library draws column dividers for horizontal lists.
     */
    public ai(Context context, int orientation) {
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(Math.max(1, context.getResources().getDisplayMetrics().density));
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent) {
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View row = parent.getChildAt(i);
            canvas.drawLine(row.getLeft(), row.getBottom() - 1, row.getRight(), row.getBottom() - 1, paint);
        }
    }
}
