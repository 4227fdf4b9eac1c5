/*
 * Draws a single bitmap itself through a Matrix and turns touches into pinch zoom, one-finger pan,
 * tap and horizontal swipe. onTouchEvent only updates the mode, deltas and pinch data and calls
 * invalidate. onDraw then picks a routine by mode (1 fit, 2 or 3 zoom, 4 pan), and each routine
 * stores the translation and drawn size that the next gesture starts from. Unzoomed swipes beyond
 * 80 px go to the ImageNavigator, and touches are ignored while setIsLoading(true) is in effect.
 */
package com.huawei.hedex.mobile.module.image.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.huawei.hedex.mobile.module.R;

public class ZoomImageView extends ImageView
{

    private Bitmap bitmap;

    private String caption;

    private Context context;

    /**
     * Rebuilt from scratch on every draw in modes 1 to 4; any other mode redraws with it
     * unchanged.
     */
    private Matrix matrix = new Matrix();

    private int viewWidth;

    private int viewHeight;

    private float pinchCenterX;

    private float pinchCenterY;

    /**
     * On-screen size of the bitmap after the last fit or zoom draw, used for pan limits and the
     * centering decision.
     */
    private float contentWidth;

    private float contentHeight;

    // record last touch point
    private float downX;

    private float upX;

    private float downY;

    private float upY;

    private float lastX;

    private float lastY;

    // the movement position distance between two positions
    private float dx;

    private float dy;

    /**
     * Factor of the latest pinch step; drawScaled applies it to the offset so the pinch center
     * stays put.
     */
    private float scaleRatio;

    /**
     * Top-left of the drawn bitmap in view pixels, carried from one draw to the next.
     */
    private float translateX;

    private float translateY;

    /**
     * Current zoom; minScale is the fit scale, and zoom is capped at four times it.
     */
    private float scale;

    private float minScale;

    // mode = 1 standard,mode = 2 big,mode = 3 small
    private int mode;

    /**
     * Zero means no single-finger gesture is eligible for a tap or swipe; a second finger resets
     * it.
     */
    private long downTime;

    // for pictures large to observe
    private boolean zoomed;

    /**
     * Finger distance at the last applied zoom step, the base for the next ratio.
     */
    private double lastPinchDistance;

    private ImageNavigator actionHandler;

    private boolean loading;

    protected ZoomImageView()
    {
        super(null);
    }

    /**
     * calculate the distance between the multi-finger
     */
    private double getPinchDistance(MotionEvent event)
    {
        float xDistance = Math.abs(event.getX(0) - event.getX(1));
        float yDistance = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(xDistance * xDistance + yDistance * yDistance);
    }

    private void handleTouchEnd()
    {
        // Tried in order: swipe right, swipe left, then a tap within 10 px and 300 ms. For a press
        // at x=100 released at x=250 the delta is +150, so the previous image is requested unless
        // zoomed.
        if (upX - downX > 80 && downTime > 0 && !zoomed)
        {
            // slide right
            requestPrevious();
        }
        else if (upX - downX < -80 && downTime > 0 && !zoomed)
        {
            // slide left
            requestNext();
        }
        else if (Math.abs(upX - downX) <= 10 && Math.abs(upY - downY) <= 10
                && (System.currentTimeMillis() - downTime) <= 300 && downTime > 0)
        {
            // A tap on a zoomed image returns to fit mode; at fit size it closes the hosting
            // activity.
            if (zoomed)
            {
                mode = 1;
                invalidate();
            }
            else
            {
                ((Activity) context).finish();
            }
        }
        downTime = 0;
    }

    private void applyPinchZoom(double distance)
    {
        // Zooms only while there is room in the chosen direction, and at a limit lastPinchDistance
        // keeps its old value. With minScale 0.5, scale 1.8 and ratio 1.25, scale becomes 2.25 and
        // is clamped to 2.0.
        if ((mode == 2 && scale < (minScale * 4)) || (mode == 3 && scale > minScale))
        {
            scaleRatio = (float) (distance / lastPinchDistance);
            scale = (float) (scale * scaleRatio);
            if (scale > (minScale * 4))
            {
                scale = minScale * 4;
            }
            else if (scale < minScale)
            {
                scale = minScale;
            }
            invalidate();
            lastPinchDistance = distance;
        }
    }

