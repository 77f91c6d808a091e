// Stand-in for com.github.chrisbanes:PhotoView's PhotoViewAttacher (not served): keeps the zoom
// matrix applied on top of an ImageView's fitted image, between a minimum and a maximum scale.
package com.github.chrisbanes.photoview;

import android.graphics.Matrix;
import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;
    private final Matrix suppMatrix = new Matrix();
    private final float[] values = new float[9];
    private float maxScale = 3.0f;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    /** The current zoom (1 = fitted). */
    public float getScale() {
        suppMatrix.getValues(values);
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    public float getMaximumScale() {
        return maxScale;
    }

    public void setMaximumScale(float maximumScale) {
        this.maxScale = maximumScale;
    }

    /** Copies the zoom matrix into matrix. */
    public void getSuppMatrix(Matrix matrix) {
        matrix.set(suppMatrix);
    }

    /** Sets the zoom matrix and shows the image with it. */
    public boolean setSuppMatrix(Matrix matrix) {
        if (matrix == null) {
            throw new IllegalArgumentException("Matrix cannot be null");
        }
        suppMatrix.set(matrix);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setImageMatrix(suppMatrix);
        return true;
    }
}
