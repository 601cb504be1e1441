// Stand-in for Google Maps' MapView (the map renderer needs Play services, which no machine here
// has). It hands its GoogleMap to getMapAsync callbacks on the main thread and draws, on a plain
// background, each marker as a pin with its title and position around the camera's centre.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;
import java.util.Locale;

public class MapView extends FrameLayout {
    private final GoogleMap map;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;

    public MapView(Context context) {
        this(context, null, new GoogleMap());
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, new GoogleMap());
    }

    MapView(Context context, AttributeSet attrs, GoogleMap map) {
        super(context, attrs);
        this.map = map;
        map.view = this;
        dp = context.getResources().getDisplayMetrics().density;
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xEA, 0xE3));
    }

    /** The stand-in keeps no state between runs; the call is accepted as the callers make it. */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** Nothing to resume: the map is drawn whenever the view is. */
    public void onResume() {
    }

    /** Nothing to release: the stand-in holds no renderer. */
    public void onDestroy() {
    }

    /**
     * Any thread may call this here; the real MapView requires the main thread and throws
     * otherwise.
     */
    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }

    /**
     * Draws a grid and pins here instead of the map tiles the real view renders.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(0xCF, 0xD3, 0xC8));
        for (float x = 0; x < w; x += 48 * dp) {
            canvas.drawLine(x, 0, x, h, paint);
        }
        for (float y = 0; y < h; y += 48 * dp) {
            canvas.drawLine(0, y, w, y, paint);
        }

        List<MarkerOptions> markers = map.getMarkers();
        CameraUpdate camera = map.getCamera();
        // With no camera move, the view centres on the newest marker here; the real map never
        // follows added markers.
        LatLng centre = camera != null ? camera.getTarget()
                : markers.isEmpty() ? new LatLng(0, 0) : markers.get(markers.size() - 1).getPosition();
        float zoom = camera != null ? camera.getZoom() : 2;
        double world = 256 * dp * Math.pow(2, zoom);
        double cx = projectX(centre, world);
        double cy = projectY(centre, world);

        paint.setTextSize(12 * dp);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(Color.DKGRAY);
        canvas.drawText(String.format(Locale.US, "%.5f, %.5f  zoom %.0f", centre.latitude, centre.longitude, zoom),
                6 * dp, 16 * dp, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        for (MarkerOptions marker : markers) {
            LatLng p = marker.getPosition();
            if (p == null) {
                continue;
            }
            float x = (float) (w / 2.0 + projectX(p, world) - cx);
            float y = (float) (h / 2.0 + projectY(p, world) - cy);
            paint.setColor(Color.rgb(0xC6, 0x28, 0x28));
            paint.setStrokeWidth(3 * dp);
            canvas.drawLine(x, y, x, y - 14 * dp, paint);
            canvas.drawCircle(x, y - 20 * dp, 8 * dp, paint);
            paint.setColor(Color.BLACK);
            if (marker.getTitle() != null) {
                canvas.drawText(marker.getTitle(), x, y - 34 * dp, paint);
            }
            canvas.drawText(String.format(Locale.US, "%.5f, %.5f", p.latitude, p.longitude), x, y + 16 * dp, paint);
        }
    }

    private static double projectX(LatLng p, double world) {
        return (p.longitude + 180) / 360 * world;
    }

    private static double projectY(LatLng p, double world) {
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
    }
}
