/*
 * Walks the forum from its home tab to a child category's topic list against the stub forum
 * server. At first the server has no categories, so the tab must show the category names that ship
 * with the app. The test then adds a category tree and 24 topics, and checks that a new tab shows
 * the server's categories and that a click starts BBSTopicListActivity. In that activity it checks
 * the tabs, a first page of the 20 newest topics, the last 3 loaded through the footer, pull to
 * refresh, filtering by a third-level tab and the popup's return to All.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.common.Screen;
import com.huawei.hedex.mobile.common.component.listview.ListViewExt;
import com.huawei.hedex.mobile.enterprise.bbs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import stubserver.ForumStub;

/** Job 1: the forum home lists the categories; a child category opens its topics, paged. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    @Before
    public void setUp() throws Exception {
        // ForumHost.start sets up the stub server, the login manager and the registered user that
        // these screens need.
        ForumHost.start();
    }

    /** The shell's main screen shows the forum tab: BBSFragment in a fragment activity. */
    private View openForumTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, and idling the main looper then runs the work
        // it posted, so the view returned below is already built.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new BBSFragment(), "bbs")
                .commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host.findViewById(R.id.bbs_main);
    }

    @Test
    public void categoriesComeFromTheAssetThenTheServerAndATopicListPages() throws Exception {
        // the server has no categories yet: the forum shows the ones that ship with the app
        View list = openForumTab();
        Await.until(() -> Screen.find(list, "Troubleshooting") != null);
        assertTrue(Screen.texts(list).containsAll(Arrays.asList("Products", "Routers", "Services")));

        // Categories with parent 0 are top level. 31 is a child of 3, and 311 and 312 are its
        // third-level children.
        ForumStub.addCategory(1, "Products", 0);
        ForumStub.addCategory(11, "Routers", 1);
        ForumStub.addCategory(3, "Community", 0);
        ForumStub.addCategory(31, "Announcements", 3);
        ForumStub.addCategory(311, "Releases", 31);
        ForumStub.addCategory(312, "Events", 31);
        // Topics 1 to 23 all go under category 31. Even numbers land in 311 and odd numbers in
        // 312, so 311 holds 11 of them.
        for (int i = 1; i <= 23; i++) {
            ForumStub.addTopic("alice", "Topic " + i, "Text " + i, 3, 31, i % 2 == 0 ? 311 : 312);
        }
        // This topic sits in another category, so the Announcements list must never show it.
        ForumStub.addTopic("alice", "Elsewhere", "Not listed", 1, 11, 0);

        // the next visit shows the server's categories
        View again = openForumTab();
        // The second tab loads the categories again, and this time they come from the server.
        Await.until(() -> Screen.find(again, "Announcements") != null);
        Screen.find(again, "Announcements").performClick();

        Intent started = shadowOf((Activity) again.getContext()).getNextStartedActivity();
        assertEquals(BBSTopicListActivity.class.getName(), started.getComponent().getClassName());

        // the topic list: the category tabs and the newest page of its topics
        BBSTopicListActivity topics = Robolectric.buildActivity(BBSTopicListActivity.class, started).setup().get();
        // A first page is 20 of the 23 topics, and the 3 tabs are All plus the two third-level
        // categories.
        Await.until(() -> topics.topicsAdapter.getCount() == 20 && topics.categoryItems.size() == 3);
        View tabs = topics.findViewById(R.id.classLine);
        assertEquals("[All, Releases, Events]", Screen.texts(tabs).toString());
        ListViewExt list2 = (ListViewExt) topics.findViewById(R.id.categoryTopicList);
        List<String> shown = Screen.texts(list2);
        // Newest first: Topic 23 must appear above Topic 22. The message prints all shown texts if
        // it does not.
        assertTrue(shown.toString(), shown.indexOf("Topic 23") >= 0 && shown.indexOf("Topic 23") < shown.indexOf("Topic 22"));

        // load more: the user taps the list's footer; the last 3 topics follow
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list2.getAdapter();
        // The footer is the last position of the header-wrapping adapter.
        View footer = adapter.getView(adapter.getCount() - 1, null, list2);
        footer.findViewById(com.huawei.hedex.mobile.common.R.id.footer_content).performClick();
        Await.until(() -> topics.topicsAdapter.getCount() == 23);
        // Index 22 is the 23rd and oldest topic, so it must be Topic 1.
        assertEquals("Topic 1", topics.topicsAdapter.getTopics().get(22).getTopicTitle());

        // pull to refresh: a topic posted meanwhile comes first, and the list starts over
        ForumStub.addTopic("alice", "Topic 24", "Text 24", 3, 31, 311);
        ForumHost.pull(list2);
        // A refresh starts over at one page of 20 out of 24 topics, with the newly added topic on
        // top.
        Await.until(() -> topics.topicsAdapter.getCount() == 20
                && "Topic 24".equals(topics.topicsAdapter.getTopics().get(0).getTopicTitle()));

        // a category tab narrows the list to its topics (the even ones and the new one)
        Screen.find(tabs, "Releases").performClick();
        // Releases holds the 11 even topics plus Topic 24, 12 in all, and the oldest of them, at
        // index 11, is Topic 2.
        Await.until(() -> topics.topicsAdapter.getCount() == 12);
        assertEquals("Topic 2", topics.topicsAdapter.getTopics().get(11).getTopicTitle());

        // the arrow's popup: its "All" lists the whole category again
        topics.findViewById(R.id.bbs_category_show_class).performClick();
        Screen.find(shadowOf(topics.getApplication()).getLatestPopupWindow().getContentView(), "All").performClick();
        // The whole category shows again, once more as a first page of 20.
        Await.until(() -> topics.topicsAdapter.getCount() == 20);
    }
}
