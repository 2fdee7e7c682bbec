/*
 * Builds a Camera matrix each frame that turns the view around the Y axis about its centre, moving
 * the angle linearly from fromDegrees to toDegrees. It also shifts the view along Z by a depth
 * that grows or shrinks over time. initialize must run before applyTransformation, because it
 * creates the Camera and records the centre.
 */
package com.weltetia.global.bundles.babel.common.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation that rotates the view on the Y axis between two specified angles. This animation also adds a translation on
 * the Z axis (depth) to improve the effect.
 */
public class Rotate3dAnimation extends Animation
{
    private final float fromDegrees;
    private final float toDegrees;
    private final float depth;
    private final boolean reverse;
    private Camera camera;
    private float scale;
    private int centerX;
    private int centerY;

    public Rotate3dAnimation(final float fromDegrees, final float toDegrees, final float depthZ, final boolean reverse, final float scale)
    {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        depth = depthZ;
        this.reverse = reverse;
        this.scale = scale;
    }

    @Override
    protected void applyTransformation(final float interpolatedTime, final Transformation transformation)
    {
        final float fromDegrees = this.fromDegrees;
        // For example, going from 0 to 90 degrees at interpolatedTime 0.5 gives 45.
        final float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;
        final Matrix matrix = transformation.getMatrix();
        camera.save();
        // reverse moves the depth from 0 to depth; otherwise the depth runs from depth down to 0.
        if (reverse)
        {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        }
        else
        {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();
        // Entries 6 and 7 are the perspective terms of the 3x3 matrix. Dividing them by scale
        // weakens the perspective when scale is above 1, and a scale of 0 makes them infinite.
        final float[] mValues = new float[9];
        matrix.getValues(mValues);
        mValues[6] = mValues[6] / scale;
        mValues[7] = mValues[7] / scale;
        matrix.setValues(mValues);
        // Moving the pivot to the centre before the rotation and back after it makes the view turn
        // about its middle rather than its top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(final int width, final int height, final int parentWidth, final int parentHeight)
    {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        // A shift right by one halves the size, rounding down, so a width of 101 gives 50.
        centerX = (width >> 1);
        centerY = (height >> 1);
    }

}
