package com.huawei.hedex.mobile.common.viewimage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.hedex.mobile.common.R;
import com.huawei.hedex.mobile.common.component.imageloader.ImageLoader;
import com.huawei.hedex.mobile.common.utility.BitmapUtils;
import com.huawei.hedex.mobile.common.utility.StringUtils;

import java.util.TimerTask;

/**
 * Image view with pinch and double-tap zoom between minScale and four times minScale, dragging, a
 * rotating loading animation and a tappable fail image. Status starts at 100, which draws the
 * bitmap with the raw matrix until layout or setmBitmap makes it 1.
 */
public class MyZoomImageView extends View{
	static final String logTag = MyZoomImageView.class.getSimpleName();
	//Current status: 0 loading, 1 ready, 2 zoom in, 3 zoom out, 4 dragging, -1 no status
	int status = 100;

	Paint defaultPaint;
	Bitmap bitmap;
	Matrix matrix;

	//Touch status tracking
	private float lastX         = -1;
	private float lastY         = -1;
	private double lastDistance = 0;

	//View width and height
	private int viewWidth;
	private int viewHeight;

	//Used for double tap event
	private long lastClickTime  = 0;
	private boolean zoomIn      = true;

	//Used for drawing loading
	private long frameDelay                 = 10;

	//Use scale value to keep track
	private float minScale;  // the scale value corresponding to fit image type
	private float scale;     // current scale
	private float pivotX;    // scaling center x
	private float pivotY;    // scaling center y
	private float scaleFactor;
	private float scaledWidth;
	private float scaledHeight;
	private float dragX;     //dragging displacement x
	private float dragY;     //dragging displacement y

	//Keep track of the upper corner coordinates of the top bitmap
	private float offsetX;
	private float offsetY;

	private Paint paint;
	private Bitmap frameBitmap, middleBitmap, rotatingBitmap;
	private int rotationAngle = 0;

	boolean pending = false;
	Context context;
	String url;
	private String fallbackUrl;

	Boolean useFallback = false;

	boolean pendingReload = false;
	int bitmapWidth = 0;
	int bitmapHeight = 0;

	//Used for touch down event
	float touchStartX = 0;
	float touchStartY = 0;
	float widthRatio = 0;
	float heightRatio = 0;

	//Use for double tap
	private long lastTouchDownTime = 0;
	private Handler handler = new Handler();
	private boolean singleTapPending = true;

    private TimerTask doubleTapTask = new SingleTapTask(this);

	public MyZoomImageView(Context context, AttributeSet attrs) {

		super(context, attrs);
		this.context = context;
		defaultPaint = new Paint();
		matrix = new Matrix();
		readAttributes(attrs);
	}

	/**
	 * Draw current bitmap according to current status
	 * @param canvas
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Without a valid bitmap only the loading animation is drawn; any other status draws
		// nothing.
		if (BitmapUtils.isBitmapAlive(bitmap) || status == 0) {
			switch (status) {
				case 0: // loading
					drawLoading(canvas);
					break;
				case 1: // ready
					drawFitted(canvas);
					break;
				case 2: // zoom in
				case 3: // zoom out
					drawZoomed(canvas);
					break;
				case 4: // dragging
					drawDragged(canvas);
					break;
				default:
					canvas.drawBitmap(bitmap, matrix, defaultPaint);
					break;
			}
		}
	}

	/**
	 * Fit the image into the whole view, considering the ratio of bitmap width and height
	 * @param canvas
	 */
	private void drawFitted(Canvas canvas) {
		if(!BitmapUtils.isBitmapAlive(bitmap)) {
			return;
		}

		matrix.reset();
		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();
		// Example: a 1000x500 view and a 2000x2000 bitmap give ratios 0.5 and 0.25, so minScale is
		// 0.25, and the 500x500 image is centred at x 250, y 0.
		widthRatio = (float)viewWidth / bitmapWidth;
		heightRatio = (float)viewHeight/ bitmapHeight;

		//Use the smaller ratio so the whole image fits
		if (widthRatio > heightRatio)
			minScale = heightRatio;
		else
			minScale = widthRatio;
		scale = minScale;

		//Set corresponding scale value according to the ratio of imageview and bitmap
		matrix.postScale(scale, scale);

		// scaledWidth and scaledHeight set the drag limits in constrainDrag until a zoom replaces
		// them.
		scaledWidth = (int) (scale * bitmapWidth);
		scaledHeight = (int) (scale * bitmapHeight);
		float xPos = (viewWidth - scaledWidth) / 2;
		float yPos = (viewHeight - scaledHeight) / 2;
		matrix.postTranslate(xPos, yPos);
		offsetX = xPos;
		offsetY = yPos;

		//The fail image is drawn centered at half the fitted size
		if (useFallback) {
			matrix.reset();
			scale = minScale / 2;
			matrix.postScale(scale, scale);
			xPos = (viewWidth - bitmapWidth * scale) / 2;
			yPos = (viewHeight - bitmapHeight * scale) / 2;
			matrix.postTranslate(xPos, yPos);
		}
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/**
	 * Read the loading animation drawables from the view attributes
	 * @param attrs
	 */
	private void readAttributes(AttributeSet attrs) {
		//Draw rotating loading animation
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CycleProgressBar, 0, 0);
		Drawable frame = a.getDrawable(0);
		Drawable middle = a.getDrawable(1);
		Drawable rotatingArc = a.getDrawable(2);
		// The styled attributes must supply all three drawables; a missing one makes getDrawable
		// return null and this line fails.
		frameBitmap = toBitmap(frame.getCurrent());
		middleBitmap = toBitmap(middle.getCurrent());
		rotatingBitmap = toBitmap(rotatingArc.getCurrent());

		a.recycle();
	}

