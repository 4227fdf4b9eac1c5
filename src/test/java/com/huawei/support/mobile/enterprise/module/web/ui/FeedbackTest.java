package com.huawei.support.mobile.enterprise.module.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RatingBar;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.support.mobile.enterprise.R;
import com.huawei.support.mobile.enterprise.StorageMountedApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLDecoder;
import java.util.Map;

import stubserver.ServicesStub;
import stubserver.StubServer;

/**
 * Document feedback (feedback:, feedbackId:): FeedbackDialogs asks for a rating and a comment and
 * the fragment posts them to the page's URL, where the stand-in stores them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StorageMountedApplication.class)
public class FeedbackTest {

    @Test
    public void aRatedCommentIsPostedAndAnEmptyOneIsRefused() throws Exception {
        HWSupportMainActivity activity = ShellHost.mainScreen().get();
        WebFragment fragment = activity.webFragment;
        int before = ServicesStub.feedbacks().size();
        String url = StubServer.url("/services/feedback");

        fragment.openFeedback("{\"url\":\"" + url + "\",\"source\":\"doc\",\"nodeid\":\"n-7\",\"mid\":\"m-1\",\"ti\":\"t-1\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(dialog.findViewById(R.id.rating_submit_btn).isEnabled());
        ((RatingBar) dialog.findViewById(R.id.ratingBar1)).setRating(4);
        ((EditText) dialog.findViewById(R.id.feedback_et)).setText("Clear steps, one figure missing");
        dialog.findViewById(R.id.issolved_yes).performClick();
        dialog.findViewById(R.id.rating_submit_btn).performClick();

        Await.until(() -> ServicesStub.feedbacks().size() == before + 1);
        Map<String, String> posted = ServicesStub.feedbacks().get(before);
        assertEquals("Clear steps, one figure missing", URLDecoder.decode(posted.get("content"), "UTF-8"));
        assertEquals("4", posted.get("score"));
        assertEquals("0", posted.get("issolved"));
        assertEquals("n-7", posted.get("nodeid"));
        assertEquals("doc", posted.get("source"));
        Await.until(() -> ShellHost.lastUrl(activity).startsWith("javascript:HW.NativeJs.feedbackReq("));
        assertTrue(ShellHost.lastUrl(activity).contains("rcode"));
        assertFalse(dialog.isShowing());

        // the feedback-id dialog takes no empty comment
        fragment.openFeedbackId("{\"feedbackid\":\"A123\",\"userName\":\"\",\"url\":\"" + url
                + "\",\"source\":\"doc\",\"mid\":\"m-1\",\"ti\":\"t-1\"}");
        Dialog hint = ShadowDialog.getLatestDialog();
        EditText comment = (EditText) hint.findViewById(R.id.custom_feedback_et);
        assertFalse(hint.findViewById(R.id.custom_submit_btn).isEnabled());
        comment.setText("x");
        assertTrue(hint.findViewById(R.id.custom_submit_btn).isEnabled());
        comment.setText("");
        assertFalse(hint.findViewById(R.id.custom_submit_btn).isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, ServicesStub.feedbacks().size());
    }
}
