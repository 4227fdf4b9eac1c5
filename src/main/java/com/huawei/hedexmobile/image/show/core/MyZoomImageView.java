/*
 * A View that shows one image and lets the user pinch-zoom it, drag it, double-tap to zoom, and
 * single-tap to close the hosting Activity. The integer status chooses which draw routine onDraw
 * runs: the loading animation, a centred fit, a zoom, a drag or a first show. Touch handling only
 * updates the scale, translation and focus fields and calls invalidate, so the draw routines build
 * the matrix. Images come either from the cached file at filePath, read through GifPlayer in
 * loadImage, or from an ImageRequester for an http or https URL in startLoading. The helper
 * listeners then write bitmap and status directly, or post message 5 so that handler calls
 * showBitmap. Failures and bad URLs end in showLoadFallback, where a quick tap retries the network
 * load.
 */
package com.huawei.hedexmobile.image.show.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.hedexmobile.image.choose.utils.BitmapUtils;
import com.huawei.hedexmobile.image.show.core.player.GifPlayer;

import java.io.File;
import java.util.TimerTask;

/**
 * view of image show
 *
 */
public class MyZoomImageView extends View {
    static final String TAG = MyZoomImageView.class.getSimpleName();
    /**
     * Values of status that onDraw switches on; any other value, such as the initial 100 or INIT
     * set on cancel, draws the bitmap with the matrix left as it is.
     */
    private static final int TOUCH_STATE_INIT = -1;
    private static final int TOUCH_STATE_RESET = 1;
    private static final int TOUCH_STATE_ZOOM_IN = 2;
    private static final int TOUCH_STATE_ZOOM_OUT = 3;
    private static final int TOUCH_STATE_DRAG = 4;
    private static final int TOUCH_STATE_BITMAP = 5;
    private static final int TOUCH_STATE_LOADING = 0;
    /**
     * Delay of the empty message sent after every touch-up; ZoomHandler then re-enables single-tap
     * detection.
     */
    private static final int RESET_DELAY_MS = 1000;
    /**
     * Pixels a one-finger move must reach on either axis before the gesture stops counting as a
     * tap.
     */
    private static final int TRANSLATION_THRESHOLD = 5;
    /**
     * Longest press that counts as a tap, longest gap between the two taps of a double tap, and
     * the delay before a single tap closes the viewer.
     */
    private static final int DOUBLETAP_INTERVAL_MS = 300;
    private static final int DOUBLE_SCALE_FACTOR = 2;
    /**
     * Used as a multiplier for the maximum scale: with a fit scale of 0.5 the image can zoom up to
     * 2.0, while a pinch can shrink it to minScale / 2 = 0.25.
     */
    private static final float HALF_SCALE_DIVISOR = 4.0F;
    /**
     * Shared by every draw routine, including drawLoading; most routines reset it first, while
     * drawInitialized and the default case draw with whatever it holds.
     */
    private Matrix matrix;
    /**
     * -1 on both axes means there is no previous drag point; both are reset on up and cancel so
     * the first move of a new drag yields a zero delta.
     */
    private float lastTouchX = -1.0F;
    private float lastTouchY = -1.0F;
    /**
     * Zoom centre in view coordinates, taken from the pinch midpoint or the double-tap point.
     */
    private float focusX;
    private float focusY;
    /**
     * Ratio of the latest scale step; drawZoomed uses it to shift the translation around the focus
     * point.
     */
    private float scaleFactor;
    private float scale;
    /**
     * Scale at which the whole bitmap fits the view, set by drawCentered and fitToView.
     */
    private float minScale;
    /**
     * Finger distance at the previous pinch step, seeded when the second pointer goes down.
     */
    private double lastPinchDistance;
    private Paint loadingPaint;
    private Paint defaultPaint;
    private int viewWidth;
    private int viewHeight;
    /**
     * On-screen size of the bitmap at the current scale; clampTranslation uses it as the drag
     * bound.
     */
    private float scaledWidth;
    private float scaledHeight;
    /**
     * Per-move offset computed in handleTouchMove and clamped there, then added to the translation
     * in drawDragged.
     */
    private float dragDeltaX;
    private float dragDeltaY;
    /**
     * 0 means no first tap is pending; a pinch sets it to 1 so the release that follows cannot
     * complete a double tap.
     */
    private long lastTapTime = 0L;
    /**
     * Direction of the next double tap: true doubles the scale and false halves it, and each
     * double tap flips it.
     */
    private boolean zoomedIn = true;
    /**
     * True after a pinch step that zoomed in; the next double tap then returns to the fit scale.
     */
    private boolean isScaling = false;
    /**
     * Lets drawInitialized request a reset only once, on its first call.
     */
    private boolean needsInit = true;
    /**
     * Layers of the loading animation; only the third one rotates.
     */
    private Bitmap loadingBitmap1;
    private Bitmap loadingBitmap2;
    private Bitmap loadingBitmap3;
    /**
     * Milliseconds between frames of the loading animation.
     */
    private long animationDelay = 10L;
    /**
     * Cache file path: network results are written here, GifPlayer reads it, and deleteCachedFile
     * removes it.
     */
    String filePath;
    Bitmap bitmap;
    int status = 100;
    boolean loadFailed = false;
    /**
     * Rotation of the third loading layer in degrees, advanced by 25 each frame and kept below
     * 360.
     */
    private int rotationAngle = 0;
    /**
     * When set, failures are reported to it instead of drawing the fallback image.
     */
    ImageLoadingListener imageLoadingListener;
    GifPlayer imageLoader;
    /**
     * True while the fallback image is shown; it is drawn at half the fit scale and a quick tap
     * triggers a new network load.
     */
    Boolean isFallback = false;
    /**
     * Once true, slow-load reports no longer switch the view to the loading animation.
     */
    boolean hasLoaded = false;
    /**
     * When true, startLoading skips the network if a valid bitmap is present and network results
     * are saved as a white-backed bitmap; when false, the raw bytes are saved instead.
     */
    protected boolean cacheToDisk = true;
    /**
     * Bitmap size captured by drawCentered; fitToView divides by it, so drawCentered must have run
     * before it.
     */
    int bitmapWidth = 0;
    int bitmapHeight = 0;
    float pivotX = 0.0F;
    float pivotY = 0.0F;
    float widthRatio = 0.0F;
    float heightRatio = 0.0F;
    /**
     * Left and top edge of the drawn bitmap; when the scaled bitmap is larger than the view, this
     * stays between the view size minus the scaled size and 0.
     */
    float translateX = 0.0F;
    float translateY = 0.0F;
    private long downTime = 0L;
    /**
     * Shows the bitmap for message 5, restores tap detection for the delayed message 0, and runs
     * exitTask.
     */
    Handler handler = new ZoomHandler(this);
    /**
     * Goes false once the gesture moves or pinches; a single tap closes the viewer only while it
     * is true.
     */
    boolean isTapCandidate = true;
    /**
     * Posted on a quick tap and removed if a second tap arrives within 300 ms.
     */
    private TimerTask exitTask = new ExitTimerTask(this);
    private String httpUrl;
    Context context;
    /**
     * Without one, startLoading stops after its URL checks.
     */
    private ImageRequester imageRequester;

