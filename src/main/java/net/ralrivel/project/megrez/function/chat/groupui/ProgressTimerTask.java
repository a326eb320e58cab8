package net.ralrivel.project.megrez.function.chat.groupui;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Mirrors a sending message's progress into its row on the UI thread (MessageStatusUpdater), on
 * every tick of its timer until the send ends.
 */
class ProgressTimerTask extends TimerTask {
    final MessageViewHolder holder;
    final EMMessage message;
    final Timer timer;
    final MessageAdapter adapter;

    ProgressTimerTask(MessageViewHolder holder, EMMessage message, Timer timer, MessageAdapter adapter) {
        this.holder = holder;
        this.message = message;
        this.timer = timer;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new MessageStatusUpdater(this));
    }
}
