/*
 * Turns the search key, or an Enter key press, in the colleague search box into one org-user
 * request on the activity. Other editor actions return false and are left to the default handling.
 */
package net.ralrivel.project.megrez.function.notice.release;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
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
        // The event can be null for a soft-keyboard action, so it is checked before its key code
        // is read.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // An Enter press sends both a down and an up event; requesting only on down (or a null
            // event) gives one request per press, while returning true consumes both.
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                activity.requestOrgUsers();
            }
            return true;
        }
        return false;
    }
}
