/*
 * Tests the topic detail screen, whose content is a WebView page that talks to the app in both
 * directions. The app answers the page by loading javascript: URLs, which the test reads as the
 * last loaded URL. The page calls the app through onJsPrompt with a nativeJS: message, which page
 * produces. setUp seeds a topic that has one reply by another user. open builds the detail
 * activity as the topic list does, reports the page as finished and waits for the respTopic
 * answer. The tests cover reading and following links, liking and favouriting, refusing a like on
 * one's own topic, and replying with and without a quote.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.common.Screen;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.enterprise.bbs.R;
import com.huawei.hedex.mobile.enterprise.bbs.entity.BBSTopicDto;
import com.huawei.hedexmobile.image.show.activity.ImageViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.ForumStub;
import stubserver.StubServer;

/** Jobs 2-4: reading a topic, liking and favouriting it, replying and quoting. */
@RunWith(RobolectricTestRunner.class)
public class TopicTest {
    private Application app;
    /**
     * The seeded topic, whose replies list keeps posting order: index 0 is the seeded reply, and
     * later replies follow.
     */
    private ForumStub.Topic topic;

    @Before
    public void setUp() throws Exception {
        app = ForumHost.start();
        ForumStub.addMember("alice", "Alice");
        topic = ForumStub.addTopic("alice", "Resetting a router", "Hold the button for 10 s.", 1, 11, 0);
        ForumStub.addReply(topic, "carol", "That worked, thanks");
    }

    /** The topic list opens the topic (TopicsListClickListener); the page reports it has loaded. */
    private BBSTopicDetailActivity open(ForumStub.Topic which) throws Exception {
        BBSTopicDto dto = new BBSTopicDto();
        dto.setTopicId(which.topicId);
        dto.setTopicTitle(which.title);
        Intent intent = new Intent(app, BBSTopicDetailActivity.class).putExtra("topicData", dto)
                .putExtra("clickfrom", "topicslist");
        BBSTopicDetailActivity detail = Robolectric.buildActivity(BBSTopicDetailActivity.class, intent).setup().get();
        WebView web = webView(detail);
        // The shadow WebView loads no real page, so onPageFinished is called by hand with
        // BbsManager's URL, and the topic request follows from that.
        shadowOf(web).getWebViewClient().onPageFinished(web, BbsManager.getInstance().getUrl());
        // The topic's data reaches the page as a URL that starts with
        // javascript:HW.BBS.respTopic(.
        Await.until(() -> lastJs(detail).startsWith("javascript:HW.BBS.respTopic("));
        return detail;
    }

    private static WebView webView(Activity detail) {
        return (WebView) detail.findViewById(R.id.bbs_web_container);
    }

    private static String lastJs(Activity detail) {
        String url = shadowOf(webView(detail)).getLastLoadedUrl();
        // A null before any load becomes an empty string, so the startsWith and equals checks work
        // from the start.
        return url == null ? "" : url;
    }

