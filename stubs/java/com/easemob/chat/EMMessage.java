/*
 * Attributes are stored as given; getStringAttribute returns the stored value's toString, and
 * getBooleanAttribute returns the default for anything that is not a Boolean, including a stored
 * "true" string.
 */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the chat SDK's message (the SDK is not served): sender, receiver, body, string
 * attributes, and the send status and progress that EMChatManager updates.
 */
public class EMMessage {
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public Status status = Status.CREATE;
    public int progress;

    private final Type type;
    private final ChatType chatType;
    private final String from;
    private final String to;
    private final MessageBody body;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    public EMMessage(Type type, ChatType chatType, String from, String to, MessageBody body) {
        this.type = type;
        this.chatType = chatType;
        this.from = from;
        this.to = to;
        this.body = body;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }

    /**
     * Null when the attribute was not set.
     */
    public String getStringAttribute(String name) {
        Object value = attributes.get(name);
        return value == null ? null : value.toString();
    }

    public boolean getBooleanAttribute(String name, boolean defaultValue) {
        Object value = attributes.get(name);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }
}