    private void drawScaled(Canvas canvas)
    {
        matrix.reset();

        matrix.postScale(scale, scale);
        float currentWidth = bitmap.getWidth() * scale;
        float currentHeight = bitmap.getHeight() * scale;

        float dX = 0;
        // contentWidth still holds the previous draw's width. If that was narrower than the view,
        // the bitmap is centered. Otherwise the old offset is scaled about the pinch center and
        // then clamped so no gap opens: tx -100, center 200 and ratio 1.5 give -150 - 100 = -250,
        // and the content point that sat at 200 stays at 200.
        if (contentWidth < viewWidth)
        {
            dX = (viewWidth - currentWidth) / 2;
        }
        else
        {
            dX = translateX * scaleRatio + pinchCenterX * (1 - scaleRatio);
            if (dX > 0)
            {
                dX = 0;
            }
            else if (viewWidth - dX > currentWidth)
            {
                dX = viewWidth - currentWidth;
            }
        }

        float dY = 0;
        if (contentHeight < viewHeight)
        {
            dY = (viewHeight - currentHeight) / 2;
        }
        else
        {
            dY = translateY * scaleRatio + pinchCenterY * (1 - scaleRatio);
            if (dY > 0)
            {
                dY = 0;
            }
            else if (viewHeight - dY > currentHeight)
            {
                dY = viewHeight - currentHeight;
            }
        }

        matrix.postTranslate(dX, dY);
        // Stored so the next zoom step or pan starts from this placement.
        translateX = dX;
        translateY = dY;
        contentWidth = currentWidth;
        contentHeight = currentHeight;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    private void clampTranslation()
    {
        // An axis step that would open a gap is cancelled rather than trimmed: translateX -20 with
        // dx +30 would reach +10, so dx becomes 0. On an axis where the content is smaller than
        // the view every step is cancelled, so that axis can't pan.
        if (translateX + dx > 0)
        {
            dx = 0;
        }
        else if (viewWidth - (translateX + dx) > contentWidth)
        {
            dx = 0;
        }

        if (translateY + dy > 0)
        {
            dy = 0;
        }
        else if (viewHeight - (translateY + dy) > contentHeight)
        {
            dy = 0;
        }
    }

    private void drawPanned(Canvas canvas)
    {
        matrix.reset();
        // Adds the clamped delta at unchanged scale, so contentWidth and contentHeight stay valid.
        float tx = translateX + dx;
        float ty = translateY + dy;
        matrix.postScale(scale, scale);
        matrix.postTranslate(tx, ty);
        translateX = tx;
        translateY = ty;
        canvas.drawBitmap(bitmap, matrix, null);
    }

    private void updatePinchCenter(MotionEvent event)
    {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        pinchCenterX = (x0 + x1) / 2;
        pinchCenterY = (y0 + y1) / 2;
    }

    private void requestNext()
    {
        if (actionHandler != null)
        {
            this.actionHandler.showNext();
        }
    }

    private void drawFitToView(Canvas canvas)
    {
        if (bitmap != null)
        {
            matrix.reset();

            float dX = 0;
            float dY = 0;

            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // A bitmap that fits is drawn unscaled and centered with minScale 1. A larger one is
            // scaled along the side with the bigger pixel overflow: for a 1080x1920 view and a
            // 2000x1500 bitmap the width overflows by 920, so s is 0.54, height 810, and dY 555.
            if (bitmapWidth <= viewWidth && bitmapHeight <= viewHeight)
            {
                dX = (viewWidth - bitmap.getWidth()) / 2f;
                dY = (viewHeight - bitmap.getHeight()) / 2f;

                matrix.postTranslate(dX, dY);
                translateX = dX;
                translateY = dY;
                minScale = 1;
                // record the minimum scale,max size = minScale*4
                scale = 1;
                contentWidth = bitmapWidth;
                contentHeight = bitmapHeight;
            }
            else
            {
                float s;
                if ((bitmapWidth - viewWidth) > (bitmapHeight - viewHeight))
                {
                    s = viewWidth / (1f * bitmapWidth);
                    matrix.postScale(s, s);

                    dY = (viewHeight - bitmapHeight * s) / 2;
                    matrix.postTranslate(0, dY);
                    translateY = dY;
                    translateX = 0;
                    minScale = s;
                    scale = s;
                }
                else
                {
                    s = viewHeight / (1f * bitmapHeight);
                    matrix.postScale(s, s);

                    dX = (viewWidth - bitmapWidth * s) / 2;
                    matrix.postTranslate(dX, 0);
                    translateX = dX;
                    translateY = 0;
                    minScale = s;
                    scale = s;
                }

                contentWidth = bitmapWidth * minScale;
                contentHeight = bitmapHeight * minScale;
            }

            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    private void requestPrevious()
    {
        if (actionHandler != null)
        {
            this.actionHandler.showPrevious();
        }
    }

    public void setImage(Bitmap image, String captionText)
    {
        // A null bitmap is ignored, keeping the previous image and caption; a new one always
        // resets to fit mode.
        if (image != null)
        {
            this.caption = captionText;
            this.bitmap = image;
            this.mode = 1;
            invalidate();
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        if (null != bitmap)
        {
            // Recycled here, so the Bitmap passed to setImage must not be drawn elsewhere after
            // this view detaches.
            bitmap.recycle();
            bitmap = null;
        }
        super.onDetachedFromWindow();

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        switch (mode)
        {
            // fit to screen view
            case 1:
                // Fit clears zoomed and zoom draws set it, while a pan keeps the last value, so
                // panning a zoomed image still blocks swipe navigation.
                zoomed = false;
                drawFitToView(canvas);
                break;
            // zooming
            case 2:
            case 3:
            {
                drawScaled(canvas);
                zoomed = true;
            }
                break;
            // panning
            case 4:
            {
                drawPanned(canvas);
            }
                break;
            default:
            {
                // Any other mode redraws with the last matrix once a bitmap is set.
                if (bitmap != null)
                {
                    canvas.drawBitmap(bitmap, matrix, null);
                }
            }
                break;
        }

        if (caption != null)
        {
            // draw image caption
            Paint paint = new Paint();
            paint.setColor(context.getResources().getColor(R.color.white));
            paint.setTextSize(50);
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(caption, viewWidth / 2 - 10, viewHeight - 20, paint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        if (changed)
        {
            // Size is refreshed only when the bounds change; fitting, centering and clamping all
            // depend on it.
            this.viewWidth = getWidth();
            this.viewHeight = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // While loading, events are swallowed without effect because true is still returned.
        if (!loading)
        {
            switch (event.getActionMasked())
            {
            // initial pinch
                case MotionEvent.ACTION_POINTER_DOWN:
                {
                    // A second finger disables tap and swipe detection and sets the pinch
                    // baseline.
                    downTime = 0;
                    if (event.getPointerCount() == 2)
                    {
                        lastPinchDistance = getPinchDistance(event);
                    }
                }
                    break;
                // only one finger touch
                case MotionEvent.ACTION_DOWN:
                {
                    downX = event.getX();
                    downY = event.getY();
                    downTime = System.currentTimeMillis();
                }
                    break;
                // move with multitouch
                case MotionEvent.ACTION_MOVE:
                {
                    // only one finger always consider as pan
                    if (event.getPointerCount() == 1)
                    {
                        float x = event.getX();
                        float y = event.getY();
                        if (lastX == -1 && lastY == -1)
                        {
                            lastX = x;
                            lastY = y;
                        }

                        mode = 4;
                        dx = x - lastX;
                        dy = y - lastY;
                        clampTranslation();
                        invalidate();
                        lastX = x;
                        lastY = y;
                    }
                    // multi finger turn to zoom action
                    else if (event.getPointerCount() == 2)
                    {
                        updatePinchCenter(event);
                        // calculate the distance between two fingers
                        double distance = getPinchDistance(event);
                        // The direction is chosen on every move from whether the fingers spread: 2
                        // grows and 3 shrinks.
                        mode = (distance > lastPinchDistance) ? 2 : 3;
                        applyPinchZoom(distance);

                    }
                }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                {
                    // When one of two fingers lifts, the pan anchor resets so the remaining finger
                    // doesn't jump by the gap between the fingers.
                    if (event.getPointerCount() == 2)
                    {
                        lastX = -1;
                        lastY = -1;
                    }
                }
                    break;
                case MotionEvent.ACTION_UP:
                {
                    lastX = -1;
                    lastY = -1;
                    upX = event.getX();
                    upY = event.getY();
                    if (event.getPointerCount() == 1)
                    {
                        handleTouchEnd();
                    }
                }
                    break;
            }
        }

        return true;
    }

    public void setActionHandler(ImageNavigator h)
    {
        this.actionHandler = h;
    }

    public void setIsLoading(boolean b)
    {
        this.loading = b;
    }
}
