package net.ralrivel.project.megrez.function.chat;

import android.os.Bundle;

import net.ralrivel.project.megrez.base.SubFragmentActivity;
import net.ralrivel.project.megrez.entity.MessageCmdEntity;

/**
 * The chat screen, opened from a chat message's notification with its "notifationMessage".
 * Placeholder written for issue 4 so NotificationHelper can name it; issue 13 (chat) fills in the
 * conversation. Until then it shows whom the conversation is with.
 */
public class ChatActivity extends SubFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MessageCmdEntity message = (MessageCmdEntity) getIntent().getSerializableExtra("notifationMessage");
        setContentLayout(new android.view.View(this), false, true);
        setHeaderVisibility(8, 0, 8, 0, 8, 8);
        setHeaderTitle(message == null ? "" : message.getUsername());
    }
}
