/*
 * A Runnable that brings one message row up to date with its send progress, using the holder,
 * message, timer and adapter of a ProgressTimerTask. Each run shows the progress bar and the
 * percentage text. While the status is neither SUCCESS nor FAIL, the views stay up and the timer
 * is left running for later runs. On either end state the progress views are hidden and the timer
 * is cancelled. FAIL also reveals the status view and shows a failure toast.
 */
package net.ralrivel.project.megrez.function.chat.groupui;

import android.view.View;
import android.widget.Toast;

import com.easemob.chat.EMMessage;

import net.ralrivel.project.cjjsdx.R;

class MessageStatusUpdater implements Runnable {
    final ProgressTimerTask task;

    MessageStatusUpdater(ProgressTimerTask task) {
        this.task = task;
    }

    public void run() {
        // INVISIBLE hides the views but keeps their
        // space in the row.
        this.task.holder.progressBar.setVisibility(View.VISIBLE);
        this.task.holder.percentageView.setVisibility(View.VISIBLE);
        // The text is the message's progress value with a percent sign, so 42 shows as "42%".
        this.task.holder.percentageView.setText(this.task.message.progress + "%");
        if (this.task.message.status == EMMessage.Status.SUCCESS) {
            this.task.holder.progressBar.setVisibility(View.INVISIBLE);
            this.task.holder.percentageView.setVisibility(View.INVISIBLE);
            this.task.timer.cancel();
        } else if (this.task.message.status == EMMessage.Status.FAIL) {
            this.task.holder.progressBar.setVisibility(View.INVISIBLE);
            this.task.holder.percentageView.setVisibility(View.INVISIBLE);
            this.task.holder.statusView.setVisibility(View.VISIBLE);
            // The toast uses the application context of the adapter's activity, and its text is
            // send_fail followed directly by connect_failuer_toast.
            Toast.makeText(this.task.adapter.activity.getApplicationContext(), this.task.adapter.context.getString(R.string.send_fail) + this.task.adapter.context.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            this.task.timer.cancel();
        }
    }
}
