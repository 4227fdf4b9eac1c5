/*
 * Checks how the main activity's notification store handles pushed documents. A push of one
 * document and then a push of five leave five notifications and five stored rows, and the oldest
 * is dropped. A cancelNotifyMsg prompt then empties both the notification manager and the store.
 * push builds the JSON the page sends, and pushIds reads the stored ids back in row order.
 */
package com.huawei.support.mobile.enterprise.module.web.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushed documents in the notification bar (sendToNotificationBar:, cancelNotifyMsg:): the main
 * screen posts them, NotificationInterface keeps the five newest and cancels the rest.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationBarTest {

    /**
     * Builds one document per number from from to to inclusive, with ids push-<i>. push(2, 6)
     * gives five entries, push-2 to push-6, joined by commas. When from > to the list is empty.
     */
    private static String push(int from, int to) {
        StringBuilder docs = new StringBuilder();
        for (int i = from; i <= to; i++) {
            docs.append(docs.length() == 0 ? "" : ",").append("{\"pushid\":\"push-").append(i)
                    .append("\",\"pname\":\"Routers\",\"documentname\":\"Guide ").append(i)
                    .append("\",\"mid\":\"m").append(i).append("\",\"documentid\":\"d").append(i).append("\"}");
        }
        return "{\"data\":{\"pushDocList\":[" + docs + "]}}";
    }

    /**
     * Rows are read 1-based, from 1 up to getCount(), so the list holds each stored push id in the
     * store's row order.
     */
    private static List<String> pushIds(HWSupportMainActivity activity) {
        List<String> ids = new ArrayList<String>();
        for (int row = 1; row <= activity.notificationIntf.getCount(); row++) {
            ids.add(activity.notificationIntf.getPushId(row));
        }
        return ids;
    }

    @Test
    public void onlyTheFiveNewestStayAndCancelAllClearsThem() throws Exception {
        HWSupportMainActivity activity = ShellHost.mainScreen().get();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        activity.sendToNotificationBar(push(1, 1));
        activity.sendToNotificationBar(push(2, 6));
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // One document plus five is six, against a limit of five, so one had to be cancelled from
        // the manager and removed from the store alike.
        assertEquals(5, shown.size());
        assertEquals(5, activity.notificationIntf.getCount());
        // the five were posted last to first, so push-2 came last and push-1 went
        List<String> ids = pushIds(activity);
        assertFalse(ids.contains("push-1"));
        // The last row must be push-2, the oldest document still kept.
        assertEquals("push-2", ids.get(4));

        ShellHost.prompt(activity, "cancelNotifyMsg:", "{}");
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        assertEquals(0, activity.notificationIntf.getCount());
    }
}
