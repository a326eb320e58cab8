/*
 * Reports a failed buddy request: run() reads a localized failure prompt from the host task's
 * context and shows it, followed directly by the exception message, in a long toast.
 */
package net.ralrivel.project.megrez.function.team;

import android.widget.Toast;

import net.ralrivel.project.cjjsdx.R;

class AddBuddyFailureRunnable implements Runnable {
    final ContactRequestTask host;
    final Exception e;

    AddBuddyFailureRunnable(ContactRequestTask inst, Exception ex) {
        host = inst;
        e = ex;
    }

    @Override
    public void run() {
        String prompt = host.context.getResources().getString(R.string.Request_add_buddy_failure);
        Toast.makeText(host.context.getApplicationContext(), prompt + e.getMessage(), Toast.LENGTH_LONG).show();
    }
}
