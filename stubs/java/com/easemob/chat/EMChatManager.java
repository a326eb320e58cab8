package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the chat SDK's chat manager (the SDK is not served). Messages live in memory, one
 * list per conversation; each message sent is delivered to the listeners registered for its kind
 * (command messages as EventNewCMDMessage, the others as EventNewMessage).
 */
public class EMChatManager {
    /**
     * A message with this attribute set to true is delivered but raises no alert.
     */
    public static final String ATTR_SILENT = "silent";

    public static final int EMERROR_GROUP_NOT_EXIST = 602;

    private static EMChatManager instance;

    private final Map<EMEventListener, List<EMNotifierEvent.Event>> listeners =
            new LinkedHashMap<EMEventListener, List<EMNotifierEvent.Event>>();
    private final Map<String, List<EMMessage>> conversations = new HashMap<String, List<EMMessage>>();

    public static synchronized EMChatManager getInstance() {
        if (instance == null) {
            instance = new EMChatManager();
        }
        return instance;
    }

    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        listeners.put(listener, Arrays.asList(events));
    }

    /**
     * Stores the message in its conversation (the peer for a single chat, the group otherwise),
     * marks it sent, and hands it to every listener registered for its kind.
     */
    public void sendMessage(EMMessage message) {
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        EMNotifierEvent.Event kind = message.getType() == EMMessage.Type.CMD
                ? EMNotifierEvent.Event.EventNewCMDMessage : EMNotifierEvent.Event.EventNewMessage;
        synchronized (this) {
            String key = conversationId(message);
            List<EMMessage> list = conversations.get(key);
            if (list == null) {
                list = new ArrayList<EMMessage>();
                conversations.put(key, list);
            }
            list.add(message);
            message.status = EMMessage.Status.SUCCESS;
            message.progress = 100;
            for (Map.Entry<EMEventListener, List<EMNotifierEvent.Event>> e : listeners.entrySet()) {
                if (e.getValue().contains(kind)) {
                    targets.add(e.getKey());
                }
            }
        }
        for (EMEventListener listener : targets) {
            listener.onEvent(new EMNotifierEvent(kind, message));
        }
    }

    /**
     * Sends on the manager's own thread: the message is INPROGRESS at once; a group chat to a
     * group that EMGroupManager does not hold then fails (status FAIL, onError); otherwise its
     * progress is reported and it is delivered as by sendMessage(message).
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        message.status = EMMessage.Status.INPROGRESS;
        message.progress = 0;
        new Thread() {
            @Override
            public void run() {
                if (message.getChatType() != EMMessage.ChatType.Chat
                        && EMGroupManager.getInstance().getGroup(message.getTo()) == null) {
                    message.status = EMMessage.Status.FAIL;
                    callback.onError(EMERROR_GROUP_NOT_EXIST, "group " + message.getTo() + " does not exist");
                    return;
                }
                message.progress = 50;
                callback.onProgress(50, null);
                try {
                    // the time the transfer takes
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                sendMessage(message);
                callback.onSuccess();
            }
        }.start();
    }

    /**
     * The peer of a single chat (whichever side is not the logged-in user), else the group.
     */
    private static String conversationId(EMMessage message) {
        if (message.getChatType() != EMMessage.ChatType.Chat) {
            return message.getTo();
        }
        String me = com.easemob.chatuidemo.DemoHXSDKHelper.getInstance(null).getUserName();
        return message.getFrom().equals(me) ? message.getTo() : message.getFrom();
    }

    public synchronized List<EMMessage> getMessages(String conversationId) {
        List<EMMessage> list = conversations.get(conversationId);
        return list == null ? new ArrayList<EMMessage>() : new ArrayList<EMMessage>(list);
    }

    public boolean isSlientMessage(EMMessage message) {
        return message.getBooleanAttribute(ATTR_SILENT, false);
    }
}
