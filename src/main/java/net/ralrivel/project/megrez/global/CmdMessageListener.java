/*
 * Passes the data of new CMD message events from the EaseMob event listener to
 * NotificationHelper.onNoticeCmdMessage. Events of any other type are dropped.
 */
package net.ralrivel.project.megrez.global;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

/**
 * 新透传（CMD）消息监听：交给 NotificationHelper 处理通知消息
 */
class CmdMessageListener implements EMEventListener {
    final NotificationHelper helper;

    CmdMessageListener(NotificationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        if (event.getEvent() == EMNotifierEvent.Event.EventNewCMDMessage) {
            helper.onNoticeCmdMessage(event.getData());
        }
    }
}
