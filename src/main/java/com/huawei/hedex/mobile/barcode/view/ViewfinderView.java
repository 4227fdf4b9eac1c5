/*
 * Works out the scan square from its own size on every draw, using the same 4/5 rule that
 * CameraManager applies to frames, then paints four mask bands around it and a stroked border.
 * Candidate points come from the decode thread through addPossibleResultPoint and sit in a list
 * locked on itself, because onDraw reads it on the UI thread. Points are placed by scaling from
 * the last frame window that CameraManager recorded to the square on screen.
 */
package com.huawei.hedex.mobile.barcode.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.huawei.hedex.mobile.barcode.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawn over the camera preview: darkens all but the scan window (a centred square, 4/5 of the
 * short side), frames the window, and marks the points the decoder has found in it.
 */
public final class ViewfinderView extends View {

    /**
     * Alpha 0x99 lets the preview show through the dark mask.
     */
    private static final int MASK_COLOR = 0x99000000;
    private static final int FRAME_COLOR = 0xFF00C853;
    private static final int POINT_COLOR = 0xFFFFD600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Grows until drawViewfinder clears it; every access holds its lock.
     */
    private final List<ResultPoint> possibleResultPoints = new ArrayList<ResultPoint>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts a new round: forgets the points and redraws.
     */
    public void drawViewfinder() {
        synchronized (possibleResultPoints) {
            possibleResultPoints.clear();
        }
        // invalidate rather than postInvalidate, so this has to run on the UI thread.
        invalidate();
    }

    /**
     * Called on the decode thread for each candidate point.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (possibleResultPoints) {
            possibleResultPoints.add(point);
        }
        // postInvalidate because this runs off the UI thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // For a 1080x1920 view: side = 864, left = 108, top = 528.
        int side = Math.min(width, height) * 4 / 5;
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        Rect frame = new Rect(left, top, left + side, top + side);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Four bands: a full-width band on top, bands left and right of the window, and a
        // full-width band below, so the window itself stays clear.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the edge, so half its width lies inside the window.
        paint.setStrokeWidth(4);
        paint.setColor(FRAME_COLOR);
        canvas.drawRect(frame, paint);

        CameraManager manager = CameraManager.getInstance();
        Rect window = manager == null ? null : manager.getFramingRect();
        // There is no window before the first decoded frame, so no points are drawn; a zero width
        // would also make the scale infinite.
        if (window == null || window.width() == 0) {
            return;
        }
        // the points are in the window's pixels; the window fills the frame
        float scale = side / (float) window.width();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(POINT_COLOR);
        synchronized (possibleResultPoints) {
            for (ResultPoint point : possibleResultPoints) {
                canvas.drawCircle(frame.left + point.getX() * scale, frame.top + point.getY() * scale, 6, paint);
            }
        }
    }
}
