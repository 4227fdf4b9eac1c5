/*
 * Builds the list of image albums from the media store. loadBuckets first reads the thumbnails
 * table into thumbnailPaths, then walks the image rows from newest to oldest date taken and groups
 * rows of positive size by bucket id. buckets and bucketList hold the same ImageBucket objects,
 * one for lookup by id and one in first-seen order. init must run before getBuckets because it
 * sets contentResolver, and getBuckets reloads only on refresh or before the first completed load.
 */
package com.huawei.hedexmobile.image.choose.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Thumbnails;
import android.util.Log;

import com.huawei.hedexmobile.image.choose.model.ImageBucket;
import com.huawei.hedexmobile.image.choose.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * this class is to load media data
 */
public class MediaBucketLoader {
    private static final String TAG = MediaBucketLoader.class.getSimpleName();

    /**
     * Maps an image id, as a decimal string, to the path of its thumbnail file.
     */
    private HashMap<String, String> thumbnailPaths = new HashMap<String, String>();

    /**
     * Lookup by bucket id while grouping; a null bucket id is allowed as a HashMap key.
     */
    private HashMap<String, ImageBucket> buckets = new HashMap<String, ImageBucket>();

    /**
     * Buckets in order of first appearance, returned to callers as this same instance.
     */
    private List<ImageBucket> bucketList = new ArrayList<ImageBucket>();
    /**
     * Set only after a load finishes; if the image query returns null it stays false, so the next
     * getBuckets retries.
     */
    boolean loaded = false;
    private Context context;
    private ContentResolver contentResolver;

    private void readThumbnailPaths(Cursor cursor) {
        if (cursor.moveToFirst()) {
            // getColumnIndex returns -1 for a column the cursor lacks, unlike the OrThrow lookups
            // used for images.
            int image_idIndex = cursor.getColumnIndex(Thumbnails.IMAGE_ID);
            int dataIndex = cursor.getColumnIndex(Thumbnails.DATA);
            do {
                int thumbIdInt = cursor.getInt(image_idIndex);
                String firstGroupId = cursor.getString(dataIndex);
                // The int id is turned into a string so it matches the string _id read from the
                // images table; a later row for the same image id overwrites the earlier path.
                thumbnailPaths.put(thumbIdInt + "", firstGroupId);
            } while (cursor.moveToNext());
        }
    }

    private void queryThumbnails() {
        String[] columns = {
            Thumbnails._ID, Thumbnails.IMAGE_ID, Thumbnails.DATA
        };
        Cursor cursor =
                contentResolver.query(Thumbnails.EXTERNAL_CONTENT_URI, columns, null, null, null);
        if (cursor != null) {
            readThumbnailPaths(cursor);
            cursor.close();
        }
    }

    /**
     * Returns the internal list, so a refresh clears and refills the list that earlier callers
     * already hold.
     */
    public List<ImageBucket> getBuckets(boolean refresh) {
        if (refresh || !loaded) {
            loadBuckets();
        }
        return bucketList;
    }

    void loadBuckets() {
        long startLoad = System.currentTimeMillis();
        Cursor cursor = null;
        // Thumbnails are read before images so the thumbnail path lookup is ready; this map is not
        // cleared, so entries from earlier loads remain unless overwritten.
        queryThumbnails();
        // a reload starts from empty buckets so images are not counted twice
        buckets.clear();
        bucketList.clear();
        String[] filterColumns = {
                MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_TAKEN
        };
        try {
            // Rows come back in ascending DATE_TAKEN order, so starting at the last row and moving
            // backward visits the newest image first.
            cursor =
                    contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            filterColumns, null, null, MediaStore.MediaColumns.DATE_TAKEN);
            if (cursor == null) {
                return;
            }
            if (cursor.moveToLast()) {
                int photoIDIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int photoPathIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int photoNameIndex =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                int photoTitleIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.TITLE);
                int photoSizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                int bucketDisplayColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int picasaIdColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.PICASA_ID);
                int dateTakenColumn =
                        cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN);
                do {
                    String _id = cursor.getString(photoIDIndex);
                    String name = cursor.getString(photoNameIndex);
                    String path = cursor.getString(photoPathIndex);
                    String title = cursor.getString(photoTitleIndex);
                    String size = cursor.getString(photoSizeIndex);
                    String bucketName = cursor.getString(bucketDisplayColumn);
                    String bucketId = cursor.getString(bucketIdColumn);
                    String picasaId = cursor.getString(picasaIdColumn);
                    // widthAndHeight holds the DATE_TAKEN column text, parsed below as the item's
                    // date.
                    String widthAndHeight = cursor.getString(dateTakenColumn);
                    // Integer.valueOf throws on a non-numeric size; a null size counts as zero,
                    // and only rows with a positive size are added.
                    int sizeInt = size == null ? 0 : Integer.valueOf(size).intValue();
                    if (sizeInt > 0) {
                        // The first image seen for a bucket id creates its bucket, so a bucket's
                        // place in the list follows its newest image, and images inside it stay
                        // newest first.
                        ImageBucket bucket = buckets.get(bucketId);
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            buckets.put(bucketId, bucket);
                            bucket.images = new ArrayList<ImageItem>();
                            bucket.name = bucketName;
                            bucketList.add(bucket);
                        }
                        bucket.imageCount++;
                        ImageItem imageItem = new ImageItem();
                        // thumbPath receives the media id, key the full image path, and path the
                        // thumbnail file, which is null when no thumbnail row exists for that id.
                        imageItem.setThumbPath(_id);
                        imageItem.setKey(path);
                        imageItem.setPath(thumbnailPaths.get(_id));
                        if (widthAndHeight != null) {
                            // Long.parseLong throws on non-numeric text; the exception leaves the
                            // method after the finally block closes the cursor, and loaded stays
                            // unchanged.
                            imageItem.setDateAdded(Long.parseLong(widthAndHeight));
                        }
                        bucket.images.add(imageItem);
                    }
                } while (cursor.moveToPrevious());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        loaded = true;
        long endLoad = System.currentTimeMillis();
        Log.d(TAG, "use time: " + (endLoad - startLoad) + " ms");
    }

    /**
     * this function must be invoked by client before bucketLoader usage
     * 
     * @param context param
     */
    public void init(Context context) {
        // Only the first context is kept; later calls with another context are ignored.
        if (this.context == null) {
            this.context = context;
            this.contentResolver = context.getContentResolver();
        }
    }
}
