/*
 * Draws a spinning loader from three drawables: a fixed outer image, a fixed inner image and a
 * rotating cycle image. Each drawable is turned into a bitmap, drawn at 0.8 scale and centered in
 * the view. onDraw drives the animation itself: each visible, attached frame turns the cycle image
 * 25 degrees and schedules the next frame 15 ms later. Otherwise it polls every 150 ms. stop and
 * window detach recycle the bitmaps, and the next onDraw rebuilds them from the kept drawables
 * through ensureBitmaps.
 */
package com.huawei.hedex.mobile.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hedex.mobile.common.R;
import com.huawei.hedex.mobile.common.utility.Logger;

/**
 * custom cycle progress bar
 *
 */
public class CycleProgressBar extends View
{
    private static final String TAG = CycleProgressBar.class.getSimpleName();
    private Drawable outerDrawable;
    private Drawable innerDrawable;
    private Drawable cycleDrawable;
    private Bitmap outerBitmap;
    private Bitmap innerBitmap;
    private Bitmap cycleBitmap;
    private Paint paint;
    private Matrix matrix;
    /**
     * This is the delay between animation frames in milliseconds. The idle poll in onDraw uses ten
     * times this value, 150 ms.
     */
    private long frameDelay = 15;
    /**
     * This flag is set on window attach and cleared by detach and by stop. Rotation is drawn only
     * while it is true, so after stop the bar stays still until it is attached again.
     */
    boolean attached = false;
    private int rotationAngle = 0;
    /**
     * This flag guards ensureBitmaps against re-entry while it is building bitmaps and
     * invalidating.
     */
    private boolean building = false;
    
    public CycleProgressBar(Context context)
    {
        super(context);
        initPaint();
    }
    
