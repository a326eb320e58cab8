package com.easemob.chat;

/**
 * Stand-in for the chat SDK's message body (the SDK is not served): the content of an EMMessage.
 */
public abstract class MessageBody {
}
