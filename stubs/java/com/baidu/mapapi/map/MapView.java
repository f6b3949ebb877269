/*
 * Stand-in for the Baidu map SDK (not served by a package registry; no map tiles can be had
 * here): a plain view that shows the map's markers on a flat background, placed by their
 * distance from the map's centre at its zoom level (Web Mercator scale: 256 * 2^zoom pixels
 * around the world), each drawn with its icon or, without one, as a dot.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean zoomControls = true;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#FFE8E4D8"));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
        zoomControls = show;
        invalidate();
    }

    /** Nothing renders in the background here, so there is nothing to resume or pause. */
    public void onResume() {
        invalidate();
    }

    public void onPause() {
    }

    /** Drops the markers with the screen. */
    public void onDestroy() {
        map.markers.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (Marker marker : map.markers) {
            LatLng at = marker.position;
            if (at == null) {
                continue;
            }
            LatLng center = map.center != null ? map.center : at;
            double scale = 256 * Math.pow(2, map.zoom) / 360.0 * density;
            float x = (float) (cx + (at.longitude - center.longitude) * scale);
            float y = (float) (cy - (mercatorY(at.latitude) - mercatorY(center.latitude)) * scale);
            int alpha = Math.round(marker.options.alpha * 255);
            Drawable icon = null;
            if (marker.options.icon != null && marker.options.icon.resourceId != 0) {
                try {
                    icon = getResources().getDrawable(marker.options.icon.resourceId, null);
                } catch (RuntimeException e) {
                    icon = null;
                }
            }
            if (icon != null) {
                int half = Math.round(16 * density);
                icon.setBounds(Math.round(x) - half, Math.round(y) - 2 * half, Math.round(x) + half, Math.round(y));
                icon.setAlpha(alpha);
                icon.draw(canvas);
            } else {
                paint.setColor(Color.RED);
                paint.setAlpha(alpha);
                canvas.drawCircle(x, y, 8 * density, paint);
            }
        }
        if (zoomControls) {
            paint.setColor(Color.DKGRAY);
            paint.setAlpha(255);
            paint.setTextSize(14 * density);
            canvas.drawText("+  −", getWidth() - 48 * density, getHeight() - 16 * density, paint);
        }
    }

    /** Latitude in the degrees of the Web Mercator projection. */
    private static double mercatorY(double latitude) {
        double rad = Math.toRadians(latitude);
        return Math.toDegrees(Math.log(Math.tan(Math.PI / 4 + rad / 2)));
    }
}