    public CycleProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        
        parseAttributes(attrs);
        initPaint();
    }
    
    public CycleProgressBar(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
        parseAttributes(attrs);
        initPaint();
    }
    
    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        // The bitmap has the drawable's intrinsic size. A drawable that reports no intrinsic size
        // (-1) makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
    
    private void parseAttributes(AttributeSet attrs)
    {
        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.CycleProgressBar,
                0,
                0);
        // All three drawables are read without a default; ensureBitmaps skips any that is left
        // out, and nothing is drawn until all three are set.
        outerDrawable = a.getDrawable(0);
        innerDrawable = a.getDrawable(1);
        cycleDrawable = a.getDrawable(2);
        a.recycle();
    }
    
    private boolean isBitmapValid(Bitmap bitmap)
    {
        return (bitmap != null) && (!bitmap.isRecycled());
    }
    
    private void initPaint()
    {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        matrix = new Matrix();
        // This builds whatever bitmaps the parsed drawables allow. With the Context-only
        // constructor, no drawable has been read yet.
        ensureBitmaps();
    }
    
    private void recycleBitmap(Bitmap recycledBitmap)
    {
        if ((recycledBitmap != null) && !recycledBitmap.isRecycled())
        {
            recycledBitmap.recycle();
        }
    }
    
    private void ensureBitmaps()
    {
        if (!building)
        {
            building = true;
            if (!isBitmapValid(outerBitmap) && (outerDrawable != null))
            {
                // getCurrent picks the drawable for the current state when a state-list drawable
                // is used.
                outerBitmap = drawableToBitmap(outerDrawable.getCurrent());
            }
            if (!isBitmapValid(innerBitmap) && (innerDrawable != null))
            {
                innerBitmap = drawableToBitmap(innerDrawable.getCurrent());
            }
            if (!isBitmapValid(cycleBitmap) && (cycleDrawable != null))
            {
                cycleBitmap = drawableToBitmap(cycleDrawable.getCurrent());
            }
            building = false;
            // Invalidating schedules another onDraw, which checks the new bitmaps.
            invalidate();
        }
    }
    
    private void recycleAll()
    {
        recycleBitmap(outerBitmap);
        recycleBitmap(innerBitmap);
        recycleBitmap(cycleBitmap);
    }
    
    /**
     * cycle progress bar stop
     */
    public void stop()
    {
        attached = false;
        // After recycling, the drawables remain, so a later onDraw takes the rebuild branch.
        recycleAll();
    }
    
    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        Logger.debug(TAG, "[onAttachedToWindow]");
        attached = true;
    }
    
    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        Logger.debug(TAG, "[[onDetachedFromWindow]");
        attached = false;
        recycleAll();
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        
        // All three bitmaps must exist and be unrecycled before anything is drawn.
        boolean resourceValid = (isBitmapValid(outerBitmap) && isBitmapValid(innerBitmap)
                                && isBitmapValid(cycleBitmap));
        if (!resourceValid)
        {
            // No delayed redraw is posted here; the invalidate at the end of ensureBitmaps
            // triggers the next frame.
            ensureBitmaps();
        }
        else if ((getVisibility() == View.VISIBLE) && attached && !building)
        {
            float centerX = (float) (getWidth() / 2.0);
            float centerY = (float) (getHeight() / 2.0);
                
            // The height cancels out, so the scale is always 0.8. With it, width/2.5 is half the
            // scaled width. For example, a 100 px bitmap becomes 80 px, and in a 200 px view it
            // starts at 100 − 40 = 60, which centers it.
            float scale = (float) (outerBitmap.getHeight() / 1.25) / outerBitmap.getHeight();
            matrix.postScale(scale, scale);
            float offsetX = centerX - (float) (outerBitmap.getWidth() / 2.5);
            float offsetY = centerY - (float) (outerBitmap.getHeight() / 2.5);
            canvas.save();
            matrix.postTranslate(offsetX, offsetY);
            canvas.drawBitmap(outerBitmap, matrix, paint);
            matrix.reset();
            canvas.restore();
            
            scale = (float) (innerBitmap.getHeight() / 1.25) / innerBitmap.getHeight();
            matrix.postScale(scale, scale);
            offsetX = centerX - (float) (innerBitmap.getWidth() / 2.5);
            offsetY = centerY - (float) (innerBitmap.getHeight() / 2.5);
            canvas.save();
            matrix.postTranslate(offsetX, offsetY);
            canvas.drawBitmap(innerBitmap, matrix, paint);
            matrix.reset();
            canvas.restore();
            
            scale = (float) (cycleBitmap.getHeight() / 1.25) / cycleBitmap.getHeight();
            matrix.postScale(scale, scale);
            float rotateCenterX = (float) (cycleBitmap.getWidth() / 2.5);
            float rotateCenterY = (float) (cycleBitmap.getHeight() / 2.5);
            offsetX = centerX - (float) (cycleBitmap.getWidth() / 2.5);
            offsetY = centerY - (float) (cycleBitmap.getHeight() / 2.5);
            canvas.save();
            // The pivot (0.4w, 0.4h) is the center of the scaled bitmap, because the rotation is
            // applied after the scale and before the move to the view center.
            matrix.postRotate(rotationAngle, rotateCenterX, rotateCenterY);
            matrix.postTranslate(offsetX, offsetY);
            canvas.drawBitmap(cycleBitmap, matrix, paint);
            matrix.reset();
            canvas.restore();
            
            // The angle stays in 0..359; for example 350 + 25 = 375 becomes 15.
            rotationAngle += 25;
            rotationAngle %= 360;
            postInvalidateDelayed(frameDelay);
        }
        else
        {
            // While hidden, detached or building, the view keeps polling slowly so that drawing
            // resumes without an outside invalidate.
            postInvalidateDelayed(frameDelay * 10);
        }
    }
    
    public void setCycleBitmap(Drawable bitmap)
    {
        cycleDrawable = bitmap;
        // The drawable is kept so the bitmap can be rebuilt after stop or detach recycles it.
        cycleBitmap = drawableToBitmap(bitmap);
        requestLayout();
    }
    
    public void setInnerBitmap(Drawable bitmap)
    {
        innerDrawable = bitmap;
        innerBitmap = drawableToBitmap(bitmap);
        requestLayout();
    }
    
}
