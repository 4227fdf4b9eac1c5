/*
 * Lets the user compose a forum topic: choose a category, enter a title and content, and attach
 * images from the camera or the gallery before posting. onCreate runs initData, initViews and
 * initListeners in that order, because the views read the category data and the listeners need the
 * views. Picked and captured images over 500 KB are compressed first, and every image ends up in
 * attachPaths, which backs the attachment grid. On submit, a post with no attachments goes
 * straight to BBSPostController; otherwise the images are uploaded first under a progress dialog,
 * and UploadCallback receives the topic, category and result list.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hedex.mobile.common.base.BaseActivity;
import com.huawei.hedex.mobile.common.component.http.HttpRequester;
import com.huawei.hedex.mobile.common.component.http.upload.HttpAttachResultDto;
import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadParam;
import com.huawei.hedex.mobile.common.component.http.upload.HttpUploadTask;
import com.huawei.hedex.mobile.common.utility.BitmapUtils;
import com.huawei.hedex.mobile.common.utility.FileUtils;
import com.huawei.hedex.mobile.common.utility.ImageCompressManager;
import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.common.utility.PopupHelper;
import com.huawei.hedex.mobile.common.utility.StringUtils;
import com.huawei.hedex.mobile.common.utility.ToastUtils;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.common.view.OnTitleBarActionListener;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.attachbox.AttachAdapter;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.utils.BitmapUtil;
import com.huawei.hedex.mobile.enterprise.bbs.controller.BBSPostController;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSCategoryItemDto;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSChildCategoryDto;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;
import com.huawei.hedex.mobile.enterprise.bbs.helper.AttachDelPopupHelper;
import com.huawei.hedex.mobile.enterprise.bbs.helper.HttpUploadHelper;
import com.huawei.hedex.mobile.enterprise.bbs.helper.TextCounterHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Post Activity
 *
 */
public class BBSPostActivity extends BaseActivity 
{
    static final String logTag = BBSPostActivity.class.getSimpleName();
    
    /**
     * Latest gallery picker result; handlePickedImages replaces it on each pick.
     */
    ArrayList<String> selectedImages = new ArrayList<String>();
    /**
     * Parallel to compressIndexes: the same position in both lists holds a large image and its
     * index in selectedImages.
     */
    ArrayList<String> imagesToCompress = new ArrayList<String>();
    ArrayList<Integer> compressIndexes = new ArrayList<Integer>();
    
    /** attach paths the whole list (shown in the attachment grid) */
    ArrayList<String> attachPaths = new ArrayList<String>();
    /** newly added attach paths */
    ArrayList<String> newAttachPaths = new ArrayList<String>();
    /** attached images paths */
    ArrayList<String> attachedPaths = new ArrayList<String>();
    
    /**
     * Popup that the back key dismisses first; this class never assigns it.
     */
    protected PopupWindow popWindow;
    protected PopupWindow classPopWindow;
    
    private CommonTitleBar titleBar;
    private RelativeLayout classLayout;
    private GridView titleGridView;
    private EditText titleEdit;
    private EditText contentEdit;
    private TextView contentCountView;
    private GridView attachGridView;
    AttachAdapter attachAdapter;
    AttachDelPopupHelper attachDelHelper;
    
    /**
     * File the camera was asked to write the latest capture to; openCamera resets it and
     * handleCapturedImage reads it.
     */
    private String cameraImagePath;
    
    HttpUploadTask uploadTask;
    ProgressDialog progressDialog;
    ImageCompressManager imageCompressor;
    /**
     * Callback for gallery compression results; it is also handed to BBSPostController.
     */
    PostCompressHandler postResultListener;
    BBSPostController controller;
    
    private BBSChildCategoryDto childCategory = null;
    ArrayList<BBSCategoryItemDto> categoryItems = null;
    TextView classChooseText;
    /**
     * Preselected category, indexing categoryItems after its first entry is dropped; -1 when the
     * intent does not supply one.
     */
    int currentCategoryIndex;
    
    /**
     * Cleared whenever submitTopic rejects the input.
     */
    private boolean sending = false;
    
    OnTitleBarActionListener titleBarListener = new PostTitleBarListener(this);
    
    private View.OnClickListener pickOptionClickListener = new PostImageOptionListener(this);
    
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new PostHandler(this);
    
