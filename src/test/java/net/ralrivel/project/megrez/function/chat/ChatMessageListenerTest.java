/*
 * Checks what happens when a text message reaches teacher1: with another screen in front it
 * becomes a notification, and with the sender's chat open the chat screen is started again.
 * receive feeds each message through EMChatManager.sendMessage with the given sender and teacher1
 * as receiver. The test starts and logs in TestServer itself, and tearDown stops it.
 */
package net.ralrivel.project.megrez.function.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import net.ralrivel.project.megrez.TestServer;
import net.ralrivel.project.megrez.entity.MessageCmdEntity;
import net.ralrivel.project.megrez.function.chat.groupui.GroupsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChatMessageListenerTest {

    @After
    public void tearDown() {
        TestServer.stop();
    }

    static void receive(String from, String text) {
        EMChatManager.getInstance().sendMessage(new EMMessage(EMMessage.Type.TXT, EMMessage.ChatType.Chat,
                from, "teacher1", new TextMessageBody(text)));
    }

    @Test
    public void aMessageFromAColleagueIsNotifiedOrRefreshesTheOpenChat() throws Exception {
        TestServer.start();
        TestServer.login("teacher1", "654321");
        GroupsActivity elsewhere = Robolectric.buildActivity(GroupsActivity.class).setup().get();
        receive("teacher6", "明天见");
        NotificationManager manager = (NotificationManager) elsewhere.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification text is the sender id, a space, then the message text.
        assertEquals("teacher6 明天见", shadowOf(notification).getContentText().toString());

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("userId", "teacher6")).setup().get();
        receive("teacher6", "带上材料");
        // With the sender's chat open there is no new notification to check; ChatActivity is
        // started again with a MessageCmdEntity naming the sender, and both messages stay stored
        // for teacher6.
        Intent relaunch = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals("teacher6", ((MessageCmdEntity) relaunch.getSerializableExtra("notifationMessage")).getUsername());
        assertEquals(2, EMChatManager.getInstance().getMessages("teacher6").size());
    }
}
