package net.ralrivel.project.megrez.function.chat.groupui;

import android.widget.Toast;

import net.ralrivel.project.cjjsdx.R;

class SendFailureNotifier implements Runnable {
    final SendMessageCallback callback;

    SendFailureNotifier(SendMessageCallback callback) {
        this.callback = callback;
    }

    public void run() {
        // 8 is View.GONE, so the progress views give up their space. 0 shows the failed-status
        // icon.
        this.callback.holder.progressBar.setVisibility(8);
        this.callback.holder.percentageView.setVisibility(8);
        this.callback.holder.statusView.setVisibility(0);
        Toast.makeText(this.callback.adapter.context, this.callback.adapter.context.getString(R.string.send_fail) + this.callback.adapter.context.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
    }
}
