/*
 * Shows the localized send-success text in a long toast, reading the text through the host task's
 * context and using its application context for the toast.
 */
package net.ralrivel.project.megrez.function.team;

import android.widget.Toast;

import net.ralrivel.project.cjjsdx.R;

class SendSuccessRunnable implements Runnable {
    final ContactRequestTask host;

    SendSuccessRunnable(ContactRequestTask inst) {
        host = inst;
    }

    @Override
    public void run() {
        String sendSuccess = host.context.getResources().getString(R.string.send_successful);
        Toast.makeText(host.context.getApplicationContext(), sendSuccess, Toast.LENGTH_LONG).show();
    }
}