    @Override
    public String getPageTitle()
    {
        return "bbspost";
    }

    /**
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_post);
        initData();
        initViews();
        initListeners();
        
        clearCameraDir();
    }

    private void initData()
    {
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            // Category and index data come only from the launching intent's extras; without extras
            // the fields stay at their defaults.
            childCategory = (BBSChildCategoryDto)getIntent().getExtras().getSerializable("category");
            categoryItems = (ArrayList<BBSCategoryItemDto>)getIntent().getExtras()
                    .getSerializable("categoryItems");
            currentCategoryIndex = getIntent().getExtras().getInt("current_category_index", -1);
        }
        
        if (categoryItems != null && categoryItems.size() > 0)
        {
            // The first entry is dropped before any use, so currentCategoryIndex and the popup
            // names all refer to the shortened list.
            categoryItems.remove(0);
        }
        postResultListener = new PostCompressHandler(this);
        controller = new BBSPostController(this, postResultListener);
        
        // Resets every path list so a new post starts with no attachments or pending compressions.
        selectedImages.clear();
        imagesToCompress.clear();
        compressIndexes.clear();
        attachPaths.clear();
        newAttachPaths.clear();
        attachedPaths.clear();
    }
    
    private void initViews()
    {
        classLayout = (RelativeLayout)findViewById(R.id.rl_post_class);
        classChooseText = (TextView)findViewById(R.id.tv_title_choose_class);
        titleEdit = (EditText)findViewById(R.id.tv_post_title);
        titleGridView = (GridView)findViewById(R.id.title_conten);
        
        titleBar = (CommonTitleBar)findViewById(R.id.titleBar);
        LayoutParams layoutParams = titleBar.getLayoutParams();
        // The title bar height is set from BbsManager.getScale(), truncated to an int.
        layoutParams.height = (int)BbsManager.getScale();
        
        attachGridView = (GridView)findViewById(R.id.post_attachment_gridview);
        attachAdapter = new AttachAdapter(this, attachPaths);
        // A colour of 0 is fully transparent, so pressing a grid cell shows no highlight.
        attachGridView.setSelector(new ColorDrawable(0));
        attachGridView.setAdapter(attachAdapter);
        
        contentEdit = (EditText)findViewById(R.id.post_content_edit);
        contentCountView = (TextView)findViewById(R.id.post_content_info);
        
        // With no categories the category row is hidden, which also makes submitTopic skip the
        // third-level category check.
        if(categoryItems.size() < 1)
        {
            classLayout.setVisibility(View.GONE);
        }
        else if(currentCategoryIndex >= 0)
        {
            // The tag holds the category id that submitTopic later reads, and the label shows the
            // name decoded from HTML.
            classChooseText.setTag(categoryItems.get(currentCategoryIndex).getCategoryId());
            classChooseText.setText(Html.fromHtml(categoryItems.get(currentCategoryIndex).getCategoryName()));
        }
        
        // 3000 is passed as the content limit, and the counter is bound to contentCountView and
        // shown at once.
        TextCounterHelper contentHelper = new TextCounterHelper(this, contentEdit, 3000);
        contentHelper.bindTipTextView(contentCountView);
        contentHelper.showTipCount();
    }

    private void initListeners()
    {
        attachGridView.setOnItemClickListener(new PostItemClickListener(this));
        attachDelHelper = new AttachDelPopupHelper();
        attachDelHelper.initAttachPopWnd(this);
        attachDelHelper.bindDelListener(new AttachDeleteListener(this));
        
        titleBar.setOnBtnClickListener(titleBarListener);
        
        classLayout.setOnClickListener(new PostSubmitClickListener(this));
    }
    
    final void showClassPopup()
    {
        // The names are read on every call but used only when the popup is first built, so later
        // calls reuse the first popup with its original names and selection.
        String[] categoryNames = getCategoryNames();
        if (classPopWindow == null)
        {
            classPopWindow = PopupHelper.createPopupWindow(this, R.layout.component_popwindow_class, categoryNames,
                    new CategoryClickListener(this), 2, R.drawable.bbs_post_homepage_bg_border, currentCategoryIndex);
        }
        // -1 is MATCH_PARENT, so the popup fills the width and height of the window.
        classPopWindow.setWindowLayoutMode(-1, -1);
        if (classPopWindow != null && !classPopWindow.isShowing())
        {
            classPopWindow.showAsDropDown(classLayout);
        }
    }
    
    private String[] getCategoryNames()
    {
        String[] categoryNames = null;
        // Returns null when there are no items; names are returned raw, without the HTML decoding
        // used for the row label.
        if (null == categoryItems)
        {
            categoryNames = null;
        }
        else
        {
            categoryNames = new String[categoryItems.size()];
            for (int i = 0; i < categoryItems.size(); i++)
            {
                categoryNames[i] = categoryItems.get(i).getCategoryName();
            }
        }
        return categoryNames;
    }
    
    final void submitTopic()
    {
        // The first and second level ids are copied from the launching category into a new DTO, so
        // the intent's object is not modified.
        int firstCategoryId = childCategory.getFirstCategoryId();
        int secondCategoryId = childCategory.getSecondCategoryId();
        
        BBSChildCategoryDto category = new BBSChildCategoryDto();
        category.setFirstCategoryId(firstCategoryId);
        category.setSecondCategoryId(secondCategoryId);
        
        if(classLayout.getVisibility() == View.VISIBLE)
        {
            Object tag = classChooseText.getTag();
            // A missing tag or an id below 1 means no usable category was chosen, so the post is
            // refused with a toast.
            if (null == tag || (Integer)tag < 1)
            {
                ToastUtils.showToast(this, getString(R.string.bbs_tips_topic_class_empty));
                sending = false;
                return;
            }
            category.setThirdCategoryId((Integer)tag);
        }
        
        // check title
        String title = titleEdit.getText().toString();
        if (StringUtils.isEmpty(title))
        {
            ToastUtils.showToast(this, getString(R.string.bbs_tips_topic_title_empty));
            sending = false;
            return;
        }
        
        // check content
        String content = contentEdit.getText().toString();
        if (StringUtils.isEmpty(content))
        {
            ToastUtils.showToast(this, getString(R.string.bbs_tips_topic_content_empty));
            sending = false;
            return;
        }
        else
        {
            BBSTopicDto topic = new BBSTopicDto();
            // Title and content are checked for emoji after trimming, and either one blocks the
            // post with its own toast.
            if (StringUtils.containsEmoji(title.trim()))
            {
                Toast.makeText(this, R.string.bbs_title_face, Toast.LENGTH_SHORT).show();
            }
            else if (StringUtils.containsEmoji(content.trim()))
            {
                Toast.makeText(this, R.string.bbs_reply_face, Toast.LENGTH_SHORT).show();
            }
            else
            {
                try
                {
                    // Content and title are URL-encoded as UTF-8 after trimming; if the encoding
                    // is unsupported, the trimmed raw text is used instead.
                    topic.setContent(URLEncoder.encode(content.trim(), "UTF-8"));
                }
                catch (UnsupportedEncodingException e)
                {
                    topic.setContent(content.trim());
                }
                try
                {
                    topic.setTopicTitle(URLEncoder.encode(title.trim(), "UTF-8"));
                }
                catch (UnsupportedEncodingException e)
                {
                    topic.setTopicTitle(title.trim());
                }
                
                // The list starts empty; with no attachments it is passed empty to postTopicData,
                // otherwise it goes to UploadCallback for the upload.
                ArrayList<HttpAttachResultDto> attachResults = new ArrayList<HttpAttachResultDto>();
                
                if (attachPaths.size() == 0)
                {
                    progressDialog = showProgressDialog(false);
                    
                    controller.postTopicData(topic, category, attachResults, progressDialog);
                }
                else
                {
                    ArrayList<HttpUploadParam> remoteparams = new ArrayList<HttpUploadParam>();
                    // Every path in attachPaths is turned into an upload parameter under this API
                    // name, including camera and gallery images.
                    String apiName = "GroupSpace.Image";
                    HttpUploadHelper.addGSUploadParams(remoteparams, attachPaths, apiName);
                    
                    // Upload mode shows a horizontal bar with a kb counter instead of a spinner.
                    progressDialog = showProgressDialog(true);
                    uploadTask = HttpRequester.upload(remoteparams, new UploadCallback(this,
                            attachResults, topic, category), progressDialog);
                    // Dismissing the upload dialog cancels the upload.
                    progressDialog.setOnDismissListener(new PostDismissTaskCancelListener(this));
                }
            }
        }
    }

    /**
     * Popup the camera dialog
     */
    final void showCameraDialog()
    {
        // The dialog is shown before its window content is replaced below, so the custom layout
        // takes the place of the default alert layout.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        this.cameraDialog = dialog;
        dialog.show();
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.component_popwindow, null);
        LinearLayout itemCotainer = (LinearLayout)view.findViewById(R.id.itemLine);
        // Order matters: the camera entry comes first and the album entry second.
        int[] menuIds = { R.string.bbs_photo_camera, R.string.bbs_photo_album };
        
