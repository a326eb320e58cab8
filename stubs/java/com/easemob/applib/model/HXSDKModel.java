package com.easemob.applib.model;

/**
 * Stand-in for the chat SDK's settings model (the SDK is not served): whether new messages alert
 * at all, and by vibration and sound. All on until changed.
 */
public class HXSDKModel {
    private boolean msgNotification = true;
    private boolean msgVibrate = true;
    private boolean msgSound = true;

    public boolean getSettingMsgNotification() {
        return msgNotification;
    }

    public void setSettingMsgNotification(boolean on) {
        msgNotification = on;
    }

    public boolean getSettingMsgVibrate() {
        return msgVibrate;
    }

    public void setSettingMsgVibrate(boolean on) {
        msgVibrate = on;
    }

    public boolean getSettingMsgSound() {
        return msgSound;
    }

    public void setSettingMsgSound(boolean on) {
        msgSound = on;
    }
}
