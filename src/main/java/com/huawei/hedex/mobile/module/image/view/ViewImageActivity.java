/*
 * Shows images from a URL array passed in the launching intent, starting at a given index. Each
 * load shows a cancellable loading dialog, locks touch on ZoomImageView, and after a 300 ms delay
 * has ViewImageHandler start a BitmapLoader request. The LoadCallback results come back here and
 * become handler messages that display the bitmap or a damaged placeholder. Swipes on the view
 * call showNext and showPrevious, which move currentIndex within the array and reload.
 */
package com.huawei.hedex.mobile.module.image.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.view.LoadingDialog;
import com.huawei.hedex.mobile.module.R;
import com.huawei.hedex.mobile.module.image.BitmapLoader;
import com.huawei.hedex.mobile.module.image.LoadCallback;

public class ViewImageActivity extends Activity implements LoadCallback, ImageNavigator
{
    private final String tag = ViewImageActivity.class.getSimpleName();

    ZoomImageView imageView;

    String[] imageUrls = null;

    int currentIndex = 0;

    /**
     * Armed when the dialog is newly shown and cleared by either load result; DialogCancelListener
     * uses it to tell a user cancel from one done on completion.
     */
    boolean waitingForLoad = true;

    private LoadingDialog loadingDialog;

    private Handler handler = new ViewImageHandler(this);

    private void initViews()
    {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setCancelable(true);
        imageView = (ZoomImageView) findViewById(R.id.bbs_image_view);
        imageView.setActionHandler(this);

        loadingDialog.setOnCancelListener(new DialogCancelListener(this));
    }

    final void showDamagedImage()
    {
        // RGB_565 and inSampleSize 2 need about an eighth of a full ARGB_8888 decode: half the
        // bytes per pixel and a quarter of the pixels.
        int damagedId = R.drawable.imag_damaged;
        BitmapFactory.Options option = new BitmapFactory.Options();
        option.inPreferredConfig = Bitmap.Config.RGB_565;
        option.inSampleSize = 2;
        option.inScaled = true;
        Bitmap image = BitmapFactory.decodeResource(getResources(), damagedId, option);
        StringBuilder caption = new StringBuilder();
        // The caption is one-based, so index 0 of 5 images shows 1/5.
        caption.append(currentIndex + 1).append("/").append(imageUrls.length);

        imageView.setImage(image, caption.toString());
    }

    private void loadCurrentImage()
    {
        if (imageUrls != null)
        {
            // waitingForLoad is re-armed only when the dialog is newly shown.
            if (loadingDialog != null && !loadingDialog.isShowing())
            {
                waitingForLoad = true;
                loadingDialog.show();
            }
            // The view ignores touch until onLoaded or onLoadFailed clears this.
            imageView.setIsLoading(true);
            // 18: load the current image
            handler.sendEmptyMessageDelayed(18, 300);
        }
    }

    @Override
    public void showNext()
    {
        if (imageUrls == null)
            return;
        // Stops at the last image; there is no wrap-around.
        if (currentIndex < imageUrls.length - 1)
        {
            currentIndex = currentIndex + 1;
            loadCurrentImage();
        }

    }

    @Override
    public void onLoadFailed(String url, int errorCode, String description)
    {
        waitingForLoad = false;
        imageView.setIsLoading(false);
        // This cancel reaches DialogCancelListener, which does nothing because waitingForLoad was
        // just cleared.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.cancel();
        }
        // 19: show the damaged image
        handler.sendEmptyMessage(19);
    }

    @Override
    public void onLoaded(String url, Bitmap image)
    {
        waitingForLoad = false;
        imageView.setIsLoading(false);
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.cancel();
        }

        if (image != null)
        {
            // Sent as a message so the bitmap is displayed by the handler on the main thread,
            // where the activity created it.
            Message msg = handler.obtainMessage();
            msg.obj = image;
            // 17: show the loaded image
            msg.what = 17;
            msg.sendToTarget();
        }
        else
        {
            // A null bitmap is handled as a failure.
            handler.sendEmptyMessage(19);
        }

    }

    @Override
    public void showPrevious()
    {
        if (imageUrls == null)
            return;
        if (currentIndex > 0)
        {
            currentIndex = currentIndex - 1;
            loadCurrentImage();
        }
    }

    @Override
    public void finish()
    {
        BitmapLoader.getInstance(this).clearMemory();
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_image);

        Bundle bundle = getIntent().getExtras();

        if (bundle != null)
        {
            // Without this array imageUrls stays null, and loading and navigation do nothing.
            if (bundle.containsKey("imageAttchData"))
            {
                imageUrls = bundle.getStringArray("imageAttchData");
            }
        }

        if (bundle != null)
        {
            if (bundle.containsKey("imageIndex"))
            {
                currentIndex = bundle.getInt("imageIndex");
            }
        }

        // Must precede loadCurrentImage, which uses the dialog and view created here.
        initViews();
        loadCurrentImage();
    }

    @Override
    public void onLowMemory()
    {
        Logger.error(tag, "onLowMemory");
        super.onLowMemory();
    }
}
