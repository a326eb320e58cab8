package com.easemob.chat;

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

    public synchronized void unregisterEventListener(EMEventListener listener) {
        listeners.remove(listener);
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
            String key = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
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

    public synchronized List<EMMessage> getMessages(String conversationId) {
        List<EMMessage> list = conversations.get(conversationId);
        return list == null ? new ArrayList<EMMessage>() : new ArrayList<EMMessage>(list);
    }

    public boolean isSlientMessage(EMMessage message) {
        return message.getBooleanAttribute(ATTR_SILENT, false);
    }
}
