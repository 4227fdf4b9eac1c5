/*
 * Runs the barcode scanning screen. It picks a layout by language and places the history and
 * scan-description views from the screen size. It wires the buttons to listeners that either
 * finish with a result code or toggle the torch. On resume it opens the camera once the preview
 * surface exists, either at once or later in surfaceCreated, and that creates a CaptureHandler to
 * drive preview and decoding. On pause it quits that handler, closes the camera and releases the
 * beep player. hasSurface links the surface callbacks to onResume so the camera is set up only
 * once per surface.
 */
package com.huawei.hedex.mobile.barcode.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.Result;
import com.huawei.hedex.mobile.barcode.camera.CameraManager;
import com.huawei.hedex.mobile.barcode.decode.CaptureHandler;
import com.huawei.hedex.mobile.barcode.util.BarcodeDialog;
import com.huawei.hedex.mobile.barcode.util.DialogStrings;
import com.huawei.hedex.mobile.barcode.util.FinishCountdown;
import com.huawei.hedex.mobile.barcode.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * BarcodeScanner entrance activity. It will listen camera preview callback data and camera callback.
 * It will initialize the camera and do the according operation like auto focus,etc. 
 * Also, it will receive the decode callback from the decodeHandler, and do the further operation after receiving the decode data, like camera preview again.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    
    private String TAG = "CaptureActivity";

    //The tag for multi conditional
    private boolean hasSurface = false;
    /**
     * Overwritten in onCreate by the GlobalLang extra; if that extra is absent the value becomes
     * null, and the non-"en" layout is chosen.
     */
    private String language = "en";
    /**
     * Package-private so FlashlightClickListener can toggle it; onPause clears it and turns the
     * torch off before the camera closes.
     */
    boolean flashlightOn = false;
    /**
     * Set from the "ischeck" extra; initCamera clears it on its first camera failure, so the
     * unavailable-camera dialog appears at most once.
     */
    private boolean checkMode = false;
    /**
     * Created on the first onResume only and stopped in onDestroy; each successful decode restarts
     * its countdown.
     */
    private FinishCountdown inactivityTimer;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer beepPlayer;
    /**
     * Recomputed on every resume: true only while the ringer mode is normal.
     */
    private boolean playBeep;
    private boolean vibrate;
    private ViewfinderView viewfinderView;
    /**
     * Non-null from a successful initCamera until onPause; getHandler() exposes it so the decode
     * thread can post its replies here.
     */
    private CaptureHandler decodeHandler;
    /**
     * These two are only ever null here, so every CaptureHandler built by this class lets
     * DecodeThread fall back to its default format sets and no character-set hint.
     */
    private Vector decodeFormats;
    private String characterSet;

    //Widget
    private Button historyButton;
    private TextView historyText;
    private Button manualInputButton;
    private Button backButton;
    /**
     * Package-private so FlashlightClickListener can update its selected state.
     */
    Button flashlightButton;
    private String title;
    private Activity activity;
    private int screenWidth;
    private int screenHeight;
    /**
     * shortSide and longSide are set once in onCreate and do not depend on orientation, so they
     * stay valid after rotation.
     */
    private int shortSide;
    private int longSide;
    private float density;
    private TextView scanDescription;
    private RelativeLayout historyLayout;
    private RelativeLayout.LayoutParams historyLayoutParams;
    private RelativeLayout.LayoutParams scanLayoutParams;
    private SurfaceView previewView;
    /**
     * Scratch value for every by-name resource lookup; layouts, views and the beep sound are all
     * found with getIdentifier at runtime.
     */
    private int resourceId = 0;
    
    //Initialize camera.
    private void initCamera(SurfaceHolder surfaceHolder) {

        try {
            // The decode handler is only created after this open succeeds, because its constructor
            // starts the preview on the opened camera.
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            // On an I/O failure decodeHandler stays null, so no preview or decoding starts until a
            // later resume.
            return;
        } catch (RuntimeException e) {
            if (checkMode) {
                checkMode = false;
            	BarcodeDialog.showDialog(activity, title, DialogStrings.getConfirmText(language), DialogStrings.getCancelText(language), new DialogResultListener(this), false);
            }
            // A runtime failure means the camera could not be used; the driver is closed so the
            // next onResume can try again.
            CameraManager.getInstance().closeDriver();
            return;
        }
        // The null check keeps one handler per open; onPause nulls it, so each resume gets a fresh
        // handler and decode thread.
        if (decodeHandler == null) {
            decodeHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }
    
    //Restart camera.
    private synchronized void restartCamera() {
        // Called on configuration change: it re-enables preview and resumes it, keeping manual
        // input disabled while the resume runs, and then places the overlays again for the new
        // orientation.
        CameraManager.setPreviewEnabled(true);
        manualInputButton.setEnabled(false);
        CameraManager.getInstance().resumePreview();
        manualInputButton.setEnabled(true);
        
        updateLayoutParams();
    }
    
    private void updateLayoutParams() {
        historyLayoutParams = (RelativeLayout.LayoutParams) historyLayout.getLayoutParams();
        scanLayoutParams = (RelativeLayout.LayoutParams) scanDescription.getLayoutParams();
        // Converts 5 dp to pixels with rounding; at density 2.0 this is (int)(10.5) = 10 px.
        int leftMargin = (int) (5 * density + 0.5f);
        //Portrait
        if (getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT){
            // Integer division throughout; for a 720x1280 screen at density 2: right margin
            // 720/15+10 = 58, top margin (1280+576)/2+10 = 938.
            historyLayoutParams.rightMargin = shortSide / 15 + leftMargin;
            historyLayoutParams.topMargin = (longSide + shortSide * 4 / 5) / 2 + leftMargin;
            scanLayoutParams.topMargin = longSide * 1 / 5;
            scanLayoutParams.rightMargin = shortSide / 15 + leftMargin;
            scanLayoutParams.leftMargin = shortSide / 15 + leftMargin;
        //Landscape
        } else {
            // Landscape uses 10 dp (20 px at density 2): history right margin 1280/10+20 = 148,
            // top margin 20*5/2 = 50, scan top 720/6 = 120; the scan view keeps its previous left
            // and right margins.
            leftMargin = (int) (10 * density + 0.5f);
            historyLayoutParams.rightMargin = longSide / 10 + leftMargin;
            historyLayoutParams.topMargin = leftMargin * 5 / 2;
            scanLayoutParams.topMargin = shortSide * 1 / 6;
        }
        // The params objects were changed in place, and setting them back is what makes the views
        // lay out again with the new margins.
        historyLayout.setLayoutParams(historyLayoutParams);
        scanDescription.setLayoutParams(scanLayoutParams);
    }
    
    protected void finishWithHistory() {
        // Result code 14 tells the caller the user chose history; 15 in finishWithManualInput
        // marks manual input.
        this.setResult(14);
        this.finish();        
    }
    
    protected void setHistoryVisibility(int visibility) {
        // The null checks let this run before onCreate has looked up the views.
        if (historyButton != null) {
            historyButton.setVisibility(visibility);
        }
        
        if (historyText != null) {
            historyText.setVisibility(visibility);
        }
    }
    
    protected void finishWithManualInput() {
        this.setResult(15);
        this.finish();        
    }
    
    protected void setManualInputVisibility(int visibility) {
        if (manualInputButton != null) {
            manualInputButton.setVisibility(visibility);
        }
    }
    
    protected void exit() {
        this.finish();
    }
    
    /**
     * Returns true only for a non-null, non-empty result, after showing a toast of the barcode
     * label followed by the result, such as "123". Null or "" shows the incorrect-barcode toast
     * and returns false, so noResult actually means a result was found.
     */
    public boolean checkResult(String result, int type, Context context) {
        boolean noResult = false;
        String noResultText = DialogStrings.getIncorrectBarcodeText(language);
        
        if (result != null && !"".equals(result)) {
            if (result.equals("")) {
                Toast.makeText(activity, "Scan failed!", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, DialogStrings.getBarcodeLabel(language) + result, Toast.LENGTH_SHORT).show();
            }
            noResult = true;
        } else {
            Toast.makeText(activity, noResultText, Toast.LENGTH_SHORT).show();          
        }
        return noResult;
    }
    
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }
    
    /**
     * Null when the camera is not open; DecodeHandler posts its success (3) and failure (2)
     * replies to whatever this returns.
     */
    public Handler getHandler() {
        return decodeHandler;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Called by CaptureHandler on a decode-success message, which leaves it in SUCCESS. No new
     * frame is requested here, so scanning pauses until a restart message (8) arrives.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.startCountdown();
        // beepPlayer is null if ringing was off at resume or preparing the sound failed, and then
        // no beep is played.
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 200 ms.
            vibrator.vibrate(200L);
        }
    }
    
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity handles the change itself, so the preview is resumed and the overlays are
        // placed again for the new orientation.
        restartCamera();
    }
    
    /**
     * Rewinds the beep after each play so the next start() plays it again from the beginning.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new RestartOnCompletionListener(this);
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        activity = this;
        checkMode = getIntent().getBooleanExtra("ischeck", false);
        language = getIntent().getStringExtra("GlobalLang");
        title = DialogStrings.getCameraUnavailableText(language);
        // A missing GlobalLang extra makes language null, and this comparison is then false, so
        // barcode_camera_zh is used.
        if ("en".equalsIgnoreCase(language)) {
            resourceId = activity.getResources().getIdentifier("barcode_camera_en", "layout", activity.getPackageName());
            super.setContentView(resourceId);
        } else {
        	resourceId = activity.getResources().getIdentifier("barcode_camera_zh", "layout", activity.getPackageName());
            super.setContentView(resourceId);
        }
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();

        density = this.getResources().getDisplayMetrics().density;
        // For a 720x1280 screen in either orientation, shortSide is 720 and longSide is 1280.
        shortSide = screenHeight > screenWidth ? screenWidth : screenHeight;
        longSide = screenHeight < screenWidth ? screenWidth : screenHeight;
        
        resourceId = activity.getResources().getIdentifier("viewfinder_view", "id", activity.getPackageName());
        viewfinderView = (ViewfinderView) findViewById(resourceId);
        
        resourceId = activity.getResources().getIdentifier("btn_history", "id", activity.getPackageName());
        historyButton = (Button) findViewById(resourceId);
        
        resourceId = activity.getResources().getIdentifier("history_text", "id", activity.getPackageName());
        historyText = (TextView) findViewById(resourceId);
        
        resourceId = activity.getResources().getIdentifier("btn_manul_input", "id", activity.getPackageName());
        manualInputButton = (Button) findViewById(resourceId);
        
        resourceId = activity.getResources().getIdentifier("btn_flashlight", "id", activity.getPackageName());
        flashlightButton = (Button) findViewById(resourceId);
        
        resourceId = activity.getResources().getIdentifier("btn_back", "id", activity.getPackageName());
        backButton = (Button) findViewById(resourceId);
        
        resourceId = activity.getResources().getIdentifier("history_description", "id", activity.getPackageName());
        historyLayout = (RelativeLayout) findViewById(resourceId);
        
        resourceId = activity.getResources().getIdentifier("scan_description", "id", activity.getPackageName());
        scanDescription = (TextView) findViewById(resourceId);
        
        boolean hasFlash = this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!hasFlash) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout of the other
            // controls does not shift.
            flashlightButton.setVisibility(View.INVISIBLE);
        }
        
        // This must come after the views and screen sizes are looked up, since it reads both.
        updateLayoutParams();
        hasSurface = false;

        historyButton.setOnClickListener(new HistoryClickListener(this));
        manualInputButton.setOnClickListener(new ManualInputClickListener(this));
        flashlightButton.setOnClickListener(new FlashlightClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
    }
    
    @Override
    protected void onDestroy() {
        inactivityTimer.stopCountdown();
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        // The order matters: the torch goes off and the handler quits (stopping the preview and
        // the decode thread) before the camera driver is closed.
        super.onPause();
        //turn off flash light
        if (flashlightOn) {
            flashlightOn = false;
            flashlightButton.setSelected(false);
            CameraManager.getInstance().setTorch(false);
        }
        
        if (decodeHandler != null) {
            decodeHandler.quit();
            decodeHandler = null;
        }
        CameraManager.getInstance().closeDriver();
        if (beepPlayer != null) {
            // The player is released on every pause, and onResume rebuilds it while beepPlayer is
            // null.
            beepPlayer.release();
            beepPlayer = null;
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The camera manager is set up once; the countdown starts on the first resume and keeps
        // running across later ones.
        CameraManager.init(activity);
        if (inactivityTimer == null) {
            inactivityTimer = new FinishCountdown(activity);
        }
        // Re-enables the preview that the camera manager checks before a new CaptureHandler starts
        // it.
        CameraManager.setPreviewEnabled(true);
        updateLayoutParams();
        resourceId = activity.getResources().getIdentifier("preview_view", "id", activity.getPackageName());
        previewView = (SurfaceView) findViewById(resourceId);
        surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists.
            // Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // Push buffers are what camera preview surfaces need on older Android versions.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Cleared after any immediate initCamera call above, so a CaptureHandler created later in
        // surfaceCreated also sees null values.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // setVolumeControlStream makes the hardware volume keys adjust the music stream that the
        // beep uses.
        if (playBeep && beepPlayer == null) {
            // Play the beep on the music stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            resourceId = activity.getResources().getIdentifier("beep", "raw", activity.getPackageName());
            AssetFileDescriptor file = getResources().openRawResourceFd(resourceId);
            try {
                // The descriptor is closed right after setDataSource; the beep volume is 0.1 on
                // both channels, and prepare() runs synchronously so start() can run later without
                // delay.
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves no player, so handleDecode skips the beep.
                beepPlayer = null;
            }
        }
        vibrate = true;
    }
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	/**
	 * The guard makes sure only the first surfaceCreated per surface opens the camera, even if
	 * onResume has already added the callback again.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
	}

	/**
	 * Clearing the flag makes the next resume wait for surfaceCreated instead of opening the
	 * camera on a surface that is gone.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
	}
}
