/*
 * Drives ShareHelper's share popup against three ACTION_SEND targets registered in Robolectric's
 * package manager. The listener records each chosen activity. It hands WeChat Moments and Facebook
 * to ShareHelper's own methods and returns true for them. It returns false for any other app, so
 * ShareHelper sends the share intent itself. The test checks the list order for each language,
 * then taps each row and checks the outcome through the log, the Facebook callback and the
 * activities started. The activity field must be set before installTarget or tap is used. Log
 * entries build up across the taps within the test.
 */
package com.huawei.support.mobile.enterprise.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.huawei.support.mobile.enterprise.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Sharing a document (addDocNative:): the popup ShareHelper builds lists the apps that take a
 * share; WeChat goes through the WeChat SDK, Facebook through its SDK's stand-in, another app gets
 * the share intent. The listener plays WebFragment.shareToTarget.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {
    /**
     * Activity names the listener compares against to pick a share path. The same names are given
     * to installTarget, so each path is reached by tapping its row.
     */
    private static final String WECHAT_MOMENTS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
    private static final String FACEBOOK = "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias";

    private Activity activity;

    /** An app on the device that takes ACTION_SEND. */
    private void installTarget(String packageName, String activityName, String label) {
        // The popup reads its label from nonLocalizedLabel and the listener reads
        // activityInfo.name, so both must be filled in.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activityName;
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.nonLocalizedLabel = label;
        Intent send = new Intent(Intent.ACTION_SEND, null);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.setType("*/*");
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(send, info);
    }

    @Test
    public void theSharePopupListsTheTargetsAndEachSharesItsWay() {
        // The targets are installed in the order Mail, Facebook, Moments. The popup's order
        // checked below therefore comes from ShareHelper, not from install order.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        installTarget("com.example.mail", "com.example.mail.Compose", "Mail");
        installTarget("com.facebook.katana", FACEBOOK, "Facebook");
        installTarget("com.tencent.mm", WECHAT_MOMENTS, "Moments");

        ShareEntity entity = new ShareEntity();
        entity.setLang(ShareLanguage.EN);
        entity.setTitle("Router guide");
        entity.setText("Router guide");
        entity.setUrl("http://127.0.0.1:18080/page/docContent.html?documentid=42");

        final List<String> chosen = new ArrayList<String>();
        final List<String> facebookResults = new ArrayList<String>();
        ShareStartListener listener = new ShareStartListener() {
            @Override
            public boolean onStart(ShareEntity shared, ResolveInfo info) {
                // Every tap is recorded, whichever path it takes, so chosen.get(0) is the first
                // row tapped.
                chosen.add(info.activityInfo.name);
                // Returning true tells ShareHelper the listener handled the share. Returning false
                // leads to the ACTION_SEND intent seen for Mail.
                if (WECHAT_MOMENTS.equals(info.activityInfo.name)) {
                    ShareHelper.shareToWeChatTimeline(activity, shared);
                    return true;
                }
                if (FACEBOOK.equals(info.activityInfo.name)) {
                    // Each outcome is written into facebookResults. The test expects the list to
                    // stay empty, because without a Facebook app no callback fires.
                    ShareHelper.shareToFacebook(activity, CallbackManager.Factory.create(), shared,
                            new FacebookCallback<Sharer.Result>() {
                                @Override
                                public void onSuccess(Sharer.Result result) {
                                    facebookResults.add("success");
                                }

                                @Override
                                public void onCancel() {
                                    facebookResults.add("cancel");
                                }

                                @Override
                                public void onError(FacebookException error) {
                                    facebookResults.add(error.getMessage());
                                }
                            });
                    return true;
                }
                return false;
            }
        };

        // English: Facebook first, then WeChat moments, then the others
        ListView list = popupList(ShareHelper.createSharePopup(activity, entity, listener));
        // Three rows, one for each registered target.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Facebook", label(list, 0));
        assertEquals("Moments", label(list, 1));
        assertEquals("Mail", label(list, 2));

        // WeChat: the SDK finds no WeChat app and sends nothing
        tap(ShareHelper.createSharePopup(activity, entity, listener), 1);
        assertEquals(WECHAT_MOMENTS, chosen.get(0));
        assertTrue(logged("sendReq failed"));
        assertTrue(logged("[shareToWeChat] sended : false"));
        // getNextStartedActivity removes the intent it returns, so null here means no activity was
        // started by this tap.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Facebook: no Facebook app to show the share dialog
        tap(ShareHelper.createSharePopup(activity, entity, listener), 0);
        assertTrue(logged("[shareToFacebook] cant share link content"));
        assertTrue(facebookResults.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // another app gets the link
        tap(ShareHelper.createSharePopup(activity, entity, listener), 2);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.example.mail.Compose", sent.getComponent().getClassName());
        // EXTRA_TEXT joins the entity's text and URL with a newline. EXTRA_TITLE carries the title
        // alone.
        assertEquals("Router guide\nhttp://127.0.0.1:18080/page/docContent.html?documentid=42",
                sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Router guide", sent.getStringExtra(Intent.EXTRA_TITLE));

        // Chinese lists WeChat first
        entity.setLang(ShareLanguage.ZH);
        // Only the language changes, and the same three targets are now ordered with Moments ahead
        // of Facebook.
        list = popupList(ShareHelper.createSharePopup(activity, entity, listener));
        assertEquals("Moments", label(list, 0));
        assertEquals("Facebook", label(list, 1));
    }

    private static ListView popupList(PopupWindow popup) {
        // The popup's list is found by the share_target_gridview id and cast to ListView.
        return (ListView) popup.getContentView().findViewById(R.id.share_target_gridview);
    }

    private static String label(ListView list, int position) {
        // The row is built fresh from the adapter with no view to reuse, so the label is what the
        // adapter sets for that position.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.share_target_text))
                .getText().toString();
    }

    private void tap(PopupWindow popup, int position) {
        // The popup is shown first so that the final check proves the click dismissed it.
        popup.showAtLocation(activity.getWindow().getDecorView(), 0, 0, 0);
        ListView list = popupList(popup);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Idling the main looper runs work the click posted before the popup and the started
        // activities are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }

    private static boolean logged(String message) {
        // Scans every entry logged so far in the test, so a message logged by an earlier tap still
        // matches. Entries with a null message are skipped.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }
}
