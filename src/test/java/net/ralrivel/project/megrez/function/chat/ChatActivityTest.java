/*
 * Drives ChatActivity and GroupsActivity under Robolectric, with TestServer started and logged in
 * as teacher1 before each test. Static helpers build a chat screen from an intent, type and send
 * text, and find a view in the newest message row. The tests follow one text through its progress
 * to sent, one message to a group id named gone through to failure, and the group list from
 * choosing people to a new group that can be messaged.
 */
package net.ralrivel.project.megrez.function.chat;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.google.gson.Gson;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.entity.ChoosePeopleResultEntity;
import net.ralrivel.project.megrez.entity.TeamEntity;
import net.ralrivel.project.megrez.function.chat.groupui.GroupsActivity;
import net.ralrivel.project.megrez.function.choosepeople.ChoosePeopleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.login("teacher1", "654321");
    }

    @After
    public void tearDown() {
        TestServer.stop();
    }

    static ChatActivity chat(Intent intent) {
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * Lays the list out at 480 by 800 so its rows exist as children, then searches the last child,
     * the newest message's row; measure(0, 0) passes unspecified specs.
     */
    static View row(ChatActivity activity, int id) {
        ListView list = activity.findViewById(R.id.chat_list);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list.getChildAt(list.getChildCount() - 1).findViewById(id);
    }

    static void type(ChatActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.chat_input)).setText(text);
        activity.findViewById(R.id.chat_send).performClick();
    }

    @Test
    public void aTextMessageShowsItsProgressThenIsSent() {
        ChatActivity activity = chat(new Intent().putExtra("userId", "teacher4"));
        type(activity, "下午开会");
        // The percentage label must at some point read 50% and be visible; then the message must
        // be stored for teacher4 with the progress view hidden, and the input must be empty.
        TestServer.await(() -> "50%".equals(((TextView) row(activity, R.id.chat_message_percentage)).getText().toString())
                && row(activity, R.id.chat_message_percentage).getVisibility() == View.VISIBLE);
        TestServer.await(() -> EMChatManager.getInstance().getMessages("teacher4").size() == 1
                && row(activity, R.id.chat_message_progress).getVisibility() != View.VISIBLE);
        assertEquals("下午开会", ((TextView) row(activity, R.id.chat_message_content)).getText().toString());
        assertEquals(View.GONE, row(activity, R.id.chat_message_status).getVisibility());
        assertEquals("", ((EditText) activity.findViewById(R.id.chat_input)).getText().toString());
    }

    @Test
    public void aMessageToAGroupThatIsGoneFailsWithTheStatusIcon() {
        // The test expects a send to the group id gone to fail, with a toast made of the two
        // strings joined with nothing between them.
        ChatActivity activity = chat(new Intent().putExtra("userId", "gone").putExtra("chatType", ChatActivity.CHATTYPE_GROUP));
        type(activity, "hello");
        String failed = activity.getString(R.string.send_fail) + activity.getString(R.string.connect_failuer_toast);
        TestServer.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, row(activity, R.id.chat_message_status).getVisibility());
        assertEquals(View.GONE, row(activity, R.id.chat_message_progress).getVisibility());
    }

    @Test
    public void theGroupListStartsAGroupWithTheChosenPeopleAndOpensIt() {
        GroupsActivity groups = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        ListView list = groups.findViewById(R.id.groups_list);
        // The count before choosing is kept because the new group is expected at that index
        // afterwards.
        int before = list.getAdapter().getCount();
        shadowOf(list).performItemClick(0);
        Intent choose = shadowOf(groups).getNextStartedActivityForResult().intent;
        assertEquals(ChoosePeopleActivity.class.getName(), choose.getComponent().getClassName());

        ChoosePeopleResultEntity result = new ChoosePeopleResultEntity();
        // The picker's result is built by hand, one team from JSON and one friend id, and returned
        // as RESULT_OK to the request that row 0 started.
        TeamEntity team = new Gson().fromJson("{\"id\":\"t2\",\"name\":\"会计学习小组\"}", TeamEntity.class);
        result.setTeams(new ArrayList<>(Arrays.asList(team)));
        result.setFriends(new ArrayList<>(Arrays.asList("teacher8")));
        shadowOf(groups).receiveResult(choose, android.app.Activity.RESULT_OK, new Intent().putExtra("result", result));
        assertEquals(before + 1, list.getAdapter().getCount());
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The first row still shows the new-group label after the group is added, so the new group
        // goes after it.
        assertEquals(groups.getString(R.string.The_new_group_chat),
                ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        shadowOf(list).performItemClick(before);
        Intent open = shadowOf(groups).getNextStartedActivity();
        EMGroup group = EMGroupManager.getInstance().getGroup(open.getStringExtra("userId"));
        // The group name joins the team name and the friend id with 、, and the chat title is
        // expected to start with the team name.
        assertEquals("会计学习小组、teacher8", group.getGroupName());
        ChatActivity activity = chat(open);
        type(activity, "大家好");
        TestServer.await(() -> EMChatManager.getInstance().getMessages(group.getGroupId()).size() == 1);
        assertTrue(activity.titleText.getText().toString().startsWith("会计学习小组"));
    }
}