        List<String> MenuItemList = new ArrayList<String>();
        for (int resId : menuIds)
        {
            try
            {
                String item = getResources().getString(resId);
                // Labels that are missing or empty are skipped, so the list can hold fewer than
                // two entries.
                if (!TextUtils.isEmpty(item))
                {
                    MenuItemList.add(item);
                }
            }
            catch (Resources.NotFoundException e)
            {
                Logger.logThrowable(logTag, e);
            }
        }
        String[] MenuItem = new String[MenuItemList.size()];
        MenuItemList.toArray(MenuItem);
        
        if (MenuItem.length > 0)
        {
            // Each option's view id is its position among the surviving labels (0, 1), so if the
            // camera label were skipped the album option would get id 0.
            int tvId = 0;
            LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            tvLp.setMargins(10, 0, 10, 10);
            for (String Item : MenuItem)
            {
                View itemView = LayoutInflater.from(this).inflate(R.layout.component_popwindow_item_text_bg, null);
                TextView textView = (TextView)itemView.findViewById(R.id.tv_popwindow_item);
                textView.setText(Item);
                textView.setId(tvId);
                textView.setBackgroundResource(R.drawable.ic_groupspace_photo_bg);
                textView.setOnClickListener(pickOptionClickListener);
                // The text view is detached from its inflated wrapper because a view with a parent
                // cannot be added to another layout.
                LinearLayout itemViewParent = (LinearLayout)textView.getParent();
                itemViewParent.removeView(textView);
                itemCotainer.addView(textView, tvLp);
                tvId += 1;
            }
        }
        
