/*
 * Shows one chat conversation and sends typed text into it. onCreate and onNewIntent both call
 * openConversation, which fills toChatUsername and chatType from the intent, sets the header title
 * and installs a fresh MessageAdapter. onClick later reads those two fields to address each
 * outgoing text message, so openConversation must run before any send.
 */
package net.ralrivel.project.megrez.function.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;

import net.ralrivel.project.cjjsdx.R;
import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.MessageCmdEntity;
import net.ralrivel.project.megrez.function.chat.groupui.MessageAdapter;
import net.ralrivel.project.megrez.parser.ContactHelper;

/**
 * A conversation: with a user ("userId" = the user name) or a group ("userId" = the group id,
 * "chatType" 2), or the one a chat notification names ("notifationMessage"). Text typed here is
 * sent to it; a message arriving while the screen is on top relaunches it (onNewIntent).
 */
public class ChatActivity extends SubFragmentActivity {
    public static final int CHATTYPE_SINGLE = 1;
    /**
     * Matches the "chatType" extra; any other value is treated as a single chat when titling and
     * sending.
     */
    public static final int CHATTYPE_GROUP = 2;

    private ListView messageListView;
    private EditText inputText;
    private MessageAdapter adapter;
    private String toChatUsername;
    private int chatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        messageListView = (ListView) findViewById(R.id.chat_list);
        inputText = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(this);
        openConversation(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls see the relaunching conversation, not
        // the first one.
        setIntent(intent);
        openConversation(intent);
    }

    private void openConversation(Intent intent) {
        // A notification extra wins over "userId" and "chatType", which are then ignored.
        MessageCmdEntity notification = (MessageCmdEntity) intent.getSerializableExtra("notifationMessage");
        if (notification != null) {
            toChatUsername = notification.getUsername();
            chatType = notification.getChatType();
        } else {
            toChatUsername = intent.getStringExtra("userId");
            // Without a "chatType" extra, the conversation defaults to a one-to-one chat.
            chatType = intent.getIntExtra("chatType", CHATTYPE_SINGLE);
        }
        // In both branches the title falls back to the raw id when the group or contact is not
        // known locally.
        if (chatType == CHATTYPE_GROUP) {
            EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
            setHeaderTitle(group == null ? toChatUsername : group.getGroupName());
        } else {
            User user = ContactHelper.getContact(toChatUsername);
            setHeaderTitle(user == null ? toChatUsername : userManager.getDisplayName(user));
        }
        // A new adapter is made per conversation, so a relaunch replaces the old message list
        // instead of mixing two chats.
        adapter = new MessageAdapter(this, toChatUsername);
        messageListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.chat_send) {
            String text = inputText.getText().toString().trim();
            // The input is trimmed first, so blank or whitespace-only text sends nothing and the
            // field is left as it is.
            if (text.length() == 0) {
                return;
            }
            EMMessage message = new EMMessage(EMMessage.Type.TXT,
                    chatType == CHATTYPE_GROUP ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat,
                    DemoHXSDKHelper.getInstance(this).getUserName(), toChatUsername, new TextMessageBody(text));
            adapter.send(message);
            inputText.setText("");
        }
    }
}
