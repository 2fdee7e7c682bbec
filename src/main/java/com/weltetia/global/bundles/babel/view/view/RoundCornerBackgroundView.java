/*
 * Paints a floor's background color only into corner pieces: for each enabled top or bottom pair,
 * it fills the sliver between a square corner and an arc. bindFloor or applyBackground sets the
 * corner flags, the padding flag and the color, then requests a redraw. setInsetEnabled decides
 * whether padded floors move the corners inward by BabelStyles.margin. Nothing besides these
 * corner pieces is filled.
 */
package com.weltetia.global.bundles.babel.view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.model.entity.FloorEntity;

public class RoundCornerBackgroundView extends View {
    private boolean topRounded;
    private boolean bottomRounded;
    private boolean padded;
    /**
     * Side of the square each corner arc is drawn in, read from BabelStyles.padding once, when the
     * view is created.
     */
    private int cornerRadius = BabelStyles.padding;

    private boolean insetEnabled;

    private RectF cornerRect = new RectF();
    private Paint fillPaint = new Paint();
    private Path outlinePath;

    public RoundCornerBackgroundView(Context context) {
        super(context);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        outlinePath = new Path();
    }

    /**
     * When enabled, padded floors are drawn inset by the horizontal margin.
     */
    public void setInsetEnabled(boolean insetEnabled) {
        this.insetEnabled = insetEnabled;
    }

    /**
     * Copies the floor's corner flags, padding flag and color, then redraws; 0, a fully
     * transparent color, is the default passed to the color parser.
     */
    public void bindFloor(FloorEntity floor) {
        String color = floor.backgroundColor;
        boolean hasTopCorner = floor.hasTopRoundConner();
        boolean hasBottomCorner = floor.hasBottomRoundConner();
        boolean hasPadding = floor.hasPadding();
        topRounded = hasTopCorner;
        bottomRounded = hasBottomCorner;
        padded = hasPadding;
        fillPaint.setColor(BabelStyles.parseColorOrDefault(color, 0));
        invalidate();
    }

    /**
     * Same effect as bindFloor, for callers that hold the values without a FloorEntity.
     */
    public void applyBackground(String color, boolean hasTopCorner,
                                boolean hasBottomCorner, boolean hasPadding) {
        topRounded = hasTopCorner;
        bottomRounded = hasBottomCorner;
        padded = hasPadding;
        fillPaint.setColor(BabelStyles.parseColorOrDefault(color, 0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        outlinePath.reset();
        int margin = 0;
        // The inset applies only when it is enabled and the floor has padding. Example: with
        // margin 24, parent left 0 and width 720, the corners sit at x 24 and 696.
        if(insetEnabled && padded) {
            margin = BabelStyles.margin;
        }
        // The corner coordinates below are in the parent's space; shift them into the view's own.
        canvas.save();
        canvas.translate(-getLeft(), -getTop());
        int leftX = getLeft() + margin;
        int rightX = getRight() - margin;
        if (topRounded) {
            outlinePath.moveTo(leftX, getTop());
            outlinePath.lineTo(leftX, getTop() + cornerRadius);
            cornerRect.set(leftX, getTop(), leftX + cornerRadius, getTop() + cornerRadius);
            // The 180-to-270 degree arc, the line back to the corner point and close enclose the
            // sliver between the corner and the curve, which is filled.
            outlinePath.addArc(cornerRect, 180, 90);
            outlinePath.lineTo(leftX, getTop());
            outlinePath.close();
            canvas.drawPath(outlinePath, fillPaint);

            outlinePath.moveTo(rightX, getTop());
            outlinePath.lineTo(rightX - cornerRadius, getTop());
            cornerRect.set(rightX - cornerRadius, getTop(), rightX, getTop() + cornerRadius);
            // The top-right piece uses 270 to 360 degrees, mirrored against rightX.
            outlinePath.addArc(cornerRect, 270, 90);
            outlinePath.lineTo(rightX, getTop());
            outlinePath.close();
            canvas.drawPath(outlinePath, fillPaint);
        }
        if (bottomRounded) {
            outlinePath.moveTo(leftX, getBottom());
            outlinePath.lineTo(leftX + cornerRadius, getBottom());
            cornerRect.set(leftX, getBottom() - cornerRadius,
                leftX + cornerRadius, getBottom());
            // The bottom corners use 90 to 180 degrees on the left and 0 to 90 on the right,
            // measured up from getBottom().
            outlinePath.addArc(cornerRect, 90, 90);
            outlinePath.lineTo(leftX, getBottom());
            outlinePath.close();
            canvas.drawPath(outlinePath, fillPaint);

            outlinePath.moveTo(rightX, getBottom());
            outlinePath.lineTo(rightX, getBottom() - cornerRadius);
            cornerRect.set(rightX - cornerRadius, getBottom() - cornerRadius,
                rightX, getBottom());
            outlinePath.addArc(cornerRect, 0, 90);
            outlinePath.lineTo(rightX, getBottom());
            outlinePath.close();
            canvas.drawPath(outlinePath, fillPaint);
        }
        // Undoes the translate so drawing after this method uses the view's normal coordinates.
        canvas.restore();
    }
}
