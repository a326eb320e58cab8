package com.easemob;

import com.easemob.chat.EMMessage;

/**
 * Stand-in for the chat SDK's event (the SDK is not served): what happened and the message it
 * happened to.
 */
public class EMNotifierEvent {
    public enum Event {EventNewMessage, EventNewCMDMessage}

    private final Event event;
    private final EMMessage data;

    public EMNotifierEvent(Event event, EMMessage data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public EMMessage getData() {
        return data;
    }
}
