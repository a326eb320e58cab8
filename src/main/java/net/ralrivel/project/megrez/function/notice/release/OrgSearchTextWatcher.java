package net.ralrivel.project.megrez.function.notice.release;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the shared search keyword in step with the colleague search box; emptying the box shows
 * the org tree again.
 */
class OrgSearchTextWatcher implements TextWatcher {
    final NoticeChooseReceiverActivity activity;

    OrgSearchTextWatcher(NoticeChooseReceiverActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean cleared = s.length() == 0 && activity.searchKeyword != null && activity.searchKeyword.length() > 0;
        activity.searchKeyword = s.toString();
        if (cleared) {
            activity.requestOrgUsers();
        }
    }
}
