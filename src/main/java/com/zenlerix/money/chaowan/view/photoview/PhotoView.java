/*
 * An ImageView that the user can pinch to zoom while it is zoomable; the splash screen turns
 * zooming off so its logo stays fixed.
 */
package com.zenlerix.money.chaowan.view.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Starts zoomable; a pinch scales the image about the fingers' focus point, with the factor kept
 * between 1 and 3.
 */
public class PhotoView extends AppCompatImageView {

    private boolean zoomable = true;
    /**
     * Running zoom factor, built up across scale events; 1 leaves the image as first laid out.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Layout matrix taken before the first switch to MATRIX; each event scales a copy of it, so
     * zoom does not compound.
     */
    private final Matrix baseMatrix = new Matrix();

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // 缩放范围 1 ~ 3 倍
                scale = Math.max(1f, Math.min(3f, scale * detector.getScaleFactor()));
                // Only before the first switch is getImageMatrix the layout's own; after that it
                // returns the matrix set here.
                if (getScaleType() != ScaleType.MATRIX) {
                    baseMatrix.set(getImageMatrix());
                }
                Matrix matrix = new Matrix(baseMatrix);
                // The focus point stays fixed: at scale 2 about (100, 200), that point maps to
                // itself.
                matrix.postScale(scale, scale, detector.getFocusX(), detector.getFocusY());
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        // Turning zoom off resets the factor and sets an identity matrix; baseMatrix is kept.
        if (!zoomable) {
            scale = 1f;
            setImageMatrix(new Matrix());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While zoomable and enabled, every touch goes to the detector and is consumed, so super
        // never sees it.
        if (zoomable && isEnabled()) {
            scaleDetector.onTouchEvent(event);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
