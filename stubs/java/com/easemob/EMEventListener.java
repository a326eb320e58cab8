package com.easemob;

/**
 * Stand-in for the chat SDK's event listener (the SDK is not served). EMChatManager hands each
 * message of a registered event kind to onEvent.
 */
public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
