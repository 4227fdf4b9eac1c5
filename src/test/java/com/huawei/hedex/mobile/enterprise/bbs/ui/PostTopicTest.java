/*
 * Posts a topic with a third-level category and two photos chosen through the app's image picker,
 * all against the stub forum. MediaRows answers media store queries from two static lists that
 * photo fills, so the picker sees exactly the files the test writes. setUp clears those lists and
 * registers the provider before each test. The test checks the missing-title toast, and that the
 * large photo is replaced by a compressed copy while the small one is attached as it is. Finally
 * the stub must hold the title, content, category 312 and two attachments of at most 500 KB, and a
 * pull to refresh must then list the topic.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.common.Screen;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.component.image.ui.ImageChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import stubserver.ForumStub;

/** Job 5: a new topic with a third-level category and two images from the picker. */
@RunWith(RobolectricTestRunner.class)
public class PostTopicTest {
    /** The device's media store: the rows the test adds. */
    public static class MediaRows extends ContentProvider {
        /**
         * Holds one row per photo, with values in the order of the image columns in query.
         */
        static final List<Object[]> images = new ArrayList<Object[]>();
        /**
         * Holds one row per photo: a thumbnail id, the image id and the file path.
         */
        static final List<Object[]> thumbnails = new ArrayList<Object[]>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI alone chooses the table: any URI containing "thumbnails" gets thumbnail
            // rows, and every other query gets image rows.
            boolean thumbs = uri.toString().contains("thumbnails");
            String[] columns = thumbs ? new String[] {"_id", "image_id", "_data"} : new String[] {"_id", "bucket_id",
                "picasa_id", "_data", "_display_name", "title", "_size", "bucket_display_name", "datetaken"};
            // Projection, selection, arguments and order are all ignored, so every query returns
            // all rows with these fixed columns.
            MatrixCursor cursor = new MatrixCursor(columns);
            for (Object[] row : thumbs ? thumbnails : images) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ForumHost.start();
        ForumStub.addCategory(3, "Community", 0);
        ForumStub.addCategory(31, "Announcements", 3);
        ForumStub.addCategory(311, "Releases", 31);
        ForumStub.addCategory(312, "Events", 31);
        // The lists are static and outlive a test, so they are cleared to drop rows left by an
        // earlier one.
        MediaRows.images.clear();
        MediaRows.thumbnails.clear();
        // Registering under MediaStore.AUTHORITY sends the picker's media store queries to
        // MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    /** A photo in the camera folder: noise, so that JPEG keeps it big. */
    private File photo(int id, String name, int side) throws Exception {
        // The photo goes in the external storage's camera folder, and its image row records that
        // path.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        // The generator is seeded with the id, so each photo gets the same pixels, and so the same
        // file size, on every run.
        Random random = new Random(id);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Every pixel gets a random colour.
                image.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        File file = new File(dir, name);
        ImageIO.write(image, "jpg", file);
        // The image row holds the id, bucket 7 (shared by both photos, so both fall into one
        // bucket), no picasa id, the path, the name as both display name and title, the size, the
        // bucket name Camera, and a taken time of 1000 ms times the id.
        MediaRows.images.add(new Object[] {id, 7, null, file.getPath(), name, name, file.length(), "Camera",
            1000L * id});
        // The thumbnail id is 100 plus the image id, which keeps it apart from the image ids. The
        // thumbnail points at the full file.
        MediaRows.thumbnails.add(new Object[] {100 + id, id, file.getPath()});
        return file;
    }

