/*
 * Tests the contact profile screen as teacher1. open() starts it with a username and waits until
 * either the user's details arrive or the action row is hidden, which is how an unknown name ends.
 * The tests send a friend request, start a chat, delete the friend and close the profile, and try
 * a second add, reading the friend list from EMContactManager. They also check which rows a
 * disabled account, the user's own profile and an unknown name hide.
 */
package net.ralrivel.project.megrez.function.team;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.function.chat.ChatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityContactDetailTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("teacher1", "654321");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    static ActivityContactDetail open(String username) {
        ActivityContactDetail activity = Robolectric.buildActivity(ActivityContactDetail.class,
                new Intent().putExtra("username", username)).setup().get();
        // Both ways out are needed: an unknown username never sets userInfo and only hides
        // operationLayout.
        TestServer.await(() -> activity.userInfo != null || activity.operationLayout.getVisibility() == View.GONE);
        return activity;
    }

    static int shown(ActivityContactDetail activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void addsTheColleagueAsFriendThenSendsAMessageOrDeletesTheFriend() {
        ActivityContactDetail activity = open("teacher8");
        assertEquals("孙老师", ((TextView) activity.findViewById(R.id.contact_detail_real_name)).getText().toString());
        assertEquals("13900000008", ((TextView) activity.findViewById(R.id.contact_detail_phone)).getText().toString());
        assertEquals(View.GONE, shown(activity, R.id.contact_detail_disabled));

        activity.findViewById(R.id.contact_detail_add).performClick();
        // The await ends on the success toast. By then teacher8 is in the chat SDK's contact list.
        TestServer.await(() -> activity.getString(R.string.send_successful).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(EMContactManager.getInstance().getContactUserNames().contains("teacher8"));

        activity.findViewById(R.id.contact_detail_send_message).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // Send message starts ChatActivity, with the username as its userId extra.
        assertEquals("teacher8", chat.getStringExtra("userId"));

        // A friend's profile offers delete, which ends the friendship and closes the profile.
        ActivityContactDetail again = open("teacher8");
        assertEquals(View.GONE, shown(again, R.id.contact_detail_add));
        again.findViewById(R.id.contact_detail_delete).performClick();
        assertFalse(EMContactManager.getInstance().getContactUserNames().contains("teacher8"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void addingAFriendTwiceFails() {
        ActivityContactDetail activity = open("teacher3");
        activity.findViewById(R.id.contact_detail_add).performClick();
        TestServer.await(() -> EMContactManager.getInstance().getContactUserNames().contains("teacher3"));
        // A second add on the same screen must fail. String.valueOf turns a missing toast into the
        // text "null", so startsWith does not throw while polling.
        activity.findViewById(R.id.contact_detail_add).performClick();
        // startsWith is used because the failure toast can have more text after its first part.
        TestServer.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast())
                .startsWith(activity.getString(R.string.Request_add_buddy_failure)));
    }

    @Test
    public void aDisabledAccountHidesTheActionsAndOwnProfileHidesAdd() {
        ActivityContactDetail disabled = open("teacher7");
        assertEquals(View.VISIBLE, shown(disabled, R.id.contact_detail_disabled));
        // The disabled account hides every action and every contact-detail row.
        for (int id : new int[]{R.id.contact_detail_add, R.id.contact_detail_send_message, R.id.contact_detail_send_notice, R.id.contact_detail_call,
                R.id.contact_detail_delete, R.id.contact_detail_phone_layout, R.id.contact_detail_email_layout,
                R.id.contact_detail_department_layout}) {
            assertEquals(View.GONE, shown(disabled, id));
        }
        // On the user's own profile, teacher1, add is hidden.
        assertEquals(View.GONE, shown(open("teacher1"), R.id.contact_detail_add));
        ActivityContactDetail unknown = open("nobody");
        assertEquals(View.GONE, shown(unknown, R.id.contact_detail_operation_layout));
    }
}
