// Stand-in for the support library's RecyclerView: a vertical list that makes one row per adapter
// item, scrolls when the rows overflow, draws its decorations and hands touches to an item touch
// listener (the swipe helper) before scrolling with them.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final List<x> holders = new ArrayList<>();
    private final int touchSlop;
    private a adapter;
    private View.OnTouchListener itemTouchListener;
    private float downY, lastY;
    private boolean scrolling;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setItemAnimator(ah animator) {
    }

    public void a(ItemDecoration decoration) {
        decorations.add(decoration);
        invalidate();
    }

    public void setAdapter(a adapter) {
        this.adapter = adapter;
        adapter.recyclerView = this;
        update();
    }

    public void addOnItemTouchListener(View.OnTouchListener listener) {
        itemTouchListener = listener;
    }

    /** The row at (x, y) of the list's frame, or null. */
    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View row = getChildAt(i);
            if (x >= row.getLeft() && x < row.getRight()
                    && y + getScrollY() >= row.getTop() && y + getScrollY() < row.getBottom()) return row;
        }
        return null;
    }

    public x getChildViewHolder(View row) {
        return holders.get(indexOfChild(row));
    }

    // Every change remakes the rows, so each holder's position is its row's place, and the
    // holders of removed rows are left at -1.
    private void update() {
        for (x holder : holders) holder.position = -1;
        holders.clear();
        removeAllViews();
        for (int i = 0; i < adapter.a(); i++) {
            x holder = adapter.a(this, 0);
            holder.position = i;
            adapter.a(holder, i);
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            measureChild(row, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            row.layout(0, top, row.getMeasuredWidth(), top + row.getMeasuredHeight());
            top += row.getMeasuredHeight();
        }
        if (getScrollY() > maxScroll()) scrollTo(0, maxScroll());
    }

    private int maxScroll() {
        int count = getChildCount();
        return count == 0 ? 0 : Math.max(0, getChildAt(count - 1).getBottom() - getHeight());
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(getHeight(), getHeight() + maxScroll());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (itemTouchListener != null && itemTouchListener.onTouch(this, e)) return true;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = e.getY();
            scrolling = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(e.getY() - downY) > touchSlop) {
            scrolling = true;
        }
        return scrolling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (itemTouchListener != null && itemTouchListener.onTouch(this, e)) return true;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            scrollTo(0, Math.max(0, Math.min(maxScroll(), getScrollY() + (int) (lastY - e.getY()))));
            lastY = e.getY();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (ItemDecoration decoration : decorations) decoration.onDraw(canvas, this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (ItemDecoration decoration : decorations) decoration.onDrawOver(canvas, this);
    }

    /** Draws under the rows (onDraw) and over them (onDrawOver). */
    public abstract static class ItemDecoration {
        public void onDraw(Canvas canvas, RecyclerView parent) {
        }

        public void onDrawOver(Canvas canvas, RecyclerView parent) {
        }
    }

    /** The adapter: a() counts the items, a(ViewGroup, int) makes a row, a(x, int) fills it. */
    public abstract static class a {
        private RecyclerView recyclerView;

        public abstract int a();

        public abstract x a(ViewGroup parent, int viewType);

        public abstract void a(x holder, int position);

        /** All items changed. */
        public final void c() {
            if (recyclerView != null) recyclerView.update();
        }

        /** An item was inserted at position. */
        public final void c(int position) {
            c();
        }

        /** The item at position was removed. */
        public final void d(int position) {
            c();
        }
    }

    /** A row's holder: its view and its adapter position, -1 once the row is gone. */
    public abstract static class x {
        public final View itemView;
        private int position = -1;

        public x(View itemView) {
            this.itemView = itemView;
        }

        public final int e() {
            return position;
        }
    }
}
