// Stand-in for the support library's SwipeRefreshLayout: a one-child container. Pulling down while
// the child is scrolled to its top shows a refresh indicator in the scheme's colours; pulled far
// enough and released, it refreshes and calls the listener until setRefreshing(false).
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRefreshLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private final float density;
    private int[] colors = {0xFF000000};
    private b listener;
    private boolean refreshing;
    private float downY, pull;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
    }

    public void setColorSchemeResources(int... colorResIds) {
        colors = new int[colorResIds.length];
        for (int i = 0; i < colors.length; i++) colors[i] = getContext().getColor(colorResIds[i]);
    }

    public void setOnRefreshListener(b listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = e.getY();
            pull = 0;
        }
        return e.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
                && !getChildAt(0).canScrollVertically(-1) && e.getY() - downY > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        pull = Math.max(0, e.getY() - downY);
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            boolean far = e.getActionMasked() == MotionEvent.ACTION_UP && pull > 64 * density;
            pull = 0;
            if (far && !refreshing) {
                setRefreshing(true);
                if (listener != null) listener.a();
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (pull == 0 && !refreshing) return;
        float radius = 16 * density, y = refreshing ? 40 * density : Math.min(pull, 64 * density) - radius;
        paint.setColor(colors[refreshing ? 1 % colors.length : 0]);
        canvas.drawCircle(getWidth() / 2f, y, radius, paint);
    }

    public interface b {
        void a();
    }
}
