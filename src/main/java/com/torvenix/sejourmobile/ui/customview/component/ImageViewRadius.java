/*
 * Draws the image view's normal content inside a rounded-rectangle clip whose corner radius is
 * fixed in dp and turned into pixels once per instance. The clip path is rebuilt on every resize
 * and reused by each draw, so onSizeChanged must run before the first onDraw for the clip to match
 * the view's bounds.
 */
package com.torvenix.sejourmobile.ui.customview.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView with rounded corners. The picture is clipped to a rounded rectangle of the view's
 * size, so it works with any scale type and with Picasso.
 */
public class ImageViewRadius extends AppCompatImageView {

    /**
     * Corner radius in dp.
     */
    private static final float RADIUS_DP = 8f;

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public ImageViewRadius(Context context) {
        super(context);
        init();
    }

    public ImageViewRadius(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ImageViewRadius(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Converts dp to pixels once. At density 2.0, for example, 8 dp gives a 16 px radius.
        radius = RADIUS_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path only changes with the size, so it is rebuilt here instead of on every draw.
        rect.set(0, 0, w, h);
        // Without the reset, the new rounded rectangle would be added to the old one, and the clip
        // would cover both sizes.
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving before clipping and restoring to that count afterwards keeps the clip from
        // affecting anything the canvas draws after this view.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
