// Stand-in for the design library's Snackbar: a bar along the bottom of the nearest
// CoordinatorLayout (else the window's content) with a message and an action. Tapping the action
// runs it and hides the bar; otherwise the bar hides itself after its duration.
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {
    private static final int LENGTH_INDEFINITE = -2, LENGTH_SHORT = -1;
    private final ViewGroup parent;
    private final LinearLayout bar;
    private final Button action;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration) {
        this.parent = parent;
        this.duration = duration;
        bar = new LinearLayout(parent.getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF323232);
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, 0, padding, 0);
        TextView message = new TextView(parent.getContext());
        message.setText(text);
        message.setTextColor(Color.WHITE);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        action = new Button(parent.getContext());
        action.setBackgroundColor(Color.TRANSPARENT);
        action.setVisibility(View.GONE);
        bar.addView(action);
    }

    public static Snackbar a(View view, CharSequence text, int duration) {
        ViewGroup parent = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        for (ViewParent p = view instanceof ViewGroup ? (ViewParent) view : view.getParent(); p != null; p = p.getParent()) {
            if (p instanceof CoordinatorLayout) {
                parent = (ViewGroup) p;
                break;
            }
        }
        return new Snackbar(parent, text, duration);
    }

    public Snackbar a(int textResId, final View.OnClickListener listener) {
        action.setText(textResId);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                hide();
            }
        });
        return this;
    }

    public Snackbar e(int color) {
        action.setTextColor(color);
        return this;
    }

    public void b() {
        parent.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration != LENGTH_INDEFINITE) bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        }, duration == LENGTH_SHORT ? 1500 : 2750);
    }

    private void hide() {
        parent.removeView(bar);
    }
}