	/**
	 * Touch up event will react with two event: single tap, double tap zoom in or zoom out
	 * @param event
	 */
	private void handleUp(MotionEvent event) {
		lastX = -1;
		lastY = -1;

		//A tap shorter than 300ms schedules the single tap task
		if (System.currentTimeMillis() - lastTouchDownTime < 300) {
			if (useFallback) {
				retry();
				return;
			}
			if (singleTapPending) {
				handler.postDelayed(doubleTapTask, 300);
			}
		}

		//Double tap zoom is based on two click event takes place less than 300 ms
		if (lastClickTime == 0) {
			lastClickTime = System.currentTimeMillis();
		}
		else if (System.currentTimeMillis() - lastClickTime < 300) {
			handler.removeCallbacks(doubleTapTask);
			lastClickTime = 0;
			// Double taps alternate between doubling and halving the scale, whatever the current
			// scale is; the result is kept within [minScale, minScale * 4].
			status = zoomIn ? 2 : 3;
			scaleFactor = zoomIn ? 2.0f : 0.5f;
			scale = zoomIn ? scale * 2 : scale / 2;
			zoomIn = !zoomIn;
			pivotX = event.getX();
			pivotY = event.getY();

			//Check if bounds exceeds
			if (scale > minScale * 4)
				scale = minScale * 4;
			else if (scale < minScale)
				scale = minScale;
			invalidate();
		}
		else {
			lastClickTime = System.currentTimeMillis();
		}
	}

	/**
	 * Used to draw the circular rotating animation for loading image.
	 * @param canvas
	 */
	private void drawLoading(Canvas canvas) {
		final float CENTER_X = (float) (getWidth() / 2.0);
		final float CENTER_Y = (float) (getHeight() / 2.0);

		float x = CENTER_X - (float) (frameBitmap.getWidth() / 2.0);
		float y = CENTER_Y - (float) (frameBitmap.getHeight() / 2.0);
		canvas.save();
		// The shared matrix is reset after every draw, so each piece is placed from identity.
		matrix.postTranslate(x, y);
		canvas.drawBitmap(frameBitmap, matrix, paint);
		matrix.reset();
		canvas.restore();

		x = CENTER_X - (float) (middleBitmap.getWidth() / 2.0);
		y = CENTER_Y - (float) (middleBitmap.getHeight() / 2.0);
		canvas.save();
		matrix.postTranslate(x, y);
		canvas.drawBitmap(middleBitmap, matrix, paint);
		matrix.reset();
		canvas.restore();

		float px = (float) (rotatingBitmap.getWidth() / 2.0);
		float py = (float) (rotatingBitmap.getHeight() / 2.0);
		x = CENTER_X - (float) (rotatingBitmap.getWidth() / 2.0);
		y = CENTER_Y - (float) (rotatingBitmap.getHeight() / 2.0);
		canvas.save();
		matrix.postRotate(rotationAngle, px, py);
		matrix.postTranslate(x, y);
		canvas.drawBitmap(rotatingBitmap, matrix, paint);
		matrix.reset();
		canvas.restore();

		// Advances 25 degrees every 10 ms frame and redraws for as long as status stays 0.
		rotationAngle += 25;
		rotationAngle = rotationAngle % 360;
		postInvalidateDelayed(frameDelay);
	}