    /** The page calls the app: prompt("nativeJS:{actionId, dataOpt}"). */
    private static void page(Activity detail, String action, String data) {
        WebView web = webView(detail);
        // The receiver does nothing, because only the app's handling of the prompt matters here.
        JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() {
            @Override
            public void onJsResultComplete(JsResult done) {
            }
        });
        // data is inserted into the message as it is, so the caller must pass valid JSON.
        shadowOf(web).getWebChromeClient().onJsPrompt(web, BbsManager.getInstance().getUrl(), "",
                "nativeJS:{\"actionId\":\"" + action + "\",\"dataOpt\":" + data + "}", result);
    }

    @Test
    public void readATopicAndFollowItsLinks() throws Exception {
        ForumStub.Topic other = ForumStub.addTopic("alice", "Firmware 2.1", "Notes", 1, 11, 0);
        BBSTopicDetailActivity detail = open(topic);

        String js = lastJs(detail);
        // The answer must carry the topic title and the reply text, and end with the 'en'
        // argument.
        assertTrue(js, js.contains("\"topicTitle\":\"Resetting a router\"") && js.contains("That worked, thanks")
                && js.endsWith(",'en')"));
        assertEquals("Resetting a router", ((CommonTitleBar) detail.findViewById(R.id.header_title_bar)).getTitleTv()
                .getText().toString());

        // the author's name: the user's profile, loaded for that user
        page(detail, "openuserinfo", "{\"userId\":\"alice\"}");
        Intent profile = shadowOf(detail).getNextStartedActivity();
        assertEquals("alice", profile.getStringExtra("userId"));
        UserInfoActivity user = Robolectric.buildActivity(UserInfoActivity.class, profile).setup().get();
        // The profile has loaded once the nickname field shows the member's name.
        Await.until(() -> "Alice".equals(((TextView) user.findViewById(R.id.userInfo_nikename)).getText().toString()));

        // an image of the topic: the viewer, with the addresses and their cache files
        String first = StubServer.url("/bbs/attach/1");
        String second = StubServer.url("/bbs/attach/2");
        // imageIndex 1 asks for the second of the two images.
        page(detail, "openviewimage", "{\"imageList\":[\"" + first + "\",\"" + second + "\"],\"imageIndex\":1}");
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageViewPager.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("imageIndex", -1));
        assertEquals("[" + first + ", " + second + "]", viewer.getStringArrayListExtra("httpUrlList").toString());
        // urlList has one cache file per address, two in this case.
        assertEquals(2, viewer.getStringArrayListExtra("urlList").size());

        // a link to another topic, as a URL the page loads
        shadowOf(webView(detail)).getWebViewClient().shouldOverrideUrlLoading(webView(detail),
                "openTopicLink:{\"topicId\":" + other.topicId + "}");
        // A topic link opens a new detail screen for the other topic, passing its id as topicData
        // along with linkCount 2.
        Intent linked = shadowOf(detail).getNextStartedActivity();
        assertEquals(BBSTopicDetailActivity.class.getName(), linked.getComponent().getClassName());
        assertEquals(other.topicId, ((BBSTopicDto) linked.getSerializableExtra("topicData")).getTopicId());
        assertEquals(2, linked.getSerializableExtra("linkCount"));
    }

    @Test
    public void likeAndFavouriteATopic() throws Exception {
        ForumHost.signIn(app);
        BBSTopicDetailActivity detail = open(topic);

        detail.findViewById(R.id.footer_button_good_bar).performClick();
        // The like must reach the stub, and the page must get its answer through respAddGood.
        Await.until(() -> lastJs(detail).equals("javascript:HW.BBS.respAddGood(-1)"));
        assertTrue(topic.likedBy.contains(ForumHost.USER));
        assertEquals("You liked this topic.", Screen.toast());

        detail.findViewById(R.id.footer_button_fav_bar).performClick();
        Await.until(() -> lastJs(detail).equals("javascript:HW.BBS.respFavorite(-1)"));
        assertEquals("[" + topic.topicId + "]", ForumStub.favourites(ForumHost.USER).toString());
        assertEquals("Added to your favourites.", Screen.toast());
    }

    @Test
    public void yourOwnTopicCannotBeLiked() throws Exception {
        ForumHost.signIn(app);
        ForumStub.Topic mine = ForumStub.addTopic(ForumHost.USER, "My question", "?", 1, 11, 0);
        BBSTopicDetailActivity detail = open(mine);

        detail.findViewById(R.id.footer_button_good_bar).performClick();
        Await.until(() -> "You cannot like your own topic.".equals(Screen.toast()));
        // No like is stored, and the last JS is still respTopic, so no like answer was sent to the
        // page.
        assertTrue(mine.likedBy.isEmpty() && lastJs(detail).startsWith("javascript:HW.BBS.respTopic("));
    }

    @Test
    public void replyAndQuote() throws Exception {
        ForumHost.signIn(app);
        BBSTopicDetailActivity detail = open(topic);

        // the page's reply button
        page(detail, "openpostreply", "{\"topicId\":" + topic.topicId + ",\"postId\":0}");
        ShadowActivity.IntentForResult opened = shadowOf(detail).getNextStartedActivityForResult();
        // The reply screen is opened with request code 273, and its result comes back to the topic
        // under that code.
        assertEquals(273, opened.requestCode);
        BBSReplyActivity reply = Robolectric.buildActivity(BBSReplyActivity.class, opened.intent).setup().get();
        EditText text = (EditText) reply.findViewById(R.id.post_content_edit);
        CommonTitleBar bar = (CommonTitleBar) reply.findViewById(R.id.titleBar);

        // mistakes the screen refuses: no text, an emoji
        bar.getRightBtn().performClick();
        assertEquals("Enter the content.", Screen.toast());
        // The text contains an emoji as a surrogate pair, and the screen must refuse it.
        text.setText("Mine too \uD83D\uDE00");
        bar.getRightBtn().performClick();
        assertEquals("Emoji cannot be used in the text.", Screen.toast());
        // Only the seeded reply exists, so neither refused attempt reached the stub.
        assertEquals(1, topic.replies.size());

        text.setText("Mine needed 30 s");
        bar.getRightBtn().performClick();
        Await.until(reply::isFinishing);
        // The reply screen must finish with RESULT_OK, which is what the topic screen reacts to.
        assertEquals(Activity.RESULT_OK, shadowOf(reply).getResultCode());
        assertEquals("Mine needed 30 s", topic.replies.get(1).content);

        // back on the topic, the page gets the replies again
        shadowOf(detail).receiveResult(opened.intent, Activity.RESULT_OK, null);
        Await.until(() -> lastJs(detail).startsWith("javascript:HW.BBS.respPostReply(")
                && lastJs(detail).contains("Mine needed 30 s"));

        // quoting a reply: the text starts with the quote block
        page(detail, "openquotereply", "{\"topicId\":" + topic.topicId + ",\"postId\":" + topic.replies.get(0).postId
                + ",\"quoteUserId\":\"carol\",\"quotePostTime\":\"2024-05-01\",\"content\":\"That%20worked\"}");
        BBSReplyActivity quote = Robolectric.buildActivity(BBSReplyActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent).setup().get();
        EditText quoteText = (EditText) quote.findViewById(R.id.post_content_edit);
        // The content "That%20worked" arrives URL-encoded and is decoded in the quote, followed by
        // the author and time line, the closing tag and a newline, ready for the user's text.
        assertEquals("[quote]That worked\ncarol posted at 2024-05-01\n[/quote]\n", quoteText.getText().toString());
        quoteText.append("Agreed");
        ((CommonTitleBar) quote.findViewById(R.id.titleBar)).getRightBtn().performClick();
        Await.until(quote::isFinishing);
        // The new reply is the third one, so it points at the quoted reply's post id and ends with
        // the quote block followed by the appended text.
        assertEquals(topic.replies.get(0).postId, topic.replies.get(2).quoteReplyId);
        assertTrue(topic.replies.get(2).content.endsWith("[/quote]\nAgreed"));
    }
}
