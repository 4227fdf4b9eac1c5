/*
 * Builds the device's image albums from MediaStore. It first maps each image id to its thumbnail
 * path, then walks the image table newest first and groups every image with a positive size into a
 * bucket by bucket id. bucketList keeps buckets in the order first met, so the album holding the
 * newest image comes first, and bucketMap indexes the same objects by id. Results are kept until a
 * refresh. attachContext must be called before the first scan because the resolver is set only
 * there.
 */
package com.huawei.hedex.mobile.enterprise.bbs.component.image.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;

import com.huawei.hedex.mobile.common.utility.Logger;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.entity.ImageBucket;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.entity.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * the bucket scanner for image.
 * 
 */
public class ImageBucketScanner {

    private static final String logTag = ImageBucketScanner.class.getSimpleName();

    private Context context;

    private ContentResolver resolver;

    /**
     * Keyed by the image id as a string, so it matches the _id string read in scanImages. It is
     * not cleared on refresh, so a rescan only overwrites the ids it sees again.
     */
    private HashMap<String, String> thumbnailPaths = new HashMap<>();

    private HashMap<String, ImageBucket> bucketMap = new HashMap<>();

    private List<ImageBucket> bucketList = new ArrayList<>();

    /**
     * Set only after a scan whose image query returned a cursor, so a null cursor leads to a
     * rescan on the next call.
     */
    boolean scanned = false;

    /**
     * An empty cursor adds nothing. When one image has several thumbnail rows, the last row read
     * wins.
     */
    private void readThumbnails(final Cursor cursor) {
        final int colId;
        if (cursor.moveToFirst()) {
            colId = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            final int colData = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
            do {
                final int id = cursor.getInt(colId);
                final String thumb = cursor.getString(colData);
                thumbnailPaths.put(id + "", thumb);
            } while (cursor.moveToNext());
        }
    }

    private void queryThumbnails() {
        final String[] thumbColumns = { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA };
        // A null cursor leaves the map as it was, and the image scan still goes on without new
        // thumbnails.
        final Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, null,
                null, null);

        if (cursor == null) {
            return;
        } else {
            readThumbnails(cursor);
            cursor.close();
        }
    }

    /**
     * obtain the image buckets.
     * 
     * @param refresh
     *            rescan the image.
     * @return the image buckets
     */
    public List<ImageBucket> getImageBuckets(final boolean refresh) {
        // Results are kept between calls. A refresh clears bucketMap and bucketList and rescans.
        if (refresh || !scanned) {
            bucketMap.clear();
            bucketList.clear();
            scanImages();
        }
        // The same list instance is returned each time, so a later refresh clears and refills a
        // list that a caller may still hold.
        return bucketList;
    }

    void scanImages() {
        final long startTime = System.currentTimeMillis();
        queryThumbnails();
        String orderBy = Images.Media.DATE_TAKEN;
        final String[] projection = { Images.Media._ID, Images.Media.BUCKET_ID, Images.Media.PICASA_ID,
                MediaStore.Images.Media.DATA, Images.Media.DISPLAY_NAME, Images.Media.TITLE, Images.Media.SIZE,
                Images.Media.BUCKET_DISPLAY_NAME, Images.Media.DATE_TAKEN };

        // The query sorts by date taken with no direction, which is ascending. The loop starts at
        // the last row and steps backward, so images come newest first.
        final Cursor cursor = resolver
                .query(Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, orderBy.toString());
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToLast()) {
                final int idColumn = cursor.getColumnIndexOrThrow(Images.Media._ID);
                final int dataColumn = cursor.getColumnIndexOrThrow(Images.Media.DATA);
                final int displayNameColumn = cursor.getColumnIndexOrThrow(Images.Media.DISPLAY_NAME);
                final int titleColumn = cursor.getColumnIndexOrThrow(Images.Media.TITLE);
                final int sizeColumn = cursor.getColumnIndexOrThrow(Images.Media.SIZE);
                final int bucketDisplayNameColumn = cursor.getColumnIndexOrThrow(Images.Media.BUCKET_DISPLAY_NAME);
                final int bucketIdColumn = cursor.getColumnIndexOrThrow(Images.Media.BUCKET_ID);
                final int picasaIdColumn = cursor.getColumnIndexOrThrow(Images.Media.PICASA_ID);
                final int dateTakenColumn = cursor.getColumnIndexOrThrow(Images.Media.DATE_TAKEN);
                do {
                    final String _id = cursor.getString(idColumn);
                    final String name = cursor.getString(displayNameColumn);
                    final String path = cursor.getString(dataColumn);
                    final String title = cursor.getString(titleColumn);
                    final String size = cursor.getString(sizeColumn);
                    final String bucketName = cursor.getString(bucketDisplayNameColumn);
                    final String bucketId = cursor.getString(bucketIdColumn);
                    final String picasaId = cursor.getString(picasaIdColumn);
                    final String dateTaken = cursor.getString(dateTakenColumn);

                    /* Keep only images whose size is bigger than 0 */
                    if (Integer.valueOf(size) > 0) {
                        // A new bucket is made for the first image with its id, and count is
                        // raised once for each kept image as it is added to imageList.
                        ImageBucket bucket = bucketMap.get(bucketId);
                        if (bucket == null) {
                            bucket = new ImageBucket();
                            bucketMap.put(bucketId, bucket);
                            bucket.imageList = new ArrayList<>();
                            bucket.bucketName = bucketName;
                            bucketList.add(bucket);
                        }
                        bucket.count++;
                        final ImageItem imageItem = new ImageItem();
                        imageItem.setImageId(_id);
                        imageItem.setImagePath(path);
                        // Images with no thumbnail row get a null thumbnail path. A null date
                        // taken leaves the modify date unset.
                        imageItem.setThumbnailPath(thumbnailPaths.get(_id));
                        if (dateTaken != null) {
                            imageItem.setModifydata(Long.parseLong(dateTaken));
                        }
                        bucket.imageList.add(imageItem);
                    }
                } while (cursor.moveToPrevious());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        scanned = true;
        final long endTime = System.currentTimeMillis();
        Logger.debug(logTag, "use time: " + (endTime - startTime) + " ms");
    }

    /**
     * Only the first context is kept, and later calls are ignored even when they pass another
     * context.
     */
    public void attachContext(final Context context) {
        if (this.context == null) {
            this.context = context;
            resolver = context.getContentResolver();
        }
    }
}
