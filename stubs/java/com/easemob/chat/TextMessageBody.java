package com.easemob.chat;

/**
 * Stand-in for the chat SDK's text body (the SDK is not served).
 */
public class TextMessageBody extends MessageBody {
    private final String message;

    public TextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
