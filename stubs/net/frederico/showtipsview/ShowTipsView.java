/*
 * Stand-in for ShowTipsView (net.frederico.showtipsview, not served here): a dimmed overlay over
 * the activity that rings the target view and shows the title, the description and a button; a tap
 * on the button removes the overlay and calls the callback.
 */
package net.frederico.showtipsview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ShowTipsView extends LinearLayout {
    View target;
    final TextView title;
    final TextView description;
    final Button button;
    private ShowTipsViewInterface callback;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);

    ShowTipsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xcc000000);
        setWillNotDraw(false);
        setClickable(true);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);
        description = new TextView(context);
        description.setTextColor(Color.WHITE);
        description.setGravity(Gravity.CENTER);
        button = new Button(context);
        button.setOnClickListener(v -> {
            ((ViewGroup) getParent()).removeView(this);
            if (callback != null) callback.gotItClicked();
        });
        addView(title);
        addView(description);
        addView(button);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(6);
        ring.setColor(Color.WHITE);
    }

    public void show(Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCallback(ShowTipsViewInterface callback) {
        this.callback = callback;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (target == null) return;
        int[] at = new int[2];
        int[] own = new int[2];
        target.getLocationInWindow(at);
        getLocationInWindow(own);
        float cx = at[0] - own[0] + target.getWidth() / 2f;
        float cy = at[1] - own[1] + target.getHeight() / 2f;
        canvas.drawCircle(cx, cy, Math.max(target.getWidth(), target.getHeight()) / 2f + 12, ring);
    }
}
