package net.ralrivel.project.megrez.function.notice.release;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * The search key of the colleague tab searches the user's org for the text.
 */
class OrgSearchActionListener implements TextView.OnEditorActionListener {
    final NoticeChooseReceiverActivity activity;

    OrgSearchActionListener(NoticeChooseReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        activity.requestOrgUsers();
        return true;
    }
}