    public MyZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.defaultPaint = new Paint();
        this.matrix = new Matrix();
    }

    /**
     * Multiplies scale by the new finger distance over the previous one. For example, 300 px after
     * 200 px at scale 1 gives 1.5. The result is clamped to the range minScale / 2 to minScale *
     * 4.
     */
    private void scaleByDistance(double distance) {
        // Zoom-in steps are ignored once the maximum is reached, while zoom-out steps always
        // apply.
        if ((this.status == TOUCH_STATE_ZOOM_IN && this.scale < this.minScale * HALF_SCALE_DIVISOR) || this.status == TOUCH_STATE_ZOOM_OUT) {

            this.scaleFactor = (float)(distance / this.lastPinchDistance);
            this.scale *= this.scaleFactor;

            if (this.scale > this.minScale * HALF_SCALE_DIVISOR) {
                this.scale = this.minScale * HALF_SCALE_DIVISOR;
            } else {
                if (this.scale < this.minScale / DOUBLE_SCALE_FACTOR) {
                    this.scale = this.minScale / DOUBLE_SCALE_FACTOR;
                }
                this.zoomedIn = true;
            }

            this.invalidate();
            // Stored after scaling so each move scales by the change since the previous move, not
            // since the pinch began.
            this.lastPinchDistance = distance;
        }
    }

    /**
     * Fits the bitmap inside the view with its aspect ratio kept and centres it, resetting both
     * scale and minScale to the fit scale.
     */
    private void drawCentered(Canvas canvas) {
        if (this.isValidBitmap(this.bitmap)) {
            this.matrix.reset();

            this.bitmapWidth = this.bitmap.getWidth();
            this.bitmapHeight = this.bitmap.getHeight();

            this.widthRatio = (float)this.viewWidth / this.bitmapWidth;
            this.heightRatio = (float)this.viewHeight / this.bitmapHeight;

            // The smaller ratio wins so both sides fit. For example, a 1080x1920 view and a
            // 2160x1080 bitmap give ratios 0.5 and 1.78, so scale is 0.5, the drawn size is
            // 1080x540 and the offset is (0, 690).
            this.minScale = this.widthRatio > this.heightRatio ? this.heightRatio : this.widthRatio;
            this.scale = this.minScale;

            this.matrix.postScale(this.scale, this.scale);

            this.scaledWidth = (int)(this.scale * this.bitmapWidth);
            this.scaledHeight = (int)(this.scale * this.bitmapHeight);

            float translateX = (this.viewWidth - this.scaledWidth) / 2.0F;
            float translateY = (this.viewHeight - this.scaledHeight) / 2.0F;
            this.matrix.postTranslate(translateX, translateY);

            // show load fail image.
            if (isFallback) {
                this.matrix.reset();
                // The fallback image is drawn at half the fit scale and centred using its
                // unrounded scaled size.
                this.scale /= DOUBLE_SCALE_FACTOR;
                this.matrix.postScale(this.scale, this.scale);

                float orginTranslateX = (this.viewWidth - this.bitmapWidth * this.scale) / 2.0F;
                float orginTranslateY = (this.viewHeight - this.bitmapHeight * this.scale) / 2.0F;
                this.matrix.postTranslate(orginTranslateX, orginTranslateY);
            }
            canvas.drawBitmap(this.bitmap, this.matrix, null);
        }
    }

    /**
     * Ends a gesture: a press shorter than 300 ms either retries on the fallback or schedules the
     * viewer to close, and a second tap within 300 ms cancels that close and zooms around the tap
     * point.
     */
    private void handleTouchUp(MotionEvent event) {
        this.lastTouchX = -1.0F;
        this.lastTouchY = -1.0F;
        if (this.scale < this.minScale) {
            this.fitToView();
        }

        // The time since ACTION_DOWN decides whether the release counts as a tap.
        if ((int)(System.currentTimeMillis() - this.downTime) < DOUBLETAP_INTERVAL_MS) {
            if (isFallback) {
                // load failed, click to retry.
                reloadImage();
                return;
            }
            // The close is delayed so that a second tap can still cancel it.
            if (this.isTapCandidate) {
                // single tap closes the viewer.
                handler.postDelayed(exitTask, DOUBLETAP_INTERVAL_MS);
            }
        }
        if (this.lastTapTime == 0L) {
            this.lastTapTime = System.currentTimeMillis();
        } else if (System.currentTimeMillis() - this.lastTapTime < DOUBLETAP_INTERVAL_MS) {
            // double tap to set scale.
            handler.removeCallbacks(exitTask);
            this.lastTapTime = 0L;
            this.status = this.zoomedIn ? TOUCH_STATE_ZOOM_IN : TOUCH_STATE_ZOOM_OUT;
            this.scaleFactor = this.zoomedIn ? DOUBLE_SCALE_FACTOR : 0.5F;
            // After a zoom-in pinch, or at any scale other than the fit, the double tap returns to
            // the fit: status RESET makes drawCentered redraw at minScale.
            if(this.isScaling || this.minScale != this.scale) {
                this.zoomedIn = false;
                this.isScaling = false;
                this.status = TOUCH_STATE_RESET;
            }
            // For example, at a fit scale of 0.5 with zoomedIn true, scale becomes 1.0 with status
            // ZOOM_IN and factor 2, so drawZoomed shifts the translation by minus the tap
            // position.
            this.scale = this.zoomedIn ? this.scale * DOUBLE_SCALE_FACTOR : this.scale / DOUBLE_SCALE_FACTOR;
            this.zoomedIn = !this.zoomedIn;
            this.focusX = event.getX();
            this.focusY = event.getY();
            if (this.scale > this.minScale * HALF_SCALE_DIVISOR) {
                this.scale = this.minScale * HALF_SCALE_DIVISOR;
            } else if (this.scale < this.minScale) {
                this.scale = this.minScale;
                this.resetTransform();
            }
            invalidate();
        } else {
            // A slow release starts a new first tap only when none is pending and no zoom-in pinch
            // happened; otherwise the pending tap is cleared.
            if (this.lastTapTime == 0L && !this.isScaling) {
                this.lastTapTime = System.currentTimeMillis();
            } else {
                this.lastTapTime = 0L;
            }
            if (this.scale < this.minScale) {
                this.scale = this.minScale;
                invalidate();
            }
        }
        // One second later ZoomHandler sets isTapCandidate back to true.
        handler.sendEmptyMessageDelayed(0, RESET_DELAY_MS);
    }

    /**
     * Returns a copy of the bitmap drawn over a white background, or null if no copy can be made.
     */
    Bitmap copyWithWhiteBackground(Bitmap srcBitmap) {
        // A null source gives null without showing the fallback.
        if (null == srcBitmap) {
            return null;
        }
        // RGB_565 is used when the source reports no config.
        Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
        if (null != srcBitmap.getConfig()) {
            bitmapConfig = srcBitmap.getConfig();
        }
        Bitmap resBitmap = null;
        if (srcBitmap.getWidth() > 0 && srcBitmap.getHeight() > 0) {
            resBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), bitmapConfig);
        }

        // A source with zero width or height shows the fallback instead of being copied.
        if (null == resBitmap) {
            this.showLoadFallback();
            return null;
        }

        Canvas canvas = new Canvas();
        canvas.setBitmap(resBitmap);
        canvas.drawColor(Color.WHITE);
        // Drawn with an identity matrix so the copy matches the source pixel for pixel, with
        // transparent areas turned white.
        canvas.drawBitmap(srcBitmap, new Matrix(), null);
        return resBitmap;
    }

    /**
     * Draws a freshly shown bitmap with the current matrix; on its first call only, it also
     * switches status to RESET so the next frame fits and centres the image.
     */
    private synchronized void drawInitialized(Canvas canvas) {
        if(this.needsInit) {
            this.needsInit = false;
            this.resetTransform();
        }

        canvas.drawBitmap(this.bitmap, this.matrix, null);
    }

    private void handleTouchMove(MotionEvent event) {
        // two pointers: pinch to scale
        if (event.getPointerCount() == 2) {
            this.updateMidpoint(event);
            double pinchDistance = this.pinchDistance(event);
            // The direction depends on whether the fingers moved apart since the last step.
            this.status = pinchDistance > this.lastPinchDistance ? TOUCH_STATE_ZOOM_IN : TOUCH_STATE_ZOOM_OUT;
            this.scaleByDistance(pinchDistance);
            if (this.status == TOUCH_STATE_ZOOM_OUT) {
                this.isScaling = false;
            } else {
                this.isScaling = true;
            }
            // A pinch cancels both single-tap and double-tap detection for this gesture.
            this.isTapCandidate = false;
            this.lastTapTime = 1L;
        } else if (event.getPointerCount() == 1) {
            this.status = TOUCH_STATE_DRAG;
            float eventX = event.getX();
            float eventY = event.getY();

            // The first move of a drag seeds the last point, so its delta is zero.
            if (this.lastTouchX == -1.0F && this.lastTouchY == -1.0F) {
                this.lastTouchX = eventX;
                this.lastTouchY = eventY;
            }

            this.dragDeltaX = eventX - this.lastTouchX;
            this.dragDeltaY = eventY - this.lastTouchY;
            // Moving 5 px or more on either axis turns the gesture into a drag, so the release
            // will not close the viewer.
            if (Math.abs(this.dragDeltaX) >= TRANSLATION_THRESHOLD || Math.abs(this.dragDeltaY) >= TRANSLATION_THRESHOLD) {
                this.isTapCandidate = false;
            }

            // The delta is clamped before drawing so that no bitmap edge moves inside the view.
            this.clampTranslation();

            this.invalidate();
            this.lastTouchX = eventX;
            this.lastTouchY = eventY;
        } else {
            // Any pointer count other than one or two resets the transform.
            this.resetTransform();
        }
    }

    /**
     * Straight-line distance between the first two pointers.
     */
    private double pinchDistance(MotionEvent event) {
        float deltaX = Math.abs(event.getX(0) - event.getX(1));
        float deltaY = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    /**
     * Draws three layers centred in the view, turns the third about its own centre by 25 more
     * degrees per frame, and schedules the next frame, so the animation continues while status
     * stays 0.
     */
    private void drawLoading(Canvas canvas) {
        if (BitmapUtils.isBitmapValid(this.loadingBitmap1)) {
            float x;
            float y;
            x = (float)(this.getWidth() / 2.0D);
            y = (float)(this.getHeight() / 2.0D);
            float left1 = x - (float)(this.loadingBitmap1.getWidth() / 2.0D);
            float top1 = y - (float)(this.loadingBitmap1.getHeight() / 2.0D);
            canvas.save();
            this.matrix.postTranslate(left1, top1);
            canvas.drawBitmap(this.loadingBitmap1, this.matrix, this.loadingPaint);
            // The shared matrix is reset after each layer; otherwise the translations would add
            // up.
            this.matrix.reset();
            canvas.restore();

            float left2 = x - (float)(this.loadingBitmap2.getWidth() / 2.0D);
            float top2 = y - (float)(this.loadingBitmap2.getHeight() / 2.0D);
            canvas.save();
            this.matrix.postTranslate(left2, top2);
            canvas.drawBitmap(this.loadingBitmap2, this.matrix, this.loadingPaint);
            this.matrix.reset();
            canvas.restore();

            float rotatePivotX = (float)(this.loadingBitmap3.getWidth() / 2.0D);
            float rotatePivotY = (float)(this.loadingBitmap3.getHeight() / 2.0D);
            float left3 = x - (float)(this.loadingBitmap3.getWidth() / 2.0D);
            float top3 = y - (float)(this.loadingBitmap3.getHeight() / 2.0D);
            canvas.save();
            // Rotating before translating keeps the pivot at the layer's own centre.
            this.matrix.postRotate(this.rotationAngle, rotatePivotX, rotatePivotY);
            this.matrix.postTranslate(left3, top3);
            canvas.drawBitmap(this.loadingBitmap3, this.matrix, this.loadingPaint);
            this.matrix.reset();
            canvas.restore();
            this.rotationAngle += 25;
            this.rotationAngle %= 360;
            this.postInvalidateDelayed(this.animationDelay);
        }
    }

    /**
     * Adds the pending drag delta to the translation, centres any axis on which the scaled bitmap
     * is smaller than the view, and draws.
     */
    private void drawDragged(Canvas canvas) {
        this.matrix.reset();
        this.translateX += this.dragDeltaX;
        this.translateY += this.dragDeltaY;

        // horizontal center.
        float bitmapWidth = this.bitmap.getWidth() * this.scale;
        float bitmapHeight = this.bitmap.getHeight() * this.scale;
        if (bitmapWidth < this.viewWidth) {
            this.translateX = (this.viewWidth - bitmapWidth) / 2.0F;
        }
        // vertical center.
        if (bitmapHeight < this.viewHeight) {
            this.translateY = (this.viewHeight - bitmapHeight) / 2.0F;
        }

        this.matrix.postScale(this.scale, this.scale);
        this.matrix.postTranslate(this.translateX, this.translateY);
        // At or below the fit scale, the matrix is replaced by the centred fit built in fitToView.
        if (this.scale <= this.minScale) {
            this.fitToView();
        }

        canvas.drawBitmap(this.bitmap, this.matrix, null);
    }

    /**
     * Sets the zoom focus to the midpoint of the first two pointers.
     */
    private void updateMidpoint(MotionEvent event) {
        float focusEvent0x = event.getX(0);
        float focusEvent0y = event.getY(0);
        float focusEvent1x = event.getX(1);
        float focusEvent1y = event.getY(1);
        this.focusX = (focusEvent0x + focusEvent1x) / 2.0F;
        this.focusY = (focusEvent0y + focusEvent1y) / 2.0F;
    }

    /**
     * Redraws at the current scale. An axis smaller than the view is centred; otherwise the
     * translation moves by focus * (1 - scaleFactor) and is clamped so no gap shows at an edge.
     */
    private void drawZoomed(Canvas canvas) {
        this.matrix.reset();
        this.matrix.postScale(this.scale, this.scale);

        float bitmapWidth = this.bitmap.getWidth() * this.scale;
        float bitmapHeight = this.bitmap.getHeight() * this.scale;

        if (bitmapWidth < this.viewWidth) {
            this.translateX = (this.viewWidth - bitmapWidth) / 2.0F;
        } else {
            // For example, a factor of 1.1 with focusX 500 moves translateX by -50.
            this.translateX += this.focusX * (1.0F - this.scaleFactor);
            if (this.translateX > 0.0F) {
                this.translateX = 0.0F;
            } else if (this.viewWidth - this.translateX > bitmapWidth) {
                this.translateX = this.viewWidth - bitmapWidth;
            }
        }
        if (bitmapHeight < this.viewHeight) {
            this.translateY = (this.viewHeight - bitmapHeight) / 2.0F;
        } else {
            this.translateY += this.focusY * (1.0F - this.scaleFactor);
            if (this.translateY > 0.0F) {
                this.translateY = 0.0F;
            } else if (this.viewHeight - this.translateY > bitmapHeight) {
                this.translateY = this.viewHeight - bitmapHeight;
            }
        }

        this.matrix.postTranslate(this.translateX, this.translateY);
        // Stored for clampTranslation to use during later drags.
        this.scaledWidth = bitmapWidth;
        this.scaledHeight = bitmapHeight;

        canvas.drawBitmap(this.bitmap, this.matrix, null);
    }

    /**
     * Removes the file at filePath only when it exists as a regular file.
     */
    final void deleteCachedFile() {
        File file = new File(filePath);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Limits the drag delta so the translation stays between the view size minus the scaled size
     * and 0. For example, translateX -100 with a delta of +150 becomes a delta of 100, ending at
     * 0. Reaching a horizontal edge lets the parent intercept the touch events that follow.
     */
    private void clampTranslation() {
        if (this.translateX + this.dragDeltaX > 0.0F) {
            this.dragDeltaX = -this.translateX;
            this.getParent().requestDisallowInterceptTouchEvent(false);
        } else if (this.viewWidth - (this.translateX + this.dragDeltaX) > this.scaledWidth) {
            this.dragDeltaX = 0.0F;
            this.dragDeltaX = this.viewWidth - this.scaledWidth - this.translateX;
            this.getParent().requestDisallowInterceptTouchEvent(false);
        }

        if (this.translateY + this.dragDeltaY > 0.0F) {
            this.dragDeltaY = -this.translateY;
        } else if (this.viewHeight - (this.translateY + this.dragDeltaY) > this.scaledHeight) {
            this.dragDeltaY = this.viewHeight - this.scaledHeight - this.translateY;
        }
    }

    /**
     * Reports the failure to imageLoadingListener when one is set. Otherwise it draws the drawable
     * named load_fail at half resolution on white, with isFallback set.
     */
    final void showLoadFallback() {
        if (this.imageLoadingListener != null) {
            this.imageLoadingListener.onLoadError();
        } else {
            // The resource is looked up by name at runtime; getIdentifier returns 0 when no such
            // drawable exists.
            int loadResId = context.getResources().getIdentifier("load_fail", "drawable", context.getPackageName());
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inSampleSize = 2;
            opts.inScaled = true;
            this.bitmap = BitmapFactory.decodeResource(this.getResources(), loadResId, opts);
            this.bitmap = copyWithWhiteBackground(this.bitmap);
            this.status = TOUCH_STATE_RESET;
            this.isFallback = true;
            this.invalidate();
        }
    }

    private void reloadImage() {
        this.startLoading();
    }

    /**
     * Resets the view and, when cacheToDisk is true, starts reading filePath through a GifPlayer
     * whose frames arrive through ZoomLoadCallback.
     */
    public void loadImage() {
        this.resetTransform();
        if (cacheToDisk) {
            this.imageLoader = new GifPlayer(filePath, new ZoomLoadCallback(this));
        }
    }

    /**
     * Shows a decoded frame on white with status BITMAP, so drawInitialized handles its first
     * draw; a null copy leaves the view without an invalidate.
     */
    public void showBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.bitmap = copyWithWhiteBackground(bitmap);
        this.status = TOUCH_STATE_BITMAP;
        if (this.bitmap != null) {
            invalidate();
        }
    }

    public void cancelLoad() {
        if (this.imageLoader != null) {
            this.imageLoader.cancel();
        }
    }

    public boolean isValidBitmap(Bitmap bitmapNarg) {
        return bitmapNarg != null && !bitmapNarg.isRecycled();
    }

    /**
     * Returns to fit-and-centre drawing: status RESET makes the next onDraw run drawCentered, and
     * the translation is cleared.
     */
    public void resetTransform() {
        this.status = TOUCH_STATE_RESET;
        this.translateX = 0.0F;
        this.translateY = 0.0F;
        this.invalidate();
    }

    /**
     * Rebuilds the matrix at the fit scale and centred, using the bitmap size from the last
     * drawCentered; it neither draws nor invalidates.
     */
    public void fitToView() {
        this.matrix.reset();
        this.widthRatio = (float)this.viewWidth / this.bitmapWidth;
        this.heightRatio = (float)this.viewHeight / this.bitmapHeight;
        this.minScale = this.widthRatio > this.heightRatio ? this.heightRatio : this.widthRatio;
        this.scale = this.minScale;
        this.matrix.postScale(this.scale, this.scale);

        this.scaledWidth = (int)(this.scale * this.bitmapWidth);
        this.scaledHeight = (int)(this.scale * this.bitmapHeight);
        float initPivotX = (this.viewWidth - this.scaledWidth) / 2.0F;
        float initPivotY = (this.viewHeight - this.scaledHeight) / 2.0F;
        this.matrix.postTranslate(initPivotX, initPivotY);
    }

    /**
     * Goes to the network only when cacheToDisk is false, no valid bitmap is shown, or the
     * fallback is showing. httpUrl must be non-empty and use http or https; otherwise the fallback
     * is shown.
     */
    public void startLoading() {
        if ((!cacheToDisk || !isValidBitmap(bitmap)) || isFallback) {
            if (TextUtils.isEmpty(httpUrl)) {
                this.showLoadFallback();
                return;
            }
            String scheme = Uri.parse(httpUrl).getScheme();
            if (TextUtils.isEmpty(scheme)) {
                this.showLoadFallback();
                return;
            }
            // The scheme check ignores case, so HTTPS passes.
            if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
                this.showLoadFallback();
                return;
            }

            if (this.imageRequester != null) {
                this.imageRequester.requestImage(httpUrl, new NetworkImageListener(this));
            }
        }
    }


    public int getCurrentStatus() {
        return this.status;
    }

    public String getHttpUrl() {
        return this.httpUrl;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without a valid bitmap only the loading animation can draw, and every other status draws
        // nothing.
        if (isValidBitmap(this.bitmap) || status == TOUCH_STATE_LOADING) {
            switch(status) {
                case TOUCH_STATE_LOADING: // 0
                    this.drawLoading(canvas);
                    break;
                case TOUCH_STATE_RESET: // 1
                    this.drawCentered(canvas);
                    break;
                case TOUCH_STATE_ZOOM_IN: // 2
                    this.drawZoomed(canvas);
                    break;
                case TOUCH_STATE_ZOOM_OUT: // 3
                    this.drawZoomed(canvas);
                    break;
                case TOUCH_STATE_DRAG: // 4
                    this.drawDragged(canvas);
                    break;
                case TOUCH_STATE_BITMAP: // 5
                    this.drawInitialized(canvas);
                    break;
                default:
                    canvas.drawBitmap(this.bitmap, this.matrix, this.defaultPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Sizes are recorded only when the layout changed; with a bitmap present, status RESET
        // refits it to the new size.
        if (changed) {
            this.viewWidth = this.getWidth();
            this.viewHeight = this.getHeight();
            if (this.isValidBitmap(this.bitmap)) {
                this.status = TOUCH_STATE_RESET;
            }
            this.invalidate();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        // While the loading animation runs, touches go to the default View handling and the parent
        // may intercept them.
        if (this.status == 0) {
            this.getParent().requestDisallowInterceptTouchEvent(false);
            handled = super.onTouchEvent(event);
        } else {
            switch (event.getActionMasked()) {
                // The parent is blocked from intercepting so drags and pinches reach this view;
                // clampTranslation releases it at horizontal edges.
                case 0:// ACTION_DOWN
                    this.downTime = System.currentTimeMillis();
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    this.isTapCandidate = true;
                    break;
                case 1:// ACTION_UP
                    this.handleTouchUp(event);
                    break;
                case 2:// ACTION_MOVE
                    this.handleTouchMove(event);
                    break;
                case 3:// ACTION_CANCEL
                    // Status INIT makes onDraw draw with the current matrix.
                    this.status = TOUCH_STATE_INIT;
                    this.getParent().requestDisallowInterceptTouchEvent(true);

                    this.lastTouchX = -1.0F;
                    this.lastTouchY = -1.0F;
                    if (this.scale < this.minScale) {
                        this.resetTransform();
                    }
                    break;
                // ACTION_POINTER_DOWN seeds the baseline distance for a pinch.
                case 5:
                    if (event.getPointerCount() == 2) {
                        this.lastPinchDistance = this.pinchDistance(event);
                    }
                    break;
                // ACTION_POINTER_UP snaps back to the fit if the pinch left the scale below it.
                case 6:
                    if (this.scale < this.minScale) {
                        this.resetTransform();
                    }
                    break;
                // Any other action resets the transform.
                default:
                    this.resetTransform();
            }
        }
        return handled;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setImageLoadingListener(ImageLoadingListener imageLoadingListenerParam) {
        this.imageLoadingListener = imageLoadingListenerParam;
    }

    public void setImageRequstInf(ImageRequester imageLoader) {
        this.imageRequester = imageLoader;
    }

    /**
     * Sets the cache file path, not httpUrl.
     */
    public void setUrl(String url) {
        this.filePath = url;
    }

    /**
     * Like showBitmap but with status RESET, so the bitmap is fitted and centred on the next draw.
     */
    public void setmBitmap(Bitmap mBitmapNarg) {
        this.bitmap = mBitmapNarg;
        this.bitmap = copyWithWhiteBackground(bitmap);
        this.status = TOUCH_STATE_RESET;
        if(this.bitmap != null) {
            this.invalidate();
        }
    }

}