        TextView cancelButton = (TextView)view.findViewById(R.id.popwindow_but_cancel);
        view.setOnClickListener(new PostContentClickListener(this));
        
        cancelButton.setOnClickListener(new PostCancelClickListener(this));
        
        // The window is stretched to the full screen so the inflated layout covers it.
        Window alertDialogWnd = cameraDialog.getWindow();
        alertDialogWnd.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        alertDialogWnd.setContentView(view);
    }

    private void clearCameraDir()
    {
        // Only plain files are deleted and subdirectories are left alone; this runs on each
        // creation, so captures from earlier sessions are discarded.
        File cameraFile = new File(FileUtils.getSystemCacheDirectoryPath() + "/ExampleCo/camera");
        if (cameraFile.exists())
        {
            File[] files = cameraFile.listFiles();
            if (null != files)
            {
                for (File file : files)
                {
                    if (file.isFile())
                    {
                        file.delete();
                    }
                }
            }
        }
    }
    /**
     * Show progress dialog
     *
     * @param showUploadProgress if need to show upload progress or not
     * @return progress dialog object
     */
    public ProgressDialog showProgressDialog(boolean showUploadProgress)
    {
        // The dialog is stored in the field as well as returned, so later calls replace the
        // field's dialog.
        progressDialog = new ProgressDialog(this);
        String message = getString(R.string.bbs_posting);
        progressDialog.setMessage(message);
        if (showUploadProgress)
        {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setTitle(R.string.topic_attach_post);
            // The bar's current and max values are shown with a kb suffix, so the upload code is
            // expected to report progress in kilobytes.
            progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
            progressDialog.setCanceledOnTouchOutside(false);
        }
        else
        {
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        
        progressDialog.show();
        
        return progressDialog;
    }
    /**
     * Open the camera to take a picture
     */
    public void openCamera()
    {
        // Cleared first so that a failed launch does not leave an earlier path behind.
        cameraImagePath = null;
        String photoPath = null;
        String status = Environment.getExternalStorageState();
        // The camera directory is created only when external storage is mounted; if it is
        // unmounted or the directory cannot be created, nothing is launched.
        if (status.equals(Environment.MEDIA_MOUNTED))
        {
            File file = new File(FileUtils.getSystemCacheDirectoryPath() + "/ExampleCo/camera");
            if (file.exists() || file.mkdirs())
            {
                // The file name is the current time in milliseconds plus .jpg, which gives each
                // capture a new file in the same directory.
                photoPath = FileUtils.getSystemCacheDirectoryPath() + "/ExampleCo/camera/"
                        + System.currentTimeMillis() + ".jpg";
                cameraImagePath = photoPath;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                Uri uri = Uri.fromFile(new File(photoPath));
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                
                try
                {
                    // Request code 1 makes onActivityResult pass the result to
                    // handleCapturedImage.
                    this.startActivityForResult(intent, 1);
                }
                catch (ActivityNotFoundException exception)
                {
                    Logger.logThrowable(logTag, exception);
                    return;
                }
            }
            else
            {
                return;
            }
        }
        else
        {
            return;
        }
    }

    /**
     * Handles the results of the started activities
     *
     */
    @Override
    protected void onActivityResult(int launcher, int result, Intent intent)
    {
        super.onActivityResult(launcher, result, intent);
        // Cancelled or failed results are ignored for all request codes.
        if (result != Activity.RESULT_OK)
        {
            return;
        }
        
        switch (launcher)
        {
            case 0:
                // Code 0 submits again only when the returned intent reports success.
                if (intent.getBooleanExtra("success", false))
                {
                    submitTopic();
                }
                break;
            case 1:
                // The captured image is found through cameraImagePath rather than through the
                // returned intent's data.
                handleCapturedImage(intent);
                break;
            case 2:
                handlePickedImages(intent);
                break;
            default:
                break;
        }
    }

    private void handlePickedImages(Intent intent)
    {
        selectedImages.clear();
        compressIndexes.clear();
        imagesToCompress.clear();
        if (intent.getExtras() != null)
        {
            // If there are no extras, selectedImages stays as the empty list cleared above.
            selectedImages = (ArrayList<String>)intent.getExtras().get("COMPONENT_CHOOSE_IMG_RESULT");
        }
        boolean hasLargeImage = collectLargeImages(selectedImages);
        
        if (hasLargeImage)
        {
            progressDialog = showProgressDialog(false);
            progressDialog.setMessage("Compress...");
            progressDialog.setCanceledOnTouchOutside(false);
            // compress the gallery picture
            imageCompressor = new ImageCompressManager(this, 500, postResultListener, progressDialog);
            progressDialog.setOnDismissListener(new PostPopupDismissListener(this));
            imageCompressor.compress(imagesToCompress);
        }
        else
        {
            // With nothing to compress, the picker result is applied to the grid directly.
            updateAttachments(selectedImages);
        }
    }

    /**
     * Appends to imagesToCompress and compressIndexes, which the caller has already cleared; for
     * example, sizes [120, 800, 650] KB give paths 1 and 2, indexes [1, 2] and true. The test is
     * strict, so a file of exactly 500 KB is not compressed.
     */
    private boolean collectLargeImages(List<String> sourcePaths)
    {
        boolean foundLarge = false;
        for (int i = 0; i < sourcePaths.size(); i++)
        {
            long fileSizeKB = FileUtils.getFileSizeKb(sourcePaths.get(i));
            if (fileSizeKB > 500L)
            {
                imagesToCompress.add(sourcePaths.get(i));
                compressIndexes.add(i);
                foundLarge = true;
            }
        }
        return foundLarge;
    }

    /**
     * Makes the gallery attachments match the new selection and leaves camera photos alone; a null
     * or empty selection changes nothing. The images argument is modified in place. Example:
     * attachedPaths [A, B] and images [b, C] remove A, keep B (b matches it when case is ignored),
     * drop b from images and append C, leaving attachedPaths as [B, C].
     */
    void updateAttachments(ArrayList<String> images)
    {
        if (images != null && images.size() > 0)
        {
            List<String> shouldDel = new ArrayList<String>();
            List<String> shouldAdd = new ArrayList<String>();
            for (String attachedImagePath : attachedPaths)
            {
                String newIamgePath = findIgnoreCase(images, attachedImagePath);
                if (StringUtils.isEmpty(newIamgePath))
                {
                    shouldDel.add(attachedImagePath);
                }
                else
                {
                    shouldAdd.add(newIamgePath);
                }
            }
            
            for (String deletePath : shouldDel)
            {
                attachedPaths.remove(deletePath);
                attachPaths.remove(deletePath);
            }
            for (String addPath : shouldAdd)
            {
                // Paths that are already attached are removed from the selection so that addAll
                // below does not duplicate them.
                images.remove(addPath);
            }
            if (images.size() > 0)
            {
                attachedPaths.addAll(images);
                attachPaths.addAll(images);
            }
            attachAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the first element that matches when case is ignored, in the list's own casing, or
     * null when none does.
     */
    private String findIgnoreCase(List<String> sourcePaths, String targetPath)
    {
        for (int i = 0; i < sourcePaths.size(); ++i)
        {
            String sourcePath = sourcePaths.get(i);
            if (sourcePath.equalsIgnoreCase(targetPath))
            {
                return sourcePath;
            }
        }
        return null;
    }

    private void handleCapturedImage(Intent intent)
    {
        // Stops when no capture path was set or the camera wrote no file.
        if (StringUtils.isEmpty(cameraImagePath) || !FileUtils.isFileExists(cameraImagePath))
        {
            return;
        }
        // To compute the corresponding rotate degrees.
        fixImageRotate(cameraImagePath);
        
        ArrayList<String> photos = new ArrayList<>();
        photos.add(cameraImagePath);
        
        if (FileUtils.getFileSizeKb(cameraImagePath) > 500L)
        {
            progressDialog = showProgressDialog(false);
            progressDialog.setMessage("Compress...");
            progressDialog.setCanceledOnTouchOutside(false);
            // compress the camera picture
            imageCompressor = new ImageCompressManager(this, 500, messageHandler, progressDialog);
            progressDialog.setOnDismissListener(new PostDialogDismissListener(this));
            imageCompressor.compress(photos);
        }
        else
        {
            addAttachment(cameraImagePath);
        }
    }

    /**
     * Camera photos go into newAttachPaths and attachPaths but not attachedPaths, so
     * updateAttachments never removes them.
     */
    void addAttachment(String value)
    {
        newAttachPaths.add(value);
        attachPaths.add(value);
        attachAdapter.notifyDataSetChanged();
    }
    
    private void fixImageRotate(String imagePath)
    {
        // Compute the image rotate degrees
        int degree = BitmapUtil.getExifRotation(imagePath);
        Logger.debug(logTag, "[fixImageRotate] imagePath : " + imagePath + " , degree : " + degree);
        Bitmap orgBitmap = BitmapFactory.decodeFile(imagePath);
        // The file is rewritten only when EXIF reports a rotation and the full-size decode worked.
        if (0 != degree && BitmapUtils.isBitmapAlive(orgBitmap))
        {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap newBitmap = null;
            OutputStream fos = null;
            try
            {
                // The pixels are rotated with filtering and written back over the same file as a
                // JPEG at quality 100; the new file has no EXIF orientation, so viewers will not
                // rotate it a second time.
                newBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(),
                        orgBitmap.getHeight(), matrix, true);
                fos = new FileOutputStream(imagePath);
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            }
            catch (OutOfMemoryError e)
            {
                // Running out of memory while rotating is logged and the file is left unrotated.
                Logger.logThrowable(logTag, e);
            }
            catch (FileNotFoundException e)
            {
                Logger.logThrowable(logTag, e);
            }
            finally
            {
                // Both bitmaps are recycled and the stream is closed on every path, success or
                // error.
                BitmapUtils.recycleBitmap(newBitmap);
                BitmapUtils.recycleBitmap(orgBitmap);
                if (null != fos)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException e)
                    {
                        Logger.logThrowable(logTag, e);
                    }
                }
            }
        }
    }

    /**
     * Handles the back key
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first press of the back key is handled here; held-down repeats and other keys
        // go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            // Back closes the popup if it is showing, otherwise hides the title grid, and only
            // then finishes; one press does one of these.
            if (popWindow != null && popWindow.isShowing())
            {
                popWindow.dismiss();
            }
            else if (titleGridView != null && titleGridView.isShown())
            {
                titleGridView.setVisibility(View.INVISIBLE);
            }
            else
            {
                finish();
            }
            // The superclass is not called for this press, so the default back handling does not
            // run.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Latest camera or album chooser, replaced on each call to showCameraDialog.
     */
    AlertDialog cameraDialog;
}
