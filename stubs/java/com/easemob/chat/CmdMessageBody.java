package com.easemob.chat;

/**
 * Stand-in for the chat SDK's command body (the SDK is not served): a command message carries an
 * action name and no text.
 */
public class CmdMessageBody extends MessageBody {
    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }
}