	/**
	 * Touch move can be two types: double touch move: can be either zoom in or zoom out
	 *                              single touch move: dragging
	 * @param event
	 */
	private void handleMove(MotionEvent event) {
		//Two finger moving
		if (event.getPointerCount() == 2) {
			computeMidpoint(event);
			double currDistance = spacing(event);
			// Spreading fingers apart means zoom in (2), pinching together means zoom out (3).
			status = (currDistance> lastDistance)? 2: 3;
			zoomTo(currDistance);
		}
		//Single finger moving
		else if (event.getPointerCount() == 1) {
			status = 4;
			float curX = event.getX();
			float curY = event.getY();

			// The first move after a touch sets the origin, giving a drag of zero; any later move
			// cancels the pending single tap.
			if (lastX == -1 && lastY == -1) {
				lastX = curX;
				lastY = curY;
			}
			else {
				singleTapPending = false;
			}

			dragX = curX - lastX;
			dragY = curY - lastY;

			if (Math.abs(dragX) < 20 && Math.abs(dragY) < 20) {
				//sliding threshold
			}

			constrainDrag();
			invalidate();
			lastX = curX;
			lastY = curY;
		}
	}

	/**
	 * Calculate the actual distance based on event coordinates, zoom to corresponding scale value
	 * @param distance distance between two fingers
	 */
	private void zoomTo(double distance) {
		// Stops zooming once the scale is already at the limit in the direction of motion.
		if (!(status == 2 && scale < minScale * 4)
				&& !(status == 3 && scale > minScale)) {
			return;
		}

		// Ratio to the previous spacing: fingers going from 100 to 150 pixels apart multiply the
		// scale by 1.5.
		double scaleFactor1 = distance / lastDistance;
		scaleFactor = (float) scaleFactor1;
		scale *= scaleFactor;
		//Scale to [minScale, minScale * 4]
		if (scale > minScale * 4) {
			scale = minScale * 4;
		}
		else if (scale < minScale) {
			scale = minScale;
		}
		invalidate();
		// Only updated when a zoom step is applied, so a blocked gesture measures against the old
		// spacing.
		lastDistance = distance;
	}

