/*
 * A Runnable that marks a message row as failed through its SendMessageCallback. It hides the
 * progress bar and the percentage, shows the status view, and toasts send_fail joined to
 * connect_failuer_toast using the adapter's context.
 */
package net.ralrivel.project.megrez.function.chat.groupui;

import android.view.View;
import android.widget.Toast;

import net.ralrivel.project.cjjsdx.R;

class SendFailureNotifier implements Runnable {
    final SendMessageCallback callback;

    SendFailureNotifier(SendMessageCallback callback) {
        this.callback = callback;
    }

    public void run() {
        // With GONE the progress views give up their space.
        this.callback.holder.progressBar.setVisibility(View.GONE);
        this.callback.holder.percentageView.setVisibility(View.GONE);
        this.callback.holder.statusView.setVisibility(View.VISIBLE);
        Toast.makeText(this.callback.adapter.context, this.callback.adapter.context.getString(R.string.send_fail) + this.callback.adapter.context.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
    }
}
