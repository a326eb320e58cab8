/*
 * Forwards a tapped notification to the screen named by the startActivityName extra, passing the
 * notification message along, and then closes itself. Before forwarding it cancels the matching
 * notification, using a key that depends on the kind of message.
 */
package net.ralrivel.project.megrez.function.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import net.ralrivel.project.megrez.dictionary.NoticeCmdTypeEnum;
import net.ralrivel.project.megrez.entity.MessageCmdEntity;
import net.ralrivel.project.megrez.entity.NoticeCmdEntity;
import net.ralrivel.project.megrez.entity.NotifationMessage;
import net.ralrivel.project.megrez.global.NotificationHelper;

/**
 * 点击状态栏提醒后的中转页：取消该提醒，打开 startActivityName 指定的页面（通知详情或聊天），
 * 通知消息另以 resId 传给详情页。
 */
public class NotifationRedirectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotifationMessage message = (NotifationMessage) getIntent().getSerializableExtra("notifationMessage");
        Intent intent = new Intent();
        // The target is a class name string resolved in this app's package, so it must name one of
        // the app's activities.
        intent.setClassName(this, getIntent().getStringExtra("startActivityName"));
        intent.putExtra("notifationMessage", message);
        if (message instanceof NoticeCmdEntity) {
            NoticeCmdEntity notice = (NoticeCmdEntity) message;
            // Notice messages also pass their resId on to the target screen.
            intent.putExtra("resId", notice.getResId());
            // 与 NotificationHelper 保存提醒时的键一致
            NotificationHelper.getInstance().cancelNotification(notice.getCmdType() == NoticeCmdTypeEnum.Received.getValue()
                    ? notice.getResId() : notice.getResId() + notice.getCmdType());
        } else if (message instanceof MessageCmdEntity) {
            // Chat message notifications are keyed by the sender's user name.
            NotificationHelper.getInstance().cancelNotification(((MessageCmdEntity) message).getUsername());
        }
        // The target starts only after the cancel; finish then drops this screen so that Back does
        // not return to it.
        startActivity(intent);
        finish();
    }
}
