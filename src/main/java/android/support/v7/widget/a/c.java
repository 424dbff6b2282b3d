/*
 * Moves a RecyclerView item view while it is dragged or swiped, then undoes the move, in two
 * implementations of android.support.v7.widget.a.b. Class b sets the view's translation to the
 * given offsets and resets it to zero in a(View). Class a extends b: on the first active a(...)
 * call it saves r.k(view) in the view's item_touch_helper_previous_elevation tag and passes r.a a
 * value one above the largest r.k of the other children. Its a(View) hands the saved value back to
 * r.a and clears the tag, which is the only state kept between calls.
 */
package android.support.v7.widget.a;

import android.graphics.Canvas;
import android.support.v4.h.r;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class c {

    static class b implements android.support.v7.widget.a.b {

        // 拖动和滑动时view的UI更新
        @Override
        public void a(Canvas canvas, RecyclerView recyclerView, View view, float dX, float
                dY, int actionState, boolean isCurrentlyActive) {
            // The offsets are absolute rather than added to the last frame, so each call fully
            // replaces the previous position.
            view.setTranslationX(dX);
            view.setTranslationY(dY);
        }

        @Override
        public void b(Canvas canvas, RecyclerView recyclerView, View view, float dX, float dY,
                      int actionState, boolean isCurrentlyActive) {

        }

        // 清除拖动和滑动对UI的影响
        @Override
        public void a(View view) {
            // Resetting to zero stops a reused view from keeping the last drag offset.
            view.setTranslationX(0f);
            view.setTranslationY(0f);
        }

        @Override
        public void b(View view) {
        }
    }

    // 拖动时通过Z 轴抬高item
    static class a extends b {

        // 拖动和滑动时view的UI更新
        @Override
        public void a(Canvas canvas, RecyclerView recyclerView, View view, float dX, float
                dY, int actionState, boolean isCurrentlyActive) {
            // 如果正在被拖动
            if (isCurrentlyActive) {
                // A null tag means no value has been saved yet, so the raise happens once per
                // gesture rather than on every frame.
                Object originalElevation = view.getTag(android.support.v7.d.a.b
                        .item_touch_helper_previous_elevation);
                if (originalElevation == null) { // 设置item 的Z 轴
                    originalElevation = r.k(view);
                    // Example: other children with r.k values 2 and 4 give 5, and with no other
                    // children the result is 1.
                    float newElevation = 1f + a(recyclerView, view);
                    r.a(view, newElevation);
                    view.setTag(android.support.v7.d.a.b.item_touch_helper_previous_elevation,
                            originalElevation);
                }
            }
            super.a(canvas, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }

        // 复原item 原来的Z 轴
        @Override
        public void a(View view) {
            Object tag = view.getTag(android.support.v7.d.a.b
                    .item_touch_helper_previous_elevation); // 复原
            if (tag != null && tag instanceof Float) {
                r.a(view, (Float) tag);
            }
            // Clearing the tag lets the next gesture save and raise again.
            view.setTag(android.support.v7.d.a.b.item_touch_helper_previous_elevation, null);
            super.a(view);
        }

        // 其他子view中最大的Z 轴值
        private float a(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();
            float max = 0;
            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);
                if (child == itemView) {
                    continue;
                }
                final float elevation = r.k(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }
    }
}
