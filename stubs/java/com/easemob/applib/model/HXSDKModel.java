package com.easemob.applib.model;

/**
 * Stand-in for the chat SDK's settings model (the SDK is not served): whether new messages alert
 * at all, and by vibration and sound. All on.
 */
public class HXSDKModel {
    private boolean msgNotification = true;
    private boolean msgVibrate = true;
    private boolean msgSound = true;

    public boolean getSettingMsgNotification() {
        return msgNotification;
    }

    public boolean getSettingMsgVibrate() {
        return msgVibrate;
    }

    public boolean getSettingMsgSound() {
        return msgSound;
    }
}