	/**
	 * Calculate the distance between two fingers
	 * @param event
	 * @return
	 */
	private double spacing(MotionEvent event) {
		float x = Math.abs(event.getX(0) - event.getX(1));
		float y = Math.abs(event.getY(0) - event.getY(1));
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * Draw bitmap according to sliding offset
	 * @param canvas
     */
	private void drawDragged(Canvas canvas) {
		matrix.reset();

		offsetX = offsetX + dragX;
		offsetY = offsetY + dragY;
		dragX = 0;
		dragY = 0;

		float width = bitmap.getWidth() * scale;
		float height = bitmap.getHeight() * scale;

		// An image narrower or shorter than the view stays centred on that axis and cannot be
		// dragged along it.
		if (width < viewWidth)  offsetX = (viewWidth   - width) / 2;
		if (height < viewHeight) offsetY = (viewHeight - height) / 2;

		matrix.postScale(scale, scale);
		matrix.postTranslate(offsetX, offsetY);
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/**
	 * Limit the drag displacement so the image does not leave the view borders;
	 * at a horizontal border the parent may take over the touch
	 */
	private void constrainDrag() {
		// Past the left or right edge the drag stops at the border and the parent pager may take
		// the touch, so a swipe at the edge turns the page.
		if (offsetX + dragX > 0) {
			dragX = -offsetX;
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		else if (viewWidth - (offsetX + dragX) > scaledWidth) {
			dragX = 0;
			dragX = viewWidth - scaledWidth - offsetX;
			getParent().requestDisallowInterceptTouchEvent(false);
		}
		if (offsetY + dragY > 0) {
			dragY = -offsetY;
		}
		else if (viewHeight - (offsetY + dragY) > scaledHeight) {
			dragY = viewHeight - scaledHeight - offsetY;
		}
	}


	/**
	 * Draw bitmap according to center point and scale value
	 * @param canvas
	 */
	private void drawZoomed(Canvas canvas) {
		matrix.reset();
		matrix.postScale(scale, scale);

		float width = bitmap.getWidth() * scale;
		float height = bitmap.getHeight() * scale;

		if (width < viewWidth) {
			offsetX = (viewWidth  - width) / 2;
		}
		else  {
			// Keeps the pivot point fixed on screen: the offset shifts by pivot * (1 - factor);
			// example: pivot 100 with factor 2 moves the offset by -100.
			offsetX = offsetX + pivotX * (1 - scaleFactor);
			//When offsetX > 0 or offsetX + width < viewWidth, this will cause border
			if (offsetX > 0) {
				offsetX = 0;
			}
			else if (viewWidth - offsetX > width) {
				offsetX = viewWidth - width;
			}
		}

		if (height < viewHeight) {
			offsetY = (viewHeight - height) / 2;
		}
		else {
			offsetY = offsetY + pivotY * (1 - scaleFactor);
			//When offsetY > 0 or offsetY + height < viewHeight, this will cause border
			if (offsetY > 0) {
				offsetY = 0;
			}
			else if (viewHeight - offsetY > height) {
				offsetY = viewHeight - height;
			}
		}

		matrix.postTranslate(offsetX, offsetY);
		scaleFactor = 1;
		// Stored so constrainDrag clamps against the size drawn last.
		scaledWidth = width;
		scaledHeight = height;
		canvas.drawBitmap(bitmap, matrix, null);
	}

	/**
	 * When zoom in or zoom out, compute the fulcrum point of zoom
	 * @param event
	 */
	private void computeMidpoint(MotionEvent event) {
		float x1 = event.getX(0);
		float y1 = event.getY(0);
		float x2 = event.getX(1);
		float y2 = event.getY(1);
		pivotX = (x1 + x2) / 2;
		pivotY = (y1 + y2) / 2;
	}

	/**
	 * Draw the drawable into a new bitmap
	 * @param drawable
	 * @return
	 */
	public Bitmap toBitmap(Drawable drawable) {
		Bitmap bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);
		return bmp;
	}

	/**
	 * Reset status flag for management
	 */
	public void reset() {
		status = -1;
		offsetX = 0;
		offsetY = 0;
		invalidate();
	}

	/**
	 * Show error image when failed to load image
	 */
	final void showFailImage(){
		int defaultImg = R.drawable.load_fail;
		final BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
		// Decodes at half resolution in RGB_565 to keep the fail image small.
		opt.inSampleSize = 2;
		opt.inScaled = true;
		bitmap=  BitmapFactory.decodeResource(getResources(), defaultImg,opt);
		status = 1;
		// Marks the bitmap as the fail image, so drawFitted draws it at half size and loadImage
		// tries again.
		useFallback = true;

		invalidate();
	}

	/**
	 * If failed to load the image, try again
	 */
	private void retry() {
		loadImage();
	}

	/**
	 * @param httpUrl url used to load the image over the network
	 */
	public void setFallbackUrl(boolean useFallback, String httpUrl) {
		fallbackUrl = httpUrl;
		invalidate();
	}

	/**
	 * Load the image from the http url, or show the fail image
	 */
	public void loadImage() {
		boolean bitmapReady = BitmapUtils.isBitmapAlive(bitmap);
		// Does nothing when a real bitmap is present, so selecting a page with a local image keeps
		// it.
		if (!bitmapReady || useFallback) {
			if (StringUtils.isEmpty(fallbackUrl)) {
				showFailImage();
			} else {
				Uri uri = Uri.parse(fallbackUrl);
				String scheme = uri.getScheme();
				if (StringUtils.isEmpty(scheme)) {
					showFailImage();
				}
				else if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
					// Only http and https urls are fetched over the network; the callback gets
					// this view.
					ImageLoader.loadImage(fallbackUrl, null, new ImageLoadCallback(this));
				} else {
					showFailImage();
				}
			}
		}
	}

	public void setmBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		status = 1;
		invalidate();
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getCurrentStatus() {
		return status;
	}

	/**
	 * Record the view size and redraw when the layout changes
	 * @param changed
	 * @param l
	 * @param t
	 * @param r
	 * @param b
     */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			viewWidth = getWidth();
			viewHeight = getHeight();
			if (BitmapUtils.isBitmapAlive(bitmap))
				status = 1;
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean computed = true;
		// While loading, the parent pager keeps the touch so swiping still works.
		if(status == 0) {
			//While loading, let the parent handle the touch
			getParent().requestDisallowInterceptTouchEvent(false);
			computed = super.onTouchEvent(event);
		} else {
			switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					singleTapPending = true;
					lastTouchDownTime = System.currentTimeMillis();
					// Stops the pager from taking gestures meant for zoom or drag.
					getParent().requestDisallowInterceptTouchEvent(true);
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					//Record the initial distance between two fingers
					if (event.getPointerCount() == 2) lastDistance = spacing(event);
					break;

				case MotionEvent.ACTION_MOVE:
					handleMove(event);
					break;

				case MotionEvent.ACTION_POINTER_UP:
					break;

				case MotionEvent.ACTION_UP:
					handleUp(event);
					break;

				case MotionEvent.ACTION_CANCEL:
					// Status -1 draws with the raw matrix until the next layout or bitmap.
					status = -1;
					getParent().requestDisallowInterceptTouchEvent(true);
					lastX = -1;
					lastY = -1;
					break;

				default:
					break;
			}
		}
		return computed;
	}

}
