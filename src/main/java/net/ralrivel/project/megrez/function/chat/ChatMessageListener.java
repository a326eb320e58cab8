package net.ralrivel.project.megrez.function.chat;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chatuidemo.DemoHXSDKHelper;

import net.ralrivel.project.megrez.global.NotificationHelper;

/**
 * Hands each chat message that reaches the user (one the user did not send) to NotificationHelper,
 * which refreshes an open ChatActivity or shows a notification.
 */
public class ChatMessageListener implements EMEventListener {

    /**
     * Listens for new chat messages from now on (ServiceInitializer, at the application's start).
     */
    public static void register() {
        EMChatManager.getInstance().registerEventListener(new ChatMessageListener(),
                new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        EMMessage message = event.getData();
        if (!message.getFrom().equals(DemoHXSDKHelper.getInstance(null).getUserName())) {
            NotificationHelper.getInstance().onChatMessage(message);
        }
    }
}
