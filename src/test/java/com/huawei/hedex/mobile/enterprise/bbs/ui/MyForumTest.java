/*
 * Drives the forum's personal pages against a stub server, with the test acting as the user. A
 * member with prestige, score and honor, two own topics, one reply to another member's topic and
 * three favourites are all seeded before sign-in. The home page is reached from the topic list's
 * title bar, and its three rows each open a list screen through openRow. The favourites list then
 * gets an edit screen for result, where two favourites are deleted and the list reloads. Last, two
 * delete screens are built from one intent, and a refresh of the one holding outdated rows must
 * still empty it.
 */
package com.huawei.hedex.mobile.enterprise.bbs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.hedex.mobile.common.Await;
import com.huawei.hedex.mobile.common.Screen;
import com.huawei.hedex.mobile.common.view.CommonTitleBar;
import com.huawei.hedex.mobile.enterprise.bbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.ForumStub;

/** Job 7: my profile, my topics, replies and favourites, and deleting favourites. */
@RunWith(RobolectricTestRunner.class)
public class MyForumTest {
    /**
     * Used for both activities and dialogs through the overload at the end of the class; the view
     * must be a TextView or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The home page's row opens the list; the list loads from the server. */
    private static ReplyAndFavActivity openRow(HomePageActivity home, int row, int count) throws Exception {
        // The click only records an intent in the shadow, so the screen is built here from the
        // next started intent; each call consumes that intent, so successive rows never see each
        // other's.
        home.findViewById(row).performClick();
        ReplyAndFavActivity mine = Robolectric.buildActivity(ReplyAndFavActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The rows arrive asynchronously, so callers read topics only after the adapter reaches
        // the expected count, for example 2 for the member's own topics.
        Await.until(() -> mine.adapter.getCount() == count);
        return mine;
    }

    @Test
    public void profileListsAndDeletingFavourites() throws Exception {
        Application app = ForumHost.start();
        ForumStub.Member bob = ForumStub.addMember(ForumHost.USER, "Bob");
        bob.prestige = 12;
        bob.score = 56;
        bob.honor = "Expert";
        // The two numbers after the body match the board passed to openTopicList below; the
        // topic's id is kept for the favourites and the reply.
        ForumStub.Topic mine1 = ForumStub.addTopic(ForumHost.USER, "My first", "a", 1, 11, 0);
        ForumStub.addTopic(ForumHost.USER, "My second", "b", 1, 11, 0);
        ForumStub.Topic other = ForumStub.addTopic("alice", "Alice asks", "c", 1, 11, 0);
        ForumStub.addReply(other, ForumHost.USER, "Bob answers");
        ForumStub.Topic fav3 = ForumStub.addTopic("alice", "Worth keeping", "d", 1, 11, 0);
        // Favourites are added in the order My first, Alice asks, Worth keeping; the list shows
        // Worth keeping first, so it is newest first.
        ForumStub.addFavourite(ForumHost.USER, mine1.topicId);
        ForumStub.addFavourite(ForumHost.USER, other.topicId);
        ForumStub.addFavourite(ForumHost.USER, fav3.topicId);
        ForumHost.signIn(app);

        // the topic list's home page button
        BBSTopicListActivity list = ForumHost.openTopicList(app, 1, 11, "Routers");
        ((CommonTitleBar) list.findViewById(R.id.titleBar)).getRightBtn().performClick();
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The prestige text serves as the sign that the profile has loaded; the other fields are
        // then read at once.
        Await.until(() -> "12".equals(text(home, R.id.myhomepage_prestige)));
        assertEquals("bob", text(home, R.id.myhomepage_userId));
        assertEquals("56", text(home, R.id.myhomepage_gold));
        assertEquals("Expert", text(home, R.id.myhomepage_honor));

        ReplyAndFavActivity topics = openRow(home, R.id.rl_myhomepage_invitation, 2);
        // Two rows, newest first: My second, then My first; Alice's topics do not count.
        assertEquals("My second", topics.topics.get(0).getTopicTitle());
        ReplyAndFavActivity replies = openRow(home, R.id.rl_myhomepage_answer, 1);
        assertEquals("Alice asks", replies.topics.get(0).getTopicTitle());
        assertEquals("Bob answers", replies.topics.get(0).getBbsPostList().get(0).getContent());
        ReplyAndFavActivity favourites = openRow(home, R.id.rl_myhomepage_collect, 3);
        assertEquals("Worth keeping", favourites.topics.get(0).getTopicTitle());

        // edit the favourites: select two, delete, confirm
        ((CommonTitleBar) favourites.findViewById(R.id.titleBar)).getRightBtn().performClick();
        // The edit screen is started for result, and its intent carries the rows the delete screen
        // shows.
        ShadowActivity.IntentForResult edit = shadowOf(favourites).getNextStartedActivityForResult();
        BBSDelFavActivity delete = Robolectric.buildActivity(BBSDelFavActivity.class, edit.intent).setup().get();
        ListView rows = (ListView) delete.findViewById(R.id.my_fav);
        // With nothing selected, the delete button only shows a toast and opens no dialog.
        delete.findViewById(R.id.del_btn).performClick();
        assertEquals("Select the favourites to delete.", Screen.toast());
        // After the confirm only Alice's topic is left in the stub, so these two clicks chose
        // Worth keeping and My first.
        rows.performItemClick(null, 1, 1);
        rows.performItemClick(null, 3, 3);
        delete.findViewById(R.id.del_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Delete the selected favourites?", text(confirm, R.id.mes));
        confirm.findViewById(R.id.sure_button).performClick();
        Await.until(delete::isFinishing);
        // The stub's favourites print as a list, so one remaining id prints as [id].
        assertEquals("[" + other.topicId + "]", ForumStub.favourites(ForumHost.USER).toString());

        // the list hears of it and reloads
        Await.until(() -> favourites.adapter.getCount() == 1);
        assertEquals("Alice asks", favourites.topics.get(0).getTopicTitle());
        assertTrue(Screen.toast(), Screen.toast().equals("Deleted."));

        // the last favourite goes from another screen; a refresh of this one empties it
        ((CommonTitleBar) favourites.findViewById(R.id.titleBar)).getRightBtn().performClick();
        // This one intent feeds both delete screens below.
        Intent last = shadowOf(favourites).getNextStartedActivityForResult().intent;
        // (each screen gets its own copy of the rows, as a parcelled intent would give)
        BBSDelFavActivity stale = Robolectric.buildActivity(BBSDelFavActivity.class,
                new Intent(last).putExtra("data", new ArrayList<>(favourites.topics))).setup().get();
        BBSDelFavActivity fresh = Robolectric.buildActivity(BBSDelFavActivity.class, last).setup().get();
        ((ListView) fresh.findViewById(R.id.my_fav)).performItemClick(null, 1, 1);
        fresh.findViewById(R.id.del_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure_button).performClick();
        Await.until(() -> ForumStub.favourites(ForumHost.USER).isEmpty());
        // The refresh asks the server again rather than reusing the copied rows, so stale's
        // adapter drops to 0 rows.
        new DelFavListListener(stale).refreshHeader();
        Await.until(() -> stale.adapter.getCount() == 0);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
