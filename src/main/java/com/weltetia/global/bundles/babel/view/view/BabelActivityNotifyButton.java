/*
 * Draws a small rounded button whose children and colors are rebuilt for a chosen NotifyState.
 * setStateAndColor stores the state and color, creates the paint, rect, icon and label on first
 * need, then re-adds the children in a state-specific order. onDraw uses the stored state and
 * color to fill a rounded rectangle. In Cancel state it also paints a white inner rectangle, so
 * only a colored outline shows. Nothing of its own is drawn until setStateAndColor has run once,
 * because paint stays null until then.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 活动提醒按钮，支持 Remind、Look、Cancel 三种状态
 */
public class BabelActivityNotifyButton extends LinearLayout {

    /**
     * Fixed size in pixels for 81 by 27 dp. It is computed once when the class loads and applied
     * as layout params in the constructor.
     */
    public static int width = DPIUtil.dip2px(81);
    public static int height = DPIUtil.dip2px(27);

    /**
     * Starts as None. In None state setStateAndColor removes all children and adds none back,
     * leaving only the drawn rounded fill.
     */
    private NotifyState state = NotifyState.None;
    private int color;

    private ImageView icon;
    private TextView label;
    private Paint paint;
    private RectF rect;

    public BabelActivityNotifyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabelActivityNotifyButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Setting a background, even a transparent one, clears the will-not-draw flag a
        // LinearLayout normally has, so onDraw below is actually called.
        setBackgroundColor(Color.TRANSPARENT);
        setLayoutParams(new LayoutParams(width, height));
    }

    public NotifyState getState() {
        return state;
    }

    public void setStateAndColor(NotifyState state, int color) {
        this.state = state;
        this.color = color;
        if (paint == null) {
            paint = new Paint();
        }

        if (rect == null) {
            rect = new RectF();
        }

        // Children are cleared on every call because the icon and label are reused. Adding a view
        // that still has this layout as parent would throw.
        removeAllViews();
        Context context = getContext();
        // The icon is built only for states that show it, and only once. If the first call is
        // Cancel, icon stays null, and Cancel never touches it.
        if ((state == NotifyState.Remind || state == NotifyState.Look) && icon == null) {
            icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // Zero widths with weights 0.35 and 0.65 split the button's width between icon and
            // label roughly 35 to 65 percent. The icon is 15 dp tall.
            LinearLayout.LayoutParams iconLp = new LayoutParams(0, DPIUtil.dip2px(15));
            iconLp.weight = 0.35f;
            iconLp.gravity = Gravity.CENTER;
            icon.setLayoutParams(iconLp);
        }

        if (label == null) {
            label = new TextView(context);
            label.setLines(1);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            lp.weight = 0.65f;
            label.setLayoutParams(lp);
            label.setTextSize(15);
        }

        // Remind puts the icon before left-aligned text. Look reverses the order with
        // right-aligned text, so its icon sits on the right.
        if (state == NotifyState.Remind) {
            label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            label.setText(context.getString(R.string.e));
            label.setTextColor(Color.WHITE);
            icon.setImageDrawable(getResources().getDrawable(R.drawable.c));
            addView(icon);
            addView(label);
        } else if (state == NotifyState.Look) {
            label.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            label.setText(context.getString(R.string.c));
            label.setTextColor(Color.WHITE);
            icon.setImageDrawable(getResources().getDrawable(R.drawable.b));
            addView(label);
            addView(icon);
        } else if (state == NotifyState.Cancel) {
            // Cancel has no icon and draws its text in the stored color, because onDraw paints a
            // white interior for this state.
            label.setGravity(Gravity.CENTER);
            label.setText(context.getString(R.string.b));
            label.setTextColor(color);
            addView(label);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // paint is null until setStateAndColor runs, so before the first state is set only the
        // superclass drawing happens.
        if (paint == null) {
            return;
        }

        paint.setAntiAlias(true);
        paint.setColor(color);
        rect.left = 0;
        rect.top = 0;
        rect.right = getWidth();
        rect.bottom = getHeight();
        // Rounded rectangle over the whole view, 3 px corner radius, in the stored color.
        canvas.drawRoundRect(rect, 3, 3, paint);
        if (state == NotifyState.Cancel) {
            paint.setColor(Color.WHITE);
            // Inset by 2 px on each side, the white rectangle leaves a 2 px colored outline. For
            // example, a view 162 px wide gets white from x = 2 to x = 160.
            canvas.drawRect(2, 2, getWidth() - 2, getHeight() - 2, paint);
        }
    }

    /**
     * 状态
     */
    public enum NotifyState {
        /**
         * Default state, with no children and no text.
         */
        None,
        Remind,
        Look,
        Cancel
    }
}
