package net.ralrivel.project.megrez.function.chat.groupui;

import com.easemob.EMCallBack;

/**
 * How a message's send goes: progress and success redraw the list; a failure shows on the row
 * (SendFailureNotifier).
 */
class SendMessageCallback implements EMCallBack {
    final MessageViewHolder holder;
    final MessageAdapter adapter;

    SendMessageCallback(MessageViewHolder holder, MessageAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
        adapter.refreshOnUiThread();
    }

    @Override
    public void onError(int code, String message) {
        adapter.activity.runOnUiThread(new SendFailureNotifier(this));
    }

    @Override
    public void onProgress(int progress, String status) {
        adapter.refreshOnUiThread();
    }
}