    @Test
    public void postATopicWithTwoImages() throws Exception {
        File big = photo(1, "router.jpg", 1100);
        File small = photo(2, "label.jpg", 120);
        // This guards the test's premise: the 1100-pixel photo must be over 500 KB, so it needs
        // compressing, yet under 2 MB. The message prints both sizes.
        assertTrue(big.length() + " " + small.length(), big.length() / 1024 > 500 && big.length() < 2 * 1024 * 1024);
        ForumHost.signIn(app);

        // the topic list's "new topic" button
        BBSTopicListActivity list = ForumHost.openTopicList(app, 3, 31, "Announcements");
        // The three category tabs are All, Releases and Events, and seeing them means the list has
        // loaded its categories.
        Await.until(() -> list.categoryItems.size() == 3);
        ((CommonTitleBar) list.findViewById(R.id.titleBar)).getExtBtn().performClick();
        BBSPostActivity post = Robolectric.buildActivity(BBSPostActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        CommonTitleBar bar = (CommonTitleBar) post.findViewById(R.id.titleBar);

        // the third-level category, from its popup
        post.findViewById(R.id.rl_post_class).performClick();
        // Events is category 312, the value the posted topic must carry as tclass.
        Screen.find(shadowOf(app).getLatestPopupWindow().getContentView(), "Events").performClick();

        // a mistake: no title
        bar.getRightBtn().performClick();
        // Sending with an empty title is refused with a toast, before anything reaches the server.
        assertEquals("Enter a title.", Screen.toast());
        ((EditText) post.findViewById(R.id.tv_post_title)).setText("Router photos");
        ((EditText) post.findViewById(R.id.post_content_edit)).setText("The router and its label");

        // the add tile, then "from album": the picker
        GridView attachments = (GridView) post.findViewById(R.id.post_attachment_gridview);
        // While nothing is attached, position 0 of the attachment grid is the add tile.
        attachments.performItemClick(null, 0, 0);
        Dialog chooser = ShadowDialog.getLatestDialog();
        Screen.find(chooser.getWindow().getDecorView(), "Choose from album").performClick();
        ShadowActivity.IntentForResult pick = shadowOf(post).getNextStartedActivityForResult();
        assertEquals(ImageChooseActivity.class.getName(), pick.intent.getComponent().getClassName());
        ImageChooseActivity picker = Robolectric.buildActivity(ImageChooseActivity.class, pick.intent).setup().get();
        ListView buckets = (ListView) picker.findViewById(R.id.image_bucket_listView);
        // Bucket 0 is the single Camera bucket that both rows share, and its row view is passed as
        // the clicked view.
        buckets.performItemClick(buckets.getAdapter().getView(0, null, buckets), 0, 0);
        // Idling runs the work that the click posted, so the grid's children are created.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) picker.findViewById(R.id.image_gridView);
        // There is one grid child per photo in the bucket.
        Await.until(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.image).performClick();
        grid.getChildAt(1).findViewById(R.id.image).performClick();
        picker.findViewById(R.id.limited_choose_img_num).performClick();
        // The picker's result must carry both paths under COMPONENT_CHOOSE_IMG_RESULT.
        assertEquals(2, shadowOf(picker).getResultIntent().getStringArrayListExtra("COMPONENT_CHOOSE_IMG_RESULT").size());
        // The picker's result is handed to the post screen here, under the intent it was started
        // with.
        shadowOf(post).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // the big one is compressed first; both are attached
        Await.until(() -> post.attachPaths.size() == 2);
        // The small file's path is attached unchanged, and the big file's path is missing because
        // a compressed copy stands in its place.
        assertTrue(post.attachPaths.contains(small.getPath()) && !post.attachPaths.contains(big.getPath()));

        bar.getRightBtn().performClick();
        Await.until(post::isFinishing);
        assertEquals("Topic posted.", Screen.toast());
        // Category 31 had no topics before, so index 0 is the one just posted.
        ForumStub.Topic posted = ForumStub.topics(31).get(0);
        assertEquals("Router photos", posted.title);
        assertEquals("The router and its label", posted.content);
        assertEquals(312, posted.tclass);
        assertEquals(2, posted.attachIds.size());
        for (int id : posted.attachIds) {
            // Every stored attachment, whether compressed or not, must be at most 500 KB.
            assertTrue(ForumStub.attachment(id).data.length / 1024 <= 500);
        }

        // back in the list, a pull to refresh shows it
        ForumHost.pull((ListView) list.findViewById(R.id.categoryTopicList));
        // The list was empty before, so after the refresh it holds only the new topic.
        Await.until(() -> list.topicsAdapter.getCount() == 1);
        assertEquals("Router photos", list.topicsAdapter.getTopics().get(0).getTopicTitle());
    }
}
